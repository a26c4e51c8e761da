/*
 * Runs a card payment for a single fine inside a web view and reports the outcome to a
 * PaymentView. On first attach it loads the fine by the id read from the arguments, builds
 * PaymentData, sends it and opens the returned gateway URL. It then watches URL changes and
 * redirects in the form. When a card-auth step URL or an "app" scheme redirect appears, it
 * destroys the web view and checks the payment status, then shows a success, processing or error
 * page. The subscriber's onSuccess fills paymentResponse, paymentData and nativePaymentInfo, which
 * later calls read; readArguments must run before the view first attaches.
 */
package ru.syredex.android.payment.nativePayment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.analytics.AnalyticsTracker
import api.ApiException
import callbacks.ErrorCallback
import callbacks.SuccessCallback
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.inject.orThrow
import app.fines.FineSyncManager
import app.payment3.PaymentView
import app.payment2.PaymentInteractor
import io.reactivex.schedulers.Schedulers
import app.trust.TrustStoreLoader
import app.payment.CancelPayment
import app.payment.CheckPaymentStatus
import app.feed.repository.WidgetListRepository
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.interceptors.LoggingInterceptor.LogItem
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.rostaxes.android.R

/**
 * State is filled in two stages: arguments in readArguments, then payment results in the
 * subscriber's onSuccess; most methods silently skip their work while the second stage is still
 * null.
 */
class NativePaymentPresenter(
	private val context: Context,
	private val paymentWebModel: PaymentInteractor,
	private val database: Database,
	private val fineSyncModel: FineSyncManager,
	private val widgetSyncModel: WidgetListRepository,
	private val analyticsManager: AnalyticsTracker,
	private val trustManager: TrustStoreLoader,
	private val getPaymentStatusAndFinishPaymentUseCase: CheckPaymentStatus,
	private val cancelPaymentUseCase: CancelPayment
) : BasePresenter<PaymentView>() {

	companion object
	/**
	 * Stays 0 until readArguments sets it; loadData queries the database with whatever value is
	 * here.
	 */
	private var fineId: Long = 0
	/**
	 * Reading this before readArguments throws UninitializedPropertyAccessException, so loadData,
	 * tryPayment and updateViewFromPaymentInfo all depend on that order.
	 */
	private lateinit var paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult
	private var nativePaymentInfo: NativePaymentInfo? = null
	private var paymentResponse: PaymentResponse? = null
	private var paymentData: PaymentData? = null
	/**
	 * Holds the details of the last failed status check; showPaymentStatus passes them to the
	 * error page.
	 */
	private var errorCode: String? = null
	private var errorMessage: String? = null
	private lateinit var fine: Fine
	/**
	 * loadData always sets this to an empty map.
	 */
	private lateinit var owners: Map<String, Person>
	/**
	 * Once set it is never cleared, so from then on onUrlChanged stops updating the loading
	 * indicator.
	 */
	private var foreignRedirect: Boolean = false
	private var finished: Boolean = false
	/**
	 * Cleared by any status-check result or by cancelIfNotFinished; logHideEvent then sends
	 * nothing.
	 */
	private var trackingEnabled: Boolean = true

	/**
	 * Does nothing when no payment was created; the cancel request runs on the io scheduler and
	 * its result is ignored.
	 */
	private fun cancelPayment() {
		paymentResponse?.let { response ->
			cancelPaymentUseCase.cancel(CancelPayment.Params(response.paymentId, DebtType.FINE))
				.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe()
		}
	}

	private fun checkPaymentStatus(paymentId: Int) {
		// Falls back to FINE when no payment data has been stored yet.
		val type = paymentData?.type ?: DebtType.FINE
		launchSingleWith(getPaymentStatusAndFinishPaymentUseCase, CheckPaymentStatus.Params(paymentId, type)) {
			setOnStart(false) { viewState.showLoading(true) }
			setOnSuccess(false) { result ->
				trackingEnabled = false
				when (result) {
					is CheckPaymentStatus.Result.Success -> {
						stopSyncing()
						paymentResponse?.let { showSuccessPage(it) }
					}

					is CheckPaymentStatus.Result.PreSuccess -> {
						paymentResponse?.let {
							stopSyncing()
							showProcessingPage(it)
						}
					}

					is CheckPaymentStatus.Result.Error -> {
						(result.throwable as? ApiException)?.let {
							saveErrorDetails(it.error)
						}
						showPaymentStatus()
					}
				}
			}
			// A thrown error takes the same path as an Error result; a non-API throwable leaves
			// the previously saved error details unchanged.
			setOnError(false) { throwable ->
				(throwable as? ApiException)?.let {
					saveErrorDetails(it.error)
				}
				showPaymentStatus()
			}
		}
	}

	private fun updateViewFromPaymentInfo() {
		showPersonName(paymentInfo.person)
		showFee()
		showAgreement()
	}

	private fun showPersonName(person: Person) =
		viewState.setFullName(person.shortName)

	/**
	 * Does nothing until the subscriber has stored nativePaymentInfo.
	 */
	private fun showFee() {
		nativePaymentInfo?.let { nativeInfo ->
			viewState.setAmounts(
				nativeInfo.fullAmount,
				context.getString(R.string.payment_native_fee_text, nativeInfo.feeAmount)
			)
		}
	}

	private fun showAgreement() {
		val agreementText = context.getString(R.string.payment_native_moneta_agreement)
		val agreementSpan = context.getString(R.string.payment_native_moneta_agreement_span)

		viewState.setAgreementText(
			agreementText,
			agreementSpan
		)
	}

	/**
	 * Clicks the first element with class "submit" in the loaded page.
	 */
	private val submitScript: String
		get() =
			"javascript:(function(){ document.getElementsByClassName(\"submit\")[0].click(); })()"

	private fun buildNativePaymentInfo(fine: Fine) =
		NativePaymentInfo.create(context, fine, paymentInfo)

	private fun buildAnalyticsParams(): Map<String, String> {
		// With no paymentData the screen value is an empty string, while the amount and the
		// transaction id become the text "null", because toString is called on the nullable
		// values.
		val screenParam = paymentData?.let { context.getString(it.startPaymentFromScreen) } ?: ""

		return mapOf(
			context.getString(R.string.event_from_params) to screenParam,
			context.getString(R.string.event_amount_params) to paymentData?.fullAmount.toString(),
			context.getString(R.string.event_payment_params_transaction)
					to paymentResponse?.transactionId.toString()
		)
	}

	/**
	 * Pays only this fine, with empty order and tax lists; merchant is the first active merchant,
	 * or null when that list is empty.
	 */
	private fun buildPaymentData(fine: Fine) = PaymentData(
		fineIds = listOf(fineId),
		orderIds = listOf(),
		taxIds = listOf(),
		type = DebtType.FINE,
		person = paymentInfo.person,
		fullAmount = paymentInfo.totalAmount,
		feeAmount = paymentInfo.totalFeeAmount,
		paymentSystem = paymentInfo.paymentSystem,
		merchant = paymentInfo.activeMerchants.getOrNull(0),
		cardAuthMethods = paymentInfo.cardAuthMethods,
		startPaymentFromScreen = R.string.event_fine_details_screen,
		isSaveCard = null,
		usePseudonative = true
	)

	/**
	 * loadData and tryPayment share this subscriber, so both store state and open the gateway URL
	 * in the same way.
	 */
	private fun createSubscriber(): SuccessCallback<Pair<PaymentResponse, Result>> {
		return object : SuccessCallback<Pair<PaymentResponse, Result>>() {
			override fun onStart() = viewState.showLoading(true)

			override fun onError(e: Throwable) {
				ignore(e)
				// An ApiException gives its description, or loading_error when there is none, and
				// counts as critical; any other error shows the connection message and is not
				// critical.
				val (message, isCriticalError) =
					(e as? ApiException)?.let { exception ->
						Pair(exception.error.errorDesc ?: context.getString(R.string.loading_error), true)
					} ?: Pair(context.getString(R.string.error_connection), false)

				viewState.showErrorDialog(message, isCriticalError)
			}

			override fun onSuccess(result: Pair<PaymentResponse, Result>) {
				val resultPaymentParams = result.second
				// The state is stored before updateViewFromPaymentInfo runs, because showFee reads
				// nativePaymentInfo.
				nativePaymentInfo = resultPaymentParams.nativePaymentInfo

				paymentResponse = result.first
				paymentData = resultPaymentParams.paymentData

				updateViewFromPaymentInfo()

				viewState.openPaymentUrl(
					url = result.first.gateURL,
					tmf = trustManager.trustManagerFactory
				)
			}
		}
	}

	private fun saveErrorDetails(e: Error?) {
		// A null error clears both fields.
		errorCode = e?.errorName
		errorMessage = e?.errorDesc
	}

	/**
	 * True only for a 3DS payment whose URL contains step3.jsp or about:blank and whose recurring
	 * transaction id is at least 0. Example: is3ds true, url about:blank, id null (taken as -1)
	 * gives false.
	 */
	private fun isPaymentCompleted(url: String): Boolean {
		val isThreeDs = paymentResponse?.is3ds ?: false
		return isThreeDs &&
				(url.contains("step3.jsp") || url.contains("about:blank")) &&
				(paymentData?.recurringPaymentTransactionId ?: -1) >= 0
	}

	/**
	 * Loads the fine, wraps it with owners, PaymentData and NativePaymentInfo, then sends the
	 * payment; applyIoMainSingle sets the threads and the result goes to the shared subscriber.
	 */
	private fun loadData() {
		database.fineDao()
			.findById(fineId)
			.map { fine = it.toFine() }
			.map {
				owners = mutableMapOf()
				Pair(fine, owners)
			}
			.map {
				Result(fine = it.first, owners = it.second, paymentData = buildPaymentData(it.first), nativePaymentInfo = buildNativePaymentInfo(it.first))
			}
			.flatMap { preparePayment(it) }
			.applyIoMainSingle()
			.subscribeWith(createSubscriber())
			.addToDisposables()
	}

	/**
	 * Pairs the gateway response with the prepared Result so that onSuccess receives both.
	 */
	private fun preparePayment(result: Result) =
		paymentWebModel.sendPayment(result.paymentData)
			.map { Pair(it, result) }

	private fun showPaymentStatus() {
		// The error page is shown only when both paymentData and paymentResponse exist.
		paymentData?.let { paymentData ->
			paymentResponse?.let { paymentResponse ->
				viewState.showError(
					paymentData, paymentResponse.transactionId, errorCode, errorMessage
				)
			}
		}
	}

	private fun showProcessingPage(response: PaymentResponse) {
		paymentData?.let {
			viewState.showPreSuccess(it, response.transactionId)
		}
	}

	private fun showSuccessPage(response: PaymentResponse) {
		paymentData?.let {
			viewState.showSuccess(it, response.transactionId)
		}
	}

	private fun stopSyncing() {
		fineSyncModel.refreshSync()
		widgetSyncModel.refreshIfNotLoading()
	}

	fun cancelIfNotFinished() {
		if (!finished) {
			trackingEnabled = false
			cancelPayment()
		}
	}

	/**
	 * This is a substring check, so "moneta.ru" anywhere in the URL counts as not foreign.
	 */
	private fun handleForeignUrl(url: String) {
		if (!url.contains("moneta.ru")) {
			foreignRedirect = true
			viewState.expandWebView()
		}
	}

	/**
	 * Failures to save the log item are ignored.
	 */
	private fun logItem(item: LogItem) =
		subscribeCompletable(paymentWebModel.saveLogItem(item), object : ErrorCallback() {
			override fun onError(t: Throwable) {
				ignore(t)
			}

			override fun onComplete() {}
		})

	fun tryPayment() {
		// Needs earlier paymentData and a fine already set by loadData; it fetches fresh payment
		// info and sends the payment again with the current fine and owners.
		paymentData?.let { paymentData ->
			paymentWebModel.fetchPaymentInfo(paymentData)
				.flatMap {
					preparePayment(Result(fine, owners, it, buildNativePaymentInfo(fine)))
				}
				.applyIoMainSingle()
				.subscribeWith(createSubscriber())
				.addToDisposables()
		}
	}

	fun openAgreement() {
		// Opens the agreement link inside the Google Docs viewer; the link is inserted without URL
		// encoding.
		val url =
			"https://docs.google.com/gview?embedded=true&url=${context.getString(R.string.payment_native_moneta_agreement_link)}"
		viewState.openLink(url)
	}

	fun onPaymentDone() {
		cancelIfNotFinished()
		finished = true
		viewState.close()
	}

	fun showNativeInfo() {
		nativePaymentInfo?.let { info ->
			viewState.showNativePaymentInfo(info)
		}
	}

	/**
	 * Runs the foreign-URL check first, so a redirect found in this call already stops the loading
	 * update at the end.
	 */
	fun onUrlChanged(success: Boolean, url: String) {
		val isThreeDs = paymentResponse?.is3ds ?: false

		handleForeignUrl(url)

		// A matching step also writes a log item, inside handleCardAuth.
		if (handleCardAuth(isThreeDs, url)) {
			viewState.destroyWebView()

			paymentResponse?.let { checkPaymentStatus(it.paymentId) }
		}

		if (!foreignRedirect) {
			viewState.showLoading(success)
		}
	}

	/**
	 * Logs every redirect. An "app" scheme starts the status check; returning false always lets
	 * the web view load the URL itself.
	 */
	fun shouldOverrideUrl(url: String): Boolean {
		val item = LogItem()
		item.headers = context.getString(R.string.logs_payment_web_form)
		item.parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
		logItem(item)
		if (Uri.parse(url).scheme == "app") {
			paymentResponse?.let { checkPaymentStatus(it.paymentId) }
			viewState.destroyWebView()
		}
		return false
	}

	/** Tells whether the form reached a step after which the payment status is checked, logging the step if so. */
	private fun handleCardAuth(isThreeDs: Boolean, url: String): Boolean {
		// Example: a non-3DS payment reaching ".../step2.jsp" gives true; the same URL in a 3DS
		// payment gives false unless isPaymentCompleted holds.
		return ((isThreeDs && url.contains("step3.jsp")) ||
			(!isThreeDs && url.contains("step2.jsp")) ||
			isPaymentCompleted(url)).also {
				if (it) {
					val item = LogItem()
					item.headers = context.getString(R.string.logs_payment_web_form)
					item.parameters = context.getString(R.string.logs_payment_web_for_redirect) + url
					item.request = context.getString(R.string.logs_payment_web_form_open_step)
					logItem(item)
				}
			}
	}

	fun submitPaymentForm() {
		viewState.evaluateJs(submitScript)
	}

	/**
	 * Must run before onFirstViewAttach, which reads both values through loadData.
	 */
	fun readArguments(bundle: Bundle) {
		fineId = bundle.getLong("extras_fineId").orThrow()
		paymentInfo = bundle.getParcelable<GetPaymentInfoUseCase.PaymentInfoResult>("extras_payment_info").orThrow()
	}

	fun logHideEvent() {
		if (trackingEnabled) {
			analyticsManager.sendEvent(R.string.event_payment_web_hide, buildAnalyticsParams())
		}
	}

	/**
	 * The first attach starts the load-and-send chain; later attaches do not repeat it.
	 */
	override fun onFirstViewAttach() {
		loadData()
	}

	/**
	 * Carries the fine and its prepared payment values through the Rx chain to the subscriber.
	 */
	private data class Result(
		val fine: Fine,
		val owners: Map<String, Person>,
		val paymentData: PaymentData,
		val nativePaymentInfo: NativePaymentInfo
	)
}
