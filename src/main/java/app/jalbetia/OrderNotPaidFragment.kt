/*
 * Shows the order not-paid screen, whose description contains the support email address as a link.
 * Tapping the link opens a support dialog prefilled with the order number from the arguments.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.inject.setTextWithLink
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class OrderNotPaidFragment : BaseFragment(R.layout.fragment_order_info_not_paid) {

    override fun View.onViewBound() {
        val supportEmail = getString(R.string.support_email)
        // The same email string is placed inside the description and also passed to
        // setTextWithLink as the text to link, with sendSupportEmail as its tap handler.
        val fullText = getString(R.string.threat_info_status_description, supportEmail)
        with(findViewById<TextView>(R.id.tvDescription)) { setTextWithLink(fullText, supportEmail) { sendSupportEmail() } }
    }

    private fun sendSupportEmail() {
        val number = arguments?.getString("extra_number") ?: ""
        val text = context?.getString(R.string.threat_info_status_order_not_paid_support, number) ?: ""
        SupportDialogFragment
                .newInstance(text = text)
                .show(childFragmentManager, "SendEmailDialogFragment")
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): OrderNotPaidFragment {
            val fragment = OrderNotPaidFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
