/*
 * Supplies Moxy with a new CollectEmailViewState instance on each getViewState call.
 */
package ru.syredex.android.settings.email

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.collectemail.CollectEmailViewState

class `CollectEmailPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CollectEmailViewState()

}
