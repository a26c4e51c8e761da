/*
 * Maps actions and messages from the pre-registration web page to MainView navigation calls and
 * ignores everything else.
 */
package ru.syredex.android.registration.before

import app.main3.MainView
import app.inject.FlavorProvider
import ru.syredex.android.common.mvp.BasePresenter
import app.browser.WebAction

class WebViewBeforeRegistrationPresenter(
	private val flavorProvider: FlavorProvider,
) : BasePresenter<MainView>() {

	fun onAction(action: String) {
		// The close link opens the main screen only when flavorProvider reports debug; otherwise
		// the action is dropped.
		if (flavorProvider.isDebug() && action == "syredex://action/close") {
			viewState.openMainScreen()
		}
	}

	fun onMessage(message: String) {
		val action = WebAction.fromValue(message)
		when (action) {
			// A next-screen message is handled the same way as a request for fines registration.
			WebAction.ACTION_OPEN_FINES_REGISTRATION, WebAction.ACTION_NEXT_SCREEN -> {
				viewState.openFinesRegistration()
			}

			WebAction.ACTION_OPEN_TAXES_REGISTRATION -> {
				viewState.openTaxesRegistration()
			}

			else -> Unit
		}
	}
}
