/*
 * Keeps a NativePaymentInfo taken from a Bundle and, on the first view attach, spreads its fields
 * over the FeeInfoView fill methods. restoreArguments has to run before that first attach;
 * otherwise paymentInfo is still null and nothing is shown.
 */
package ru.syredex.android.payment.nativePayment.info

import android.os.Bundle
import ru.syredex.android.common.mvp.BasePresenter
import feeinfo.FeeInfoView

class NativePaymentInfoPresenter : BasePresenter<FeeInfoView>() {

    private var paymentInfo: NativePaymentInfo? = null

    override fun onFirstViewAttach() {
        val paymentInfo = paymentInfo ?: return
        showPaymentInfo(paymentInfo)
    }

    fun restoreArguments(bundle: Bundle) {
        // Stays null if the bundle has no "extra_data" entry.
        paymentInfo = bundle.getParcelable("extra_data")
    }

    private fun showPaymentInfo(paymentInfo: NativePaymentInfo) {
        viewState.fillInfo(
            paymentInfo.date,
            paymentInfo.info,
            paymentInfo.amountToPay,
            paymentInfo.fullFineAmount,
        )
        viewState.fillDiscount(paymentInfo.discountAmount)
        viewState.fillFee(paymentInfo.feeAmount)
        viewState.fillSummaryAmount(paymentInfo.fullAmount)
    }
}
