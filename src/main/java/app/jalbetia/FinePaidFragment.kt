/*
 * Shows the paid info screen and puts the payment date from the arguments bundle into its date
 * field.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.fragment.BaseFragment
import ru.rostaxes.android.R

class FinePaidFragment : BaseFragment(R.layout.fragment_fine_info_paid) {

    override fun View.onViewBound() {
        val date = arguments?.getString("extra_date") ?: ""
        with(findViewById<TextView>(R.id.tvDate)) {
            text = date
            // An absent or empty extra_date hides the date view instead of showing empty text.
            isVisible = date.isNotEmpty()
        }
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): FinePaidFragment {
            val fragment = FinePaidFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
