/*
 * A Moxy ViewStateProvider that builds a new AddZalreToViewState each time getViewState is called.
 */
package ru.syredex.android.registration.inner.car.sts.remind

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import zalreto.AddZalreToViewState

class `AddZalreToBottomPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AddZalreToViewState()
    }
}
