/*
 * Runs a web payment form: it sends the payment data through the interactor and loads the returned
 * gate URL into the view's web page. It then watches page loads and URL overrides to decide when
 * the form is done, and in that case destroys the web view and asks CheckPaymentStatus for the
 * outcome. The result opens a success, pre-success or error screen and triggers debt and widget
 * refreshes. paymentData is assigned only in restoreState (with a non-null bundle) and in
 * tryPayment's chain, so restoreState must run before onFirstViewAttach reads it. A timer started
 * on each successful payment response opens the error screen with session-expired texts if it
 * fires.
 */
package ru.syredex.android.payment.web

import app.analytics.AnalyticsTracker
import android.app.DownloadManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.model.SessionStateHolder
import io.reactivex.Single
import api.ApiException
import app.review.FeatureStore
import java.util.concurrent.TimeUnit
import observers.BaseCompletableObserver
import observers.BaseSingleObserver
import app.payment.CheckPaymentStatus
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.interceptors.LoggingInterceptor
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R
import app.fines.FineSyncManager
import app.fines.TaxesLoader
import app.trust.TrustStoreLoader
import app.inject.AndroidVersion
import app.inject.enqueueDownloadWithName
import app.inject.orThrow
import extensions.hasPayableDebt
import app.inject.logError
import app.payment2.PaymentInteractor
import app.payment2.PaymentView
import app.feed.repository.WidgetListRepository

class PaymentWebPresenter(
    private val resources: Resources,
    private val model: PaymentInteractor,
    private val analyticsManager: AnalyticsTracker,
    private val taxSyncModel: TaxesLoader,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository,
    private val downloadManager: DownloadManager,
    private val updateBankCardsSubject: SessionStateHolder,
    private val trustManager: TrustStoreLoader,
    private val getPaymentStatusAndFinishPaymentUseCase: CheckPaymentStatus,
    private val androidVersionProvider: AndroidVersion,
    private val featureManager: FeatureStore
) : BasePresenter<PaymentView>() {

    companion object {
        /**
         * Minutes after a successful payment response before the session-expired error screen is
         * opened.
         */
        private const val SESSION_EXPIRED_TIME_MINUTES = 5L
    }

    /**
     * Set only in subscribeToPayment's onSuccess; while null, status checks, the shown event,
     * showPaymentInfo and viewport updates do nothing.
     */
    private var paymentResponse: PaymentResponse? = null
    private lateinit var paymentData: PaymentData
    private var uinInfoNumberData: UinInfoNumberData? = null
    private var pdfUrl: String? = null

    /**
     * Filled by storeError or the session timer and handed to the error screen; never reset
     * between attempts.
     */
    private var errorTitle: String? = null
    private var errorMessage: String? = null

    private var isPrepay: Boolean = false

    /**
     * When true, onFirstViewAttach sends no new payment, so paymentResponse stays null until
     * tryPayment succeeds.
     */
    private var restored = false

    /**
     * Cleared once a status result arrives or the payment is finished; while true, onScreenHidden
     * reports a hide event.
     */
    private var screenActive = true

    /**
     * Routes the status result. Success refreshes debts, emits the saved card id and opens the
     * success screen through renderPaymentPending. PreSuccess refreshes debts and opens the
     * pre-success screen, but only when a response is held. Error results and stream failures
     * store any API error text, then open the error screen.
     */
    private fun getPaymentStatus(paymentId: Int) {
        interact(getPaymentStatusAndFinishPaymentUseCase, CheckPaymentStatus.Params(paymentId, paymentData.type)) {
            onStart(false) { viewState.showLoading(R.string.loading_all_right_title_pay_status) }
            onSuccess(false) {
                // Cleared before any screen change, so leaving for a result screen is not reported
                // as a hide event.
                screenActive = false

                when (it) {
                    is CheckPaymentStatus.Result.Success -> {
                        refreshDebts()
                        notifyBankCardsUpdated()
                        paymentResponse?.run(::renderPaymentPending)
                    }
                    is CheckPaymentStatus.Result.PreSuccess -> {
                        paymentResponse?.run {
                            refreshDebts()
                            renderPaymentSuccess(this)
                        }
                    }
                    is CheckPaymentStatus.Result.Error -> {
                        val error = it.throwable
                        if (error is ApiException) {
                            storeError(error.error)
                        }
                        renderPaymentResult()
                    }
                }
            }
            onError(false) {
                it.logError()
                screenActive = false
                if (it is ApiException) {
                    storeError(it.error)
                }
                renderPaymentResult()
            }
        }
    }

    private fun openPdfOrFallback() {
        // From Android 10 the PDF is downloaded at once; older versions first ask the view for
        // storage permissions, and onDownloadRequested starts the download later.
        when {
            androidVersionProvider.isAndroid10OrLater() -> downloadPdf()
            else -> viewState.getStoragePermissions()
        }
    }

    private fun downloadPdf() {
        // pdfUrl was stored by shouldOverrideUrl just before openPdfOrFallback led here.
        downloadManager.enqueueDownloadWithName(pdfUrl)

        viewState.showStartDownloadingToast()
    }

    /**
     * Compares only the host parts, so two URLs that differ just in scheme, port or path give
     * true.
     */
    private fun hostsMatch(urlA: String?, urlB: String?): Boolean {
        val uriA = Uri.parse(urlA)
        val uriB = Uri.parse(urlB)

        return if (uriA == null || uriB == null) {
            false
        } else {
            uriA.host == uriB.host
        }
    }

    /**
     * The transaction id becomes the text "null" when no response is held, because toString is
     * called on a nullable value.
     */
    private fun buildAnalyticsParams() = mapOf(
        resources.getString(R.string.event_from_params)
                to resources.getString(paymentData.startPaymentFromScreen),
        resources.getString(R.string.event_amount_params)
                to paymentData.fullAmount.toString(),
        resources.getString(R.string.event_payment_params_transaction)
                to paymentResponse?.transactionId.toString()
    )

    private fun updatePrepayFlag() {
        // The flag chooses which destination openPaymentFragment exits to.
        isPrepay = featureManager.hasPayableDebt(paymentData.type)
    }

    private fun storeError(error: ru.syredex.android.common.entities.Error?) {
        // A null error clears both fields rather than leaving older text.
        errorTitle = error?.errorName
        errorMessage = error?.errorDesc
    }

    // A 3-D Secure page finishing on a blank or step-3 page marks the end of the form for recurring payments
    private fun isRedirectUrl(url: String): Boolean {
        val isThreeDs = paymentResponse?.is3ds ?: false
        val containsAboutBlank = url.contains("about:blank")
        val containsStepThreeJsp = url.contains("step3.jsp")
        // For example, a 3-D Secure response, a URL containing about:blank and a recurring id
        // present gives true. A missing recurring id counts as -1 and gives false.
        return isThreeDs &&
                (containsStepThreeJsp || containsAboutBlank) &&
                (paymentData.recurringPaymentTransactionId?.toLong() ?: -1) >= 0
    }

    private fun showPaymentInfo() {
        // Nothing is sent to the view when no payment response exists.
        paymentResponse?.run { viewState.notifyCancelPayment(paymentId) }
    }

    private fun renderPaymentResult() {
        viewState.openErrorScreen(paymentData, paymentResponse?.transactionId, errorTitle, errorMessage, uinInfoNumberData)
    }

    private fun renderPaymentSuccess(paymentResponse: PaymentResponse) {
        viewState.openPreSuccessScreen(paymentData, paymentResponse.transactionId, uinInfoNumberData)
    }

    private fun renderPaymentPending(paymentResponse: PaymentResponse) {
        viewState.openSuccessScreen(paymentData, paymentResponse.transactionId, uinInfoNumberData)
    }

    /**
     * Returns a cold Single; the payment is sent only when subscribeToPayment subscribes to it.
     */
    private fun buildPaymentSingle(paymentData: PaymentData) = model.sendPayment(paymentData)

    private fun startSessionTimer() {
        subscribeSingle(Single.timer(SESSION_EXPIRED_TIME_MINUTES, TimeUnit.MINUTES), object : BaseSingleObserver<Long>() {
            // Timer errors are ignored, so no error screen comes from the timer itself failing.
            override fun handleError(e: Throwable) {
            }

            override fun onSuccess(t: Long) {
                errorTitle = resources.getString(R.string.session_expired_title)
                errorMessage = resources.getString(R.string.session_expired_message)

                renderPaymentResult()
            }
        })
    }

    private fun refreshDebts() {
        // Fines get a forced sync and taxes a conditional one. Other debt types sync nothing, but
        // the widget list is refreshed in every case.
        when (paymentData.type) {
            DebtType.FINE -> fineSyncModel.refreshSync()
            DebtType.TAX -> taxSyncModel.refreshIfNeeded()
            else -> {
            }
        }
        widgetSyncModel.refreshIfNotLoading()
    }

    private fun logPaymentWebShown() {
        if (paymentResponse != null) {
            analyticsManager.sendEvent(R.string.event_payment_web_show, buildAnalyticsParams())
        }
    }

    private fun notifyBankCardsUpdated() {
        // The comparison with true treats a null save-card flag as false. The card-update event
        // carries the recurring transaction id.
        if (paymentData.isSaveCard == true) {
            paymentData.recurringPaymentTransactionId?.run(updateBankCardsSubject::emit)
        }
    }

    private fun logRequest(logItem: LoggingInterceptor.LogItem) {
        // Fire-and-forget: a failed log save is only printed and never reaches the view.
        subscribeCompletable(model.saveLogItem(logItem), object : BaseCompletableObserver() {
            override fun handleError(t: Throwable) {
                t.printStackTrace()
            }

            override fun handleComplete() {
            }
        })
    }

    fun onPaymentFinished() {
        // Cleared first so the following exit is not counted as a hide event.
        screenActive = false

        showPaymentInfo()
        openPaymentFragment()
    }

    fun openPaymentFragment() {
        // Exits to prepayWebFragment when the prepay flag is set, otherwise to prepayFragment.
        viewState.exit(if (isPrepay) R.id.prepayWebFragment else R.id.prepayFragment)
    }

    fun onPageFinished(progress: Boolean, url: String) {
        var shouldGetStatus = false
        val isThreeDs = paymentResponse?.is3ds ?: false
        // Without 3-D Secure, a URL containing step2.jsp ends the form; with it, step3.jsp does.
        // Since the first branch already catches 3-D Secure step3.jsp, isRedirectUrl adds only the
        // about:blank case for recurring payments.
        when {
            isThreeDs && url.contains("step3.jsp") -> shouldGetStatus = true
            !isThreeDs && url.contains("step2.jsp") -> shouldGetStatus = true
            isRedirectUrl(url) -> shouldGetStatus = true
        }
        if (shouldGetStatus) {
            val logItem = LoggingInterceptor.LogItem().apply {
                headers = resources.getString(R.string.logs_payment_web_form)
                parameters = resources.getString(R.string.logs_payment_web_for_redirect) + url
                request = resources.getString(R.string.logs_payment_web_form_open_step)
            }

            logRequest(logItem)
            // The web view is torn down before the status request starts; the request is skipped
            // when no payment response exists.
            viewState.destroyWebView()
            paymentResponse?.run { getPaymentStatus(paymentId) }
        }

        // The progress flag is forwarded on every finished page, whether or not the form ended.
        viewState.showWebProgress(progress)
    }

    fun onUrlLoaded(url: String){
        paymentResponse?.run {
            // The wide viewport is on only while the loaded URL shares the payment gate's host.
            viewState.useWideViewPort(hostsMatch(gateURL, url))
        }
    }

    fun onScreenHidden() {
        if (screenActive) {
            analyticsManager.sendEvent(R.string.event_payment_web_hide, buildAnalyticsParams())
        }
    }

    fun onBackPressed() {
        viewState.showPermissionDeniedError()
    }

    fun onDismiss() {
        viewState.showPermissionDeniedDialog()
    }

    fun onDownloadRequested() {
        downloadPdf()
    }

    fun onShowEvent() {
        logPaymentWebShown()
    }

    fun onCancel() {
        viewState.openAppSettings()
    }

    /**
     * Every requested URL is logged first. Only PDF links return true, which consumes the
     * navigation. An "app"-scheme URL starts a status check yet still returns false.
     */
    fun shouldOverrideUrl(url: String): Boolean {
        val logItem = LoggingInterceptor.LogItem().apply {
            headers = resources.getString(R.string.logs_payment_web_form)
            parameters = resources.getString(R.string.logs_payment_web_for_redirect) + url
        }

        logRequest(logItem)

        return when {
            url.endsWith(".pdf") -> {
                pdfUrl = url
                openPdfOrFallback()

                true
            }
            Uri.parse(url).scheme == "app" -> {
                paymentResponse?.run { getPaymentStatus(paymentId) }
                viewState.destroyWebView()

                false
            }
            else -> false
        }
    }

    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            // On API 33 and up the typed getParcelable is used; older versions fall back to the
            // untyped call with a safe cast, which yields null for a wrong type.
            paymentData = if (Build.VERSION.SDK_INT >= 33) {
                getParcelable("extra_payment_data", PaymentData::class.java)
            } else {
                getParcelable<Parcelable>("extra_payment_data") as? PaymentData
            }.orThrow()
            // Unlike paymentData, the number info is not passed through orThrow and may stay null.
            uinInfoNumberData = if (Build.VERSION.SDK_INT >= 33) {
                getParcelable("extra_payment_number_info", UinInfoNumberData::class.java)
            } else {
                getParcelable<Parcelable>("extra_payment_number_info") as? UinInfoNumberData
            }
        }
    }

    fun setRestored(restored: Boolean) {
        this.restored = restored
    }

    fun subscribeToPayment(source: Single<PaymentResponse>) {
        // An ApiException shows the server's description, or a generic loading error when none is
        // given, and is flagged true. Any other failure shows the connection error text, flagged
        // false.
        subscribeSingle(source, object : BaseSingleObserver<PaymentResponse>() {
            override fun handleError(e: Throwable) {
                val message: String
                val isApiException: Boolean
                if (e is ApiException) {
                    message = e.error.errorDesc ?: resources.getString(R.string.loading_error)
                    isApiException = true
                } else {
                    message = resources.getString(R.string.error_connection)
                    isApiException = false
                }
                viewState.showError(message, isApiException)
            }

            override fun onStart() {
                viewState.showLoading(R.string.loading_all_right_title_payment)
            }

            override fun onSuccess(t: PaymentResponse) {
                // Stored before logPaymentWebShown, which sends its event only when a response is
                // present.
                paymentResponse = t
                startSessionTimer()

                logPaymentWebShown()

                viewState.showWebProgress(true)
                viewState.loadWebPage(t.gateURL, trustManager.trustManagerFactory)

                viewState.showContent()
            }
        })
    }

    /**
     * Fetches fresh payment info, replaces paymentData with it, then sends the payment. A failure
     * in either step reaches subscribeToPayment's handleError.
     */
    fun tryPayment() {
        subscribeToPayment(
            model.fetchPaymentInfo(paymentData)
                .flatMap {
                    paymentData = it

                    buildPaymentSingle(it)
                }
        )
    }

    override fun onFirstViewAttach() {
        // The prepay flag is computed on every first attach, even after a restore.
        updatePrepayFlag()
        if (!restored) {
            val single = buildPaymentSingle(paymentData)
            subscribeToPayment(single)
            analyticsManager.trackPaymentDetails(R.string.event_payment_screen, paymentData)
        }
    }

}
