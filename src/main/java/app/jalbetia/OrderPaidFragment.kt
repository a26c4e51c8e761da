/*
 * Shows the order paid screen using the fine paid layout. The payment date fills the date field,
 * and a description with the support email links to a support dialog that carries the order number
 * and that date.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.fragment.BaseFragment
import app.inject.setTextWithLink
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class OrderPaidFragment : BaseFragment(R.layout.fragment_fine_info_paid) {

    override fun View.onViewBound() {
        val date = arguments?.getString("extra_date") ?: ""
        with(findViewById<TextView>(R.id.tvDate)) {
            text = date
            // An absent or empty extra_date hides the date view.
            isVisible = date.isNotEmpty()
        }
        val supportEmail = getString(R.string.support_email)
        val fullText = getString(R.string.threat_info_title_paid_description, supportEmail)
        with(findViewById<TextView>(R.id.tvDescription)) { setTextWithLink(fullText, supportEmail) { sendSupportEmail() } }
    }

    private fun sendSupportEmail() {
        val number = arguments?.getString("extra_number") ?: ""
        // The date is read again from the arguments rather than kept from onViewBound. Both extras
        // fall back to empty strings, so the template still gets two arguments when they are
        // missing.
        val date = arguments?.getString("extra_date") ?: ""
        val text = context?.getString(R.string.threat_info_status_order_paid_support, number, date) ?: ""
        SupportDialogFragment
                .newInstance(text = text)
                .show(childFragmentManager, "SendEmailDialogFragment")
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): OrderPaidFragment {
            val fragment = OrderPaidFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
