/*
 * Supplies Moxy with a new WebViewAfterRegistrationViewState on each request for
 * WebViewAfterRegistrationPresenter's view state.
 */
package ru.syredex.android.registration.after

import afterregistration.WebViewAfterRegistrationViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebViewAfterRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return WebViewAfterRegistrationViewState()
	}
}
