/*
 * Shows the additional-accrual info screen and picks its title from the info type in the arguments
 * bundle. The companion factory attaches that bundle, so callers should build the screen through
 * newInstance and not the bare constructor.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R

class FineAdditionalAccrualFragment : BaseFragment(R.layout.fragment_fine_info_accrual) {

    override fun View.onViewBound() {
        // If the bundle or extra_type is missing, the fine variant is used, so the fine title is
        // the default.
        val infoType: InfoPresenter.InfoType = arguments?.getParcelable("extra_type")
                ?: InfoPresenter.InfoType.FINE_ADDITIONAL_ACCRUAL
        val titleResId = if (infoType == InfoPresenter.InfoType.FINE_ADDITIONAL_ACCRUAL) {
            R.string.fine_info_additional_accrual_title
        } else {
            R.string.order_info_additional_accrual_title
        }
        findViewById<TextView>(R.id.tvTitle).setText(titleResId)
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): FineAdditionalAccrualFragment {
            val fragment = FineAdditionalAccrualFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
