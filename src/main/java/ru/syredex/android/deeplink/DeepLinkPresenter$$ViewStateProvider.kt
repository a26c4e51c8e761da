/*
 * Supplies Moxy with the deep link presenter's view state, a new DeepLinkViewState per call.
 */
package ru.syredex.android.deeplink

import views.DeepLinkViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeepLinkPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DeepLinkViewState()
}
