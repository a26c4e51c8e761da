/*
 * Shows a web page and, when the page triggers the close action while the user session is logged
 * in, navigates to the main activity with fromSplash set and finishes the current activity.
 * Request handling itself is left to WebViewHelper.handleRequest, which receives the action
 * callback.
 */
package ru.syredex.android.splash.after

import android.os.Bundle
import android.webkit.WebResourceRequest
import androidx.navigation.fragment.findNavController
import app.browser.WebViewFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R
import app.inject.WebViewHelper

class WebViewAfterSplashFragment : WebViewFragment() {

    companion object ArgsFactory {
        fun createArguments(url: String): Bundle =
            WebViewFragment.createArguments(url, screenTag = "tag_webview_after_splash")
    }

    override fun shouldOverrideUrl(request: WebResourceRequest?): Boolean {
        return WebViewHelper.handleRequest(requireContext(), request) { action ->
            when {
                // Both conditions must hold; a close action from a logged-out session matches no
                // branch and is ignored.
                App.inject().getUserSession().isLoggedIn && action == "syredex://action/close" -> {
                    navigateToMain()
                }
            }
        }
    }

    private fun navigateToMain() {
        val args = MainActivity.createArguments(fromSplash = true)
        findNavController().navigate(R.id.action_webViewAfterSplashFragment_to_mainActivity, args)
        activity?.finish()
    }
}
