/*
 * Supplies Moxy with a new FineDeleteViewViewState for FineDeletePresenter's view commands.
 */
package ru.syredex.android.fines.delete

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `FineDeletePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return FineDeleteViewViewState()
    }
}
