/*
 * Turns an SBP payment response into SbpPaymentData by combining the response's payment link,
 * payment id and transaction id with the presenter's bank list, its UIN info and the captured
 * payment data. The view shows that data first, and the presenter stores it afterwards.
 */
package ru.syredex.android.prepay

import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.prepay.entity.SbpPaymentData

internal class SbpResponseHandler(val presenter: PrepayPresenter, val paymentData: PaymentData) :
    Function1<PaymentSbpResponse, Unit> {
    override fun invoke(it: PaymentSbpResponse) {
        val response = it
        val data = SbpPaymentData(
            bankList = presenter.sbpBankList,
            paymentData = paymentData,
            uinInfo = presenter.uinInfo,
            paymentLink = response.paymentLink,
            paymentId = response.paymentId,
            transactionId = response.transactionId
        )
        presenter.viewState.showSbpPayment(data)
        presenter.setSbpPaymentData(data)
    }
}
