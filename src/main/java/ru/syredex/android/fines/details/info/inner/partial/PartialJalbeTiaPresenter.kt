/*
 * Drives the payment panel for one fine: loadFineFromBundle stores the fine, then
 * onFirstViewAttach shows it and calls requestPayData, whose result becomes either the pay buttons
 * or an error on the view. The bundle must be read before the first view attaches, because with no
 * fine nothing is shown or loaded. showPaymentDescription lets the view either start payment for a
 * chosen type or show that type's description as a button error.
 */
package ru.syredex.android.fines.details.info.inner.partial

import android.os.Bundle
import api.ApiException
import app.fines.load.PaymentDataLoader
import fines.partial.PaymentView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentType
import ru.rostaxes.android.R

class PartialJalbeTiaPresenter(
    private val getPayDataUseCase: PaymentDataLoader
) : BasePresenter<PaymentView>() {

    private var fine: Fine? = null

    /**
     * Only CARD, SBP, SBP_SBER and GOOGLEPAY react here; any other type does nothing.
     */
    fun showPaymentDescription(type: PaymentType, showDialog: Boolean) {
        when (type) {
            PaymentType.CARD -> if (showDialog) showPaymentDialog(type) else viewState.showPayButtonError(R.string.pay_defects_dialog_card_pay_desc)
            PaymentType.SBP -> if (showDialog) showPaymentDialog(type) else viewState.showPayButtonError(R.string.pay_defects_dialog_sbp_pay_desc)
            PaymentType.SBP_SBER -> if (showDialog) showPaymentDialog(type) else viewState.showPayButtonError(R.string.pay_defects_dialog_sbp_sber_pay_desc)
            PaymentType.GOOGLEPAY -> if (showDialog) showPaymentDialog(type) else viewState.showPayButtonError(R.string.pay_defects_dialog_google_pay_desc)
            else -> {}
        }
    }

    private fun showPaymentDialog(type: PaymentType) {
        // Skipped without notice when no fine is loaded.
        fine?.let { viewState.payment(it.id, type) }
    }

    fun showDefaultState() {
        viewState.openSupportDialog()
    }

    fun requestPayData() {
        val fine = fine ?: return
        interact(getPayDataUseCase, PaymentDataLoader.Params(fine.id, DebtType.FINE)) {
            onStart(false) {
                viewState.showProgress()
            }
            onSuccess(false) {
                // Reads the presenter's fine when the load succeeds, not the local captured at
                // request time, and sends 0 if it is null by then.
                viewState.initPayButtons(it.paymentTypes, it.isGooglePayReady, this@PartialJalbeTiaPresenter.fine?.actualAmountToPay ?: 0L)
            }
            onError(false) {
                // A failure that is not an ApiException reaches the view as (null, null, false).
                val isApiError = it is ApiException
                val errorMessage = if (isApiError) (it as ApiException).error.message else null
                val errorCode = if (isApiError) (it as ApiException).error.code else null
                viewState.showError(errorMessage, errorCode, isApiError)
            }
        }
    }

    fun loadFineFromBundle(bundle:Bundle?){
        fine = bundle?.getParcelable("extra_fine")
    }

    override fun onFirstViewAttach() {
        fine?.let {
            viewState.fillFine(it)
            requestPayData()
        }
    }
}
