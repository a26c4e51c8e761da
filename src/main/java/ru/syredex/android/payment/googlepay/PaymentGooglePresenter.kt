/*
 * Runs one Google Pay payment per presenter. It sends the payment, keeps the response, checks the
 * status for that payment id and debt type, and then picks a result screen. Success and
 * pre-success both refresh the affected debt list and the widget list before navigating. An error
 * result opens the error screen without refreshing. readArguments must fill paymentData before
 * onFirstViewAttach, because both the payment and the analytics event read it.
 */
package ru.syredex.android.payment.googlepay

import app.analytics.AnalyticsTracker
import android.os.Bundle
import app.inject.notNull
import loading.ViewStateObserver
import loading.subscribeWithCustomViewState
import app.payment2.PaymentInteractor
import payment2.PaymentView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import app.fines.FineSyncManager
import app.fines.TaxesLoader
import app.payment.CheckPaymentStatus
import app.feed.repository.WidgetListRepository

internal class PaymentGooglePresenter(
    private val model: PaymentInteractor,
    private val analyticsManager: AnalyticsTracker,
    private val taxSyncModel: TaxesLoader,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val getPaymentStatusAndFinishPaymentUseCase: CheckPaymentStatus
) : BasePresenter<PaymentView>() {

    private lateinit var paymentData: PaymentData
    private var numberInfo: UinInfoNumberData? = null

    /**
     * This is null until sendPayment emits, so a cancel request before then reports nothing.
     */
    private var response: PaymentResponse? = null

    private var infoFirst: String? = null
    private var infoSecond: String? = null

    private fun cancelPayment() {
        response?.let {
            viewState.notifyCancelPayment(it.paymentId)
        }
    }

    private fun showErrorScreen() {
        viewState.openErrorScreen(paymentData, response?.transactionId, infoFirst, infoSecond, numberInfo)
    }

    private fun navigateToPreSuccess(response: PaymentResponse) {
        viewState.openPreSuccessScreen(paymentData, response.transactionId, numberInfo)
    }

    private fun navigateToSuccess(response: PaymentResponse) {
        viewState.openSuccessScreen(paymentData, response.transactionId, numberInfo)
    }

    private fun syncAfterPayment() {
        // Example: a TAX payment calls taxSyncModel.refreshIfNeeded and then the widget refresh.
        // Any type other than FINE or TAX refreshes only the widgets.
        when (paymentData.type) {
            DebtType.FINE -> fineSyncModel.refreshSync()
            DebtType.TAX -> taxSyncModel.refreshIfNeeded()
            else -> {}
        }

        widgetSyncModel.refreshIfNotLoading()
    }

    fun goBack() {
        viewState.exit()
    }

    // Sends the payment, then checks its status and opens the matching result screen.
    fun payment() {
        model
            .sendPayment(paymentData)
            .flatMap {
                // The response is stored before the status check so that the navigation helpers
                // and cancelPayment can read its transactionId and paymentId.
                response = it
                getPaymentStatusAndFinishPaymentUseCase.checkStatus(CheckPaymentStatus.Params(it.paymentId, paymentData.type))
            }
            .subscribeWithCustomViewState(
                object : ViewStateObserver<CheckPaymentStatus.Result>({ viewState }) {
                    override fun onSuccess(t: CheckPaymentStatus.Result) {
                        // onSuccess runs only after flatMap has assigned response, so the let
                        // calls below guard only the nullable type. The sync step runs before
                        // navigation for both success kinds.
                        when (t) {
                            is CheckPaymentStatus.Result.Success -> {
                                syncAfterPayment()
                                response?.let { navigateToSuccess(it) }
                            }
                            is CheckPaymentStatus.Result.PreSuccess -> {
                                syncAfterPayment()
                                response?.let { navigateToPreSuccess(it) }
                            }
                            is CheckPaymentStatus.Result.Error -> {
                                showErrorScreen()
                            }
                        }
                    }
                }
            )
    }

    fun readArguments(arguments: Bundle?) {
        arguments?.let {
            // paymentData is read through notNull. numberInfo may stay null when its key is
            // absent.
            paymentData = it.getParcelable<PaymentData>("extra_payment_data").notNull()
            numberInfo = it.getParcelable("extra_payment_number_info")
        }
    }

    /**
     * Reports the cancelled payment when the user presses back.
     */
    fun onCancelRequested() {
        cancelPayment()
    }

    /**
     * Moxy calls this only on the first attach, so a view re-created after a configuration change
     * does not resend the payment. The analytics event is recorded after the payment request has
     * been subscribed.
     */
    override fun onFirstViewAttach() {
        payment()

        analyticsManager.trackPaymentDetails(R.string.event_payment_screen, paymentData)
    }
}
