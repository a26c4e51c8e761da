/*
 * Supplies Moxy with the communal thanks presenter's view state, created anew on each call.
 */
package ru.syredex.android.communal.thanks

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CommunalThanksPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return CommunalThanksViewState()
    }
}
