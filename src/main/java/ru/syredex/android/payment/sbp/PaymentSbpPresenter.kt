/*
 * Checks one payment's status once the view first attaches, and turns the result into a screen
 * change. readArguments fills the payment data, number info, payment id and transaction id that
 * every later step uses, so it must run before onFirstViewAttach. A success or pre-success result
 * first refreshes the fine or tax sync and the widget list, then opens its screen. An error result
 * records the API error's code and message for the error screen.
 */
package ru.syredex.android.payment.sbp

import android.os.Bundle
import api.ApiException
import app.analytics.AnalyticsTracker
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import app.fines.TaxesLoader
import app.inject.requireParcelable
import app.payment.CheckPaymentStatus
import app.payment.view2.PaymentView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class PaymentSbpPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val taxSyncModel: TaxesLoader,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val getPaymentStatusAndFinishPaymentUseCase: CheckPaymentStatus
) : BasePresenter<PaymentView>() {

    /**
     * Set only by readArguments; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentData: PaymentData
    private var numberInfo: UinInfoNumberData? = null
    private var paymentId: Int? = null
    private var transactionId: String? = null
    /**
     * These stay null unless an error result carries an ApiException, and only showErrorScreen
     * reads them.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null

    override fun onFirstViewAttach() {
        // The check starts before the analytics event, and both read paymentData.
        checkPaymentStatus()
        analyticsManager.trackPaymentDetails(R.string.event_payment_screen, paymentData)
    }

    fun readArguments(arguments: Bundle?) {
        arguments?.apply {
            paymentData = requireParcelable(getParcelable("extra_payment_data"))
            numberInfo = getParcelable("extra_payment_number_info")
            // buildArguments stores a null payment id as a null value, which stays null here.
            paymentId = get("extra_payment_id") as Int?
            transactionId = getString("extra_payment_transaction_id")
        }
    }

    fun onBackPressed() {
        cancelPayment()
    }

    fun goBack() {
        viewState.exit()
    }

    private fun cancelPayment() {
        // Without a payment id, nothing is reported to the caller.
        viewState.notifyCancelPayment(paymentId ?: return)
    }

    private fun showPreSuccessScreen(transactionId: String) {
        viewState.openPreSuccessScreen(paymentData, transactionId, numberInfo)
    }

    private fun showSuccessScreen(transactionId: String) {
        viewState.openSuccessScreen(paymentData, transactionId, numberInfo)
    }

    private fun showErrorScreen() {
        viewState.openErrorScreen(paymentData, transactionId, errorCode, errorMessage, numberInfo)
    }

    private fun storeError(error: Error?) {
        errorCode = error?.errorName
        errorMessage = error?.errorDesc
    }

    fun checkPaymentStatus() {
        // With no payment id the whole check is skipped, so this method opens no screen.
        paymentId?.let { paymentId ->
            val debtType = paymentData.type
            val params = CheckPaymentStatus.Params(paymentId, debtType)
            interact(getPaymentStatusAndFinishPaymentUseCase, params) {
                // Opens the screen matching the payment status; nothing is shown without a transaction id
                onSuccess {
                    when (it) {
                        is CheckPaymentStatus.Result.Success -> {
                            // Syncs refresh before the transaction id check, so they run even when
                            // no screen opens; the id is the one from the arguments, not from the
                            // result.
                            finishSync()
                            showSuccessScreen(transactionId ?: return@onSuccess)
                        }
                        is CheckPaymentStatus.Result.PreSuccess -> {
                            finishSync()
                            showPreSuccessScreen(transactionId ?: return@onSuccess)
                        }
                        is CheckPaymentStatus.Result.Error -> {
                            (it.throwable as? ApiException)?.let { storeError(it.error) }
                            // A throwable that is not an ApiException leaves errorCode and
                            // errorMessage as they were, which is null unless an earlier error set
                            // them.
                            showErrorScreen()
                        }
                    }
                }
            }
        }
    }

    private fun finishSync() {
        // For example, a FINE payment refreshes the fine sync and then the widgets, while a type
        // other than FINE or TAX refreshes only the widgets.
        when (paymentData.type) {
            DebtType.FINE -> fineSyncModel.refreshSync()
            DebtType.TAX -> taxSyncModel.refreshIfNeeded()
            else -> Unit
        }
        widgetSyncModel.refreshIfNotLoading()
    }
}
