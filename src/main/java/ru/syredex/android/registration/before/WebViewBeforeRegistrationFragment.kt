/*
 * Shows a web page before registration and passes the page's intercepted URL loads and shown
 * messages to WebViewBeforeRegistrationPresenter. The presenter answers by calling the MainView
 * methods here. Opening the main screen starts the main activity and finishes this one. The taxes
 * and fines choices go to the host activity as accept and reject.
 */
package ru.syredex.android.registration.before

import android.os.Bundle
import android.webkit.WebResourceRequest
import androidx.navigation.fragment.findNavController
import app.main3.ConfirmationCallback
import app.main3.MainView
import app.inject.WebViewHelper
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R
import app.browser.WebViewFragment

class WebViewBeforeRegistrationFragment : WebViewFragment(), MainView {

	val presenter by moxyPresenter { App.appComponent.getWebViewBeforeRegistrationPresenter() }

	/**
	 * Whether the load is handled is decided by WebViewHelper; the presenter only receives the
	 * action string it extracts.
	 */
	override fun shouldOverrideUrl(request: WebResourceRequest?): Boolean {
		return WebViewHelper.handleRequest(requireContext(), request) { action ->
			presenter.onAction(action)
		}
	}

	override fun onMessageShown(message: String) {
		presenter.onMessage(message)
	}

	override fun openMainScreen() {
		findNavController().navigate(
			R.id.action_webViewBeforeRegistrationFragment_to_mainActivity,
			MainActivity.createArguments()
		)
		// Finishing the host activity after navigating keeps Back from returning to this page.
		activity?.finish()
	}

	/**
	 * Does nothing when the host activity is not a ConfirmationCallback; the same holds for the
	 * fines branch below.
	 */
	override fun openTaxesRegistration() {
		(activity as? ConfirmationCallback)?.onAccept()
	}

	override fun openFinesRegistration() {
		(activity as? ConfirmationCallback)?.onReject()
	}

	companion object Factory {

		fun createArguments(url: String): Bundle = WebViewFragment.createArguments(
			url = url,
			screenTag = "tag_webview_before_registration",
		)
	}
}
