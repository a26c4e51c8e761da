/*
 * Shows the not-paid info screen and picks its title from the info type in the arguments bundle
 * that newInstance attaches.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R

class FineNotPaidFragment : BaseFragment(R.layout.fragment_fine_info_not_paid) {

    override fun View.onViewBound() {
        val infoType: InfoPresenter.InfoType = arguments?.getParcelable("extra_type")
                ?: InfoPresenter.InfoType.FINE_NOT_PAID
        // Only FINE_NOT_PAID gets the not-paid title, and any other type gets the overdue title. A
        // missing extra_type counts as FINE_NOT_PAID.
        val titleResId = if (infoType == InfoPresenter.InfoType.FINE_NOT_PAID) {
            R.string.fine_info_title_not_paid
        } else {
            R.string.fine_info_title_overdue
        }
        findViewById<TextView>(R.id.tvTitle).setText(titleResId)
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): FineNotPaidFragment {
            val fragment = FineNotPaidFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
