package ru.syredex.android.taxes.details.partialtaxpayinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import app.ui.binding.DialogTaxPartialPayInfoBinding
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App

/**
 * The help sheet about paying a tax in parts. The cross closes it; the pay button reports
 * "request_partial_pay_info_result" to the fragment manager it was shown on (the tax details
 * screen listens there and opens the partial amount sheet) and closes it.
 */
class AmountDialog : MvpBottomSheetDialogFragment(), SoltaZoInfoView {

    private val presenter by moxyPresenter { App.appComponent().getSoltaZoInfoPresenter() }

    private var binding: DialogTaxPartialPayInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogTaxPartialPayInfoBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivClose?.setOnClickListener { presenter.onCloseClick() }
        binding?.btnPay?.setOnClickListener {
            setFragmentResult("request_partial_pay_info_result", Bundle.EMPTY)
            dismiss()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun close() {
        dismiss()
    }
}
