/*
 * Opens a fixed finance URL in the shared WebView fragment. The arguments are built by
 * WebViewFragment.createArguments with an optional credentials flag. On attach it removes the url
 * and credentials extras from the host activity's intent, so later readers of that intent no
 * longer see them.
 */
package finance

import android.app.Activity
import android.content.Context
import app.browser.WebViewFragment

class FinanceFragment : WebViewFragment() {

    private fun clearArguments(activity: Activity) {
        activity.intent.removeExtra("argument_url")
        activity.intent.removeExtra("argument_add_credentials")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // activity can be null during attach, in which case let skips the clearing.
        activity?.let(::clearArguments)
    }

    companion object {

        fun newInstance(
            addCredentials: Boolean = false,
        ): FinanceFragment {
            val arguments =
                WebViewFragment.createArguments("https://finance.service.example", true, "tag_finance", addCredentials)
            return FinanceFragment().apply { this.arguments = arguments }
        }
    }
}
