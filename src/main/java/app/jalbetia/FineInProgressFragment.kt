/*
 * Shows the in-progress info screen with a support button. onCreate reads the fine number from the
 * arguments, and the button later opens a support dialog whose text includes that number.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import app.base.fragment.BaseFragment
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class FineInProgressFragment : BaseFragment(R.layout.fragment_fine_info_in_progress) {

    /**
     * Set in onCreate, before the button can be tapped, and read in sendSupportEmail. onCreate
     * stores an empty string when the extra is absent.
     */
    private var number: String? = null

    override fun View.onViewBound() {
        findViewById<View>(R.id.btnSupport).setOnClickListener {
            sendSupportEmail()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        number = arguments?.getString("extra_number") ?: ""
    }

    private fun sendSupportEmail() {
        val text = context?.getString(R.string.fines_support_template_in_progress, number ?: "") ?: ""
        SupportDialogFragment
                .newInstance(text = text)
                .show(childFragmentManager, "SendEmailDialogFragment")
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): FineInProgressFragment {
            val fragment = FineInProgressFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
