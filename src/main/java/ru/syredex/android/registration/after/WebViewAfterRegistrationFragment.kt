package ru.syredex.android.registration.after

import afterregistration.WebViewAfterRegistrationView
import app.browser.WebViewFragment
import listeners.ContinueListener
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

/**
 * Web page shown once registration is done. The page's messages go to the presenter; its
 * next-screen action hands over to the host activity, which moves on to the main screen.
 */
class WebViewAfterRegistrationFragment : WebViewFragment(), WebViewAfterRegistrationView {

	val presenter by moxyPresenter { App.appComponent.getWebViewAfterRegistrationPresenter() }

	override fun onMessageShown(message: String) {
		presenter.handleMessage(message)
	}

	/**
	 * If the host activity is not a ContinueListener, nothing happens.
	 */
	override fun openMainScreen() {
		(activity as? ContinueListener)?.onContinue()
	}

	companion object Factory {

		fun newInstance(url: String): WebViewAfterRegistrationFragment =
			WebViewAfterRegistrationFragment().apply {
				arguments = WebViewFragment.createArguments(
					url = url,
					screenTag = "tag_webview_after_registration",
				)
			}
	}
}
