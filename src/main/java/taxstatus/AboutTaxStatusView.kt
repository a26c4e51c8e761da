/*
 * Declares the calls a presenter makes on the tax status screen; none is annotated, so
 * AboutTaxStatusViewState picks the replay strategy of each.
 */
package taxstatus

import moxy.MvpView

interface AboutTaxStatusView : MvpView {

    fun setTitle(title: Int)

    fun showExplanation(textResId: Int)

    fun showDate(date: String)

    fun showSupportEmail(message: String)

    fun openReceipt(taxId: Long, fileUrl: String)

    fun closeWithResult()

    fun showPartialPayment(paidAmountText: String, fullAmountText: String, progress: Int, historyItems: List<Any>)

    fun enablePayButton()

    fun showPaymentFeatures()

    fun showDocumentError()
}
