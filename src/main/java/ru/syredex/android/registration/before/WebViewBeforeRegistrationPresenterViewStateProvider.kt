/*
 * Gives Moxy a new MainScreenViewState, so view calls from WebViewBeforeRegistrationPresenter go
 * through that state.
 */
package ru.syredex.android.registration.before

import app.main3.MainScreenViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebViewBeforeRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return MainScreenViewState()
	}
}
