/*
 * Drives the payment error screen. restoreArguments must run before onFirstViewAttach because
 * paymentData and the error texts are lateinit and are read there. On first attach it reads
 * feature flags, starts the support-widget request, logs analytics and pushes the transaction id,
 * amount and error texts to the view. Retry and the no-number back path share
 * navigateToNextScreen, which picks the web or native prepay destination. Support opens the widget
 * URL once it has loaded, and otherwise a dialog carrying the error details.
 */
package ru.syredex.android.payment.error

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.inject.formatAmount
import extensions.hasPayableDebt
import app.inject.requireValue
import app.review.FeatureStore
import app.payment.request.UserNotificationsUseCase
import app.support.prepay.PrepaySupportView
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

class PaymentErrorPresenter(
        private val context: Context,
        private val analyticsManager: AnalyticsTracker,
        private val getUserNotificationsUseCase: UserNotificationsUseCase,
        private val featureManager: FeatureStore
) : BasePresenter<PrepaySupportView>() {

    private var supportEnabled: Boolean = false
    private var supportUrl: String? = null
    private var isPrepayWeb: Boolean = false

    private lateinit var paymentData: PaymentData
    private var numberInfo: UinInfoNumberData? = null
    private var transactionId: String? = null
    private lateinit var errorName: String
    private lateinit var errorMessage: String

    private fun navigateToNextScreen() {
        // For example, with isPrepayWeb true the view pops back to prepayWebFragment, otherwise to
        // prepayFragment.
        viewState.backToPrepayScreen(if (isPrepayWeb) R.id.prepayWebFragment else R.id.prepayFragment)
    }

    private fun subscribeSupportWidget() {
        if (supportEnabled) {
            // The button is disabled while the request runs and re-enabled on success or error;
            // only success stores a URL, so after an error the support button still opens the
            // dialog.
            interact(getUserNotificationsUseCase, UserNotificationsUseCase.NotificationType.SUPPORT) {
                setOnStart(false) {
                    viewState.setEnableSupportButton(false)
                }
                setOnSuccess(false) {
                    supportUrl = it.url
                    analyticsManager.sendEvent(R.string.event_payment_fail_screen_support_widget_show)
                    viewState.setEnableSupportButton(true)
                }
                setOnError(false) {
                    viewState.setEnableSupportButton(true)
                }
            }
        }
    }

    private fun initFlags() {
        // feature id that enables the support widget
        supportEnabled = featureManager.hasFeature(12004)
        // This reads paymentData, so it fails if restoreArguments has not run first.
        isPrepayWeb = hasPayableDebt(featureManager, paymentData.type)
    }

    fun onBackPressed() {
        analyticsManager.trackPaymentDetails(R.string.event_payment_fail_screen_go_back_click, paymentData)
        // When a number was passed, back opens the find-number screen with the payment's debt
        // type; otherwise it returns to the prepay screen.
        numberInfo?.let { viewState.openFindNumberScreen(it, paymentData.type) } ?: run { navigateToNextScreen() }
    }

    fun onSupportClicked() {
        when {
            supportUrl != null -> {
                analyticsManager.sendEvent(R.string.event_payment_fail_screen_support_widget_click)
                // supportUrl is a mutable property, so Kotlin cannot smart-cast it after the null
                // check; orEmpty satisfies the non-null parameter.
                viewState.openSupportScreen(supportUrl.orEmpty())
            }
            else -> viewState.openSupportDialog(context.getString(
                    R.string.payment_error_support_message, errorName, errorMessage, transactionId.orEmpty()))
        }
    }

    fun onTryAgainClicked() {
        analyticsManager.trackPaymentDetails(R.string.event_payment_fail_screen_try_again_click, paymentData)
        navigateToNextScreen()
    }

    fun restoreArguments(arguments: Bundle) {
        paymentData = arguments.getParcelable<PaymentData>("extra_payment_data").requireValue()
        numberInfo = arguments.getParcelable("extra_payment_number_info")
        transactionId = arguments.getString("extra_payment_transaction_id")
        // The default applies both when the key is absent and when it maps to null, as
        // buildArguments can store, so the lateinit fields are always assigned.
        errorName = arguments.getString("extra_payment_error_name", "")
        errorMessage = arguments.getString("extra_payment_error_message", "")
    }

    /**
     * Flags must be set before subscribeSupportWidget, which reads supportEnabled.
     */
    override fun onFirstViewAttach() {
        initFlags()
        subscribeSupportWidget()
        analyticsManager.trackPaymentDetails(R.string.event_payment_fail_screen, paymentData)

        transactionId?.let { viewState.setTransactionId(it) }
        viewState.showAmount(paymentData.fullAmount.formatAmount(context))
        viewState.showError(errorName, errorMessage)
        viewState.scrollBottom()
    }
}
