package app.uin.paid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.ui.binding.RenbeLixPaidBinding
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

/**
 * Screen shown when the debt found by a UIN is already paid. The OK button leaves the screen the
 * way Back does: it returns to the lookup when added to a back stack, or closes the host activity.
 */
class UinPaidFragment : BaseBindingFragment<RenbeLixPaidBinding>() {

    companion object {
        private const val ARG_UIN = "arg_uin"
        private const val ARG_NUMBER_DATA = "arg_number_data"

        fun newInstance(uin: String, data: UinInfoNumberData?): UinPaidFragment = UinPaidFragment().apply {
            arguments = bundleOf(ARG_UIN to uin, ARG_NUMBER_DATA to data)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): RenbeLixPaidBinding =
        RenbeLixPaidBinding.inflate(inflater, container, false)

    override fun onViewReady() {
        val uin = arguments?.getString(ARG_UIN).orEmpty()
        with(binding) {
            placeholderIcon.setImageResource(R.drawable.ic_paid)
            title.setText(R.string.uin_paid_title)
            description.text = getString(R.string.uin_paid_description, uin)
            okButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }
}
