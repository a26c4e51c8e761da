/*
 * Web view fragment for the insurance page. Its factory builds arguments with a fixed URL and
 * screen tag, and when attached it removes the URL and credentials extras from the host activity's
 * intent.
 */
package insurance.policy

import android.app.Activity
import android.content.Context
import app.browser.WebViewFragment

class InsuranceWebFragment : WebViewFragment() {
    private fun clearArguments(activity: Activity) {
        activity.intent.removeExtra("argument_url")
        activity.intent.removeExtra("argument_add_credentials")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Runs only when an activity is present, after the base onAttach.
        activity?.apply(::clearArguments)
    }

    companion object {
        fun newInstance(
            addCredentials: Boolean = false
        ): InsuranceWebFragment = InsuranceWebFragment().apply {
            arguments = WebViewFragment.createArguments(
                url = "https://insurance.example",
                screenTag = "tag_insurance",
                addCredentials = addCredentials
            )
        }
    }
}
