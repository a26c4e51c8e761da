/*
 * Shows the closed info screen and fills its date field from the arguments bundle that newInstance
 * attaches.
 */
package app.jalbetia

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.base.fragment.BaseFragment
import ru.rostaxes.android.R

class JalbeTiaClosedFragment : BaseFragment(R.layout.fragment_fine_info_closed) {

    override fun View.onViewBound() {
        val date = arguments?.getString("extra_date") ?: ""
        with(findViewById<TextView>(R.id.tvDate)) {
            text = date
            // A missing extra_date becomes an empty string, which hides the view, and any
            // non-empty date shows it.
            isVisible = date.isNotEmpty()
        }
    }

    companion object Factory {
        fun newInstance(arguments: Bundle): JalbeTiaClosedFragment {
            val fragment = JalbeTiaClosedFragment()
            fragment.arguments = arguments
            return fragment
        }
    }
}
