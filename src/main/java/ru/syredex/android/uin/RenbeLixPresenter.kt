/*
 * Drives the payment-by-UIN screen through a Moxy view state. It filters an entered UIN by prefix,
 * requests its details from the repository, and routes the answer to a prepay or paid screen while
 * sending analytics events. submitUin hands each request to UinResultCallback, whose onStart,
 * onResult and onError toggle progress, save returned data and show errors. The callback also
 * shares startTimeMillis with the presenter: trackTaxLoading sets it, and the success and fail
 * events read it to report elapsed seconds. All three timing events run only for UINs that pass
 * the startsWith182 check.
 */
package ru.syredex.android.uin

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import androidx.annotation.StringRes
import app.analytics.AnalyticsTracker
import api.ApiException
import api.AutoPaymentException
import callbacks.SuccessCallback
import app.review.FeatureStore
import moxy.InjectViewState
import retrofit2.HttpException as NetworkException
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.uin.UinInfoRepository
import app.uin.UinView
import uininfo.UinInfoData
import app.inject.ElapsedRealtimeClock
import app.inject.TermsOfUseChecker
import app.inject.ignore
import app.inject.startsWith182
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

@InjectViewState
open class RenbeLixPresenter<V : UinView>(
    private val context: Context,
    private val model: UinInfoRepository,
    private val termsOfUseManager: TermsOfUseChecker,
    /**
     * Інструмент для надсилання івентів в аналітику.
     */
    val analyticsManager: AnalyticsTracker,
    private val systemClockProvider: ElapsedRealtimeClock,

    val featureManager: FeatureStore
) : BasePresenter<V>() {

    companion object {
        private const val UIN_PREFIX_182 = "182"
        private const val UIN_PREFIX_322 = "322"

        private const val UIN_PREFIX_188 = "188"
        private const val UIN_PREFIX_106 = "106"
        private const val UIN_PREFIX_0355 = "0355"
        private const val UIN_PREFIX_0356 = "0356"
    }

    /**
     * Holds the elapsed-realtime timestamp of the latest loading event; it stays 0 until
     * trackTaxLoading runs.
     */
    private var startTimeMillis = 0L

    /**
     * Only the start of the string is checked, not its length. For example, "1880..." passes and
     * "1990..." fails.
     */
    private fun isValidUinPrefix(uin: String): Boolean {
        return uin.startsWith(UIN_PREFIX_182)
                || uin.startsWith(UIN_PREFIX_322)
                || uin.startsWith(UIN_PREFIX_188)
                || uin.startsWith(UIN_PREFIX_106)
                || uin.startsWith(UIN_PREFIX_0355)
                || uin.startsWith(UIN_PREFIX_0356)
    }

    /**
     * Зберегти інформацію про УІН.
     */
    private fun saveUinInfo(uinInfo: UinInfoData) {
        // Nothing is saved when the response carries no number data.
        val uinInfoNumberData = uinInfo.numberData() ?: return
        model.refreshSyncModels(uinInfoNumberData)
    }

    override fun onFirstViewAttach() {
        viewState.showQrScanButton(hasBackCamera())
        // The offer is shown only once the terms no longer need acceptance.
        viewState.showOffer(!termsOfUseManager.needsTermsAcceptance())
        trackScreenShown()
    }

    private fun hasBackCamera(): Boolean {
        val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return cameraManager.cameraIdList.map {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
        }.any {
            it
        }
    }

    private fun elapsedSeconds(nowMillis: Long): Long {
        // The result is truncated to whole seconds: a start at 10000 ms and a current time of
        // 12700 ms give 2.
        return TimeUnit.MILLISECONDS.toSeconds(nowMillis - startTimeMillis)
    }


    open fun submitUin(uin: String) {
        // Terms are accepted before the prefix check, so a rejected UIN still triggers acceptance.
        termsOfUseManager.acceptTermsIfRequired()

        viewState.finishRegViewIfExists()
        viewState.hideKeyboard()

        // A UIN with an unknown prefix never reaches the repository; instead the user sees an
        // input error and a fail-screen event is sent.
        if (isValidUinPrefix(uin)) {
            trackUinAdded()
            subscribeSingle(model.getUinInfo(uin), UinResultCallback(uin, this))
        } else {
            viewState.showErrorUinInput()
            trackFailScreen()
        }
    }

    open fun onCameraPermissionDenied() {
        trackPermissionDenied()
    }

    open fun onCameraPermissionGranted() {
        trackPermissionGranted()
        viewState.openQrReaderScreen()
    }

    open fun showUinHint(uin: String?) {
        uin?.let { viewState.setUin(uin) }
    }


    // region ANALYTICS

    private fun trackPermissionGranted() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_granted)
    }

    private fun trackPermissionDenied() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_denied)
    }

    open fun onScanClick() {
        trackScanClick()
        viewState.checkPermission()
    }

    open fun onUinLengthChanged(size: Int) {
        // The check button is enabled at 20 characters or more, and any length change also clears
        // a shown error.
        viewState.enableCheckButton(size >= 20)
        viewState.hideError()
    }

    private fun trackUinAdded() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_uin_added)
    }

    private fun trackScanClick() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_scan_click)
    }

    open fun trackScreenShown() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_screen)
    }


    private fun trackFailScreen() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_fail_screen)
    }

    private fun trackTaxFailEvent(
        it: Throwable,
        @StringRes titleRes: Int? = null,
        @StringRes descriptionRes: Int? = null
    ) {
        val seconds = elapsedSeconds(systemClockProvider.elapsedMillis())

        // An API error supplies its own message as the title. For other errors the given title
        // resource is resolved, or the title is empty when none is passed.
        val title = when (it) {
            is ApiException -> it.error.message.orEmpty()
            else -> titleRes?.let { context.getString(it) }.orEmpty()
        }

        // Title and description are joined by a newline, so with both missing the reported error
        // is just "\n".
        val error = title + "\n" + (descriptionRes?.let {
            context.getString(
                it
            )
        }.orEmpty())

        val params = mapOf(
            context.getString(R.string.event_pay_by_order_tax_param_time) to seconds,
            context.getString(R.string.event_pay_by_order_tax_param_error) to error
        )
        analyticsManager.sendEvent(R.string.event_pay_by_order_tax_fail, params)
    }

    private fun trackTaxLoading() {
        startTimeMillis = systemClockProvider.elapsedMillis()
        analyticsManager.sendEvent(R.string.event_pay_by_order_tax_loading)
    }

    private fun trackTaxSuccess() {
        val seconds = elapsedSeconds(systemClockProvider.elapsedMillis())

        val params = mapOf(context.getString(R.string.event_pay_by_order_tax_param_time) to seconds)

        analyticsManager.sendEvent(R.string.event_pay_by_order_tax_success, params)
    }

    /**
     * Unknown-host, connect and SSL failures map to the connection text, HTTP errors and
     * AutoPaymentException get their own texts, and anything else gets the generic one;
     * getDescriptionErrorRes keeps the same mapping.
     */
    @StringRes
    private fun getTitleErrorRes(e: Throwable) = when (e) {
        is UnknownHostException, is ConnectException, is SSLException -> {
            R.string.pay_by_order_title_error_connection
        }

        is NetworkException -> R.string.pay_by_order_title_error_http
        is AutoPaymentException -> R.string.pay_by_order_title_error_uin_not_found
        else -> R.string.pay_by_order_title_error_unknown
    }


    @StringRes
    private fun getDescriptionErrorRes(e: Throwable) = when (e) {
        is UnknownHostException, is ConnectException, is SSLException -> {
            R.string.pay_by_order_desc_error_connection
        }

        is NetworkException -> R.string.pay_by_order_desc_error_http
        is AutoPaymentException -> R.string.pay_by_order_desc_error_uin_not_found
        else -> R.string.pay_by_order_desc_error_unknown
    }

    // endregion


    /**
     * Callback отримання інформації про УІН.
     */
    class UinResultCallback(
        private val uin: String,
        private val presenter: RenbeLixPresenter<*>
    ) :
        SuccessCallback<UinInfoData>() {

        /**
         * This is computed once per request. It gates all tax timing events and, together with
         * feature 354, decides whether the progress indicator is cancellable.
         */
        private val isValidUin = uin.startsWith182()
        private val isLoadingCancellable =
            isValidUin && presenter.featureManager.hasFeature(354)

        override fun onError(e: Throwable) {
            presenter.viewState.showProgress(false, isLoadingCancellable)

            when (e) {
                is ApiException -> {
                    // The server message is shown with the not-found description. The fail event
                    // gets no title resource, so its title also comes from that message.
                    presenter.viewState.showErrorCustom(
                        e.error.message.orEmpty(),
                        R.string.pay_by_order_desc_error_uin_not_found
                    )

                    if (isValidUin) {
                        presenter.trackTaxFailEvent(
                            e,
                            descriptionRes = R.string.pay_by_order_desc_error_uin_not_found
                        )
                    }
                }

                else -> {
                    val title = presenter.getTitleErrorRes(e)
                    val desc = presenter.getDescriptionErrorRes(e)
                    presenter.viewState.showError(title, desc)

                    if (isValidUin) {
                        presenter.trackTaxFailEvent(e, title, desc)
                    }
                }
            }

            // The fail-screen event is sent for every error, whether or not the UIN passed the
            // startsWith182 check.
            presenter.trackFailScreen()

            e.ignore()
        }

        override fun onStart() {
            super.onStart()

            // Progress is shown here and hidden in both onResult and onError, using the same
            // cancellable flag.
            presenter.viewState.showProgress(true, isLoadingCancellable)

            if (isValidUin) {
                presenter.trackTaxLoading()
            }
        }

        override fun onResult(info: UinInfoData) {
            presenter.viewState.showProgress(false, isLoadingCancellable)

            presenter.saveUinInfo(info)
            when {
                // A new UIN opens the prepay screen with the full info. Otherwise the paid screen
                // receives the UIN and its number data, which may be null.
                info.isNew -> presenter.viewState.openPrepayScreen(info)
                else -> presenter.viewState.openPaidScreen(uin, info.numberData())
            }

            if (isValidUin) {
                presenter.trackTaxSuccess()
            }
        }
    }
}
