/*
 * Turns a message string from the page into a WebAction and opens the main screen only when it is
 * the next-screen action.
 */
package ru.syredex.android.registration.after

import afterregistration.WebViewAfterRegistrationView
import ru.syredex.android.common.mvp.BasePresenter
import app.browser.WebAction

class WebViewAfterRegistrationPresenter : BasePresenter<WebViewAfterRegistrationView>() {

	fun handleMessage(message: String) {
		val action = WebAction.fromValue(message)
		if (action == WebAction.ACTION_NEXT_SCREEN) {
			viewState.openMainScreen()
		}
	}
}
