/*
 * Runs the screen where a UIN is typed or filled in from a scan and then submitted. On first
 * attach it offers scanning only if the device has a back-facing camera, and it keeps submit
 * disabled until the input reaches 20 characters. Submission checks the number's prefix locally,
 * then loads its details from the repository through subscribeSingle, showing a loader meanwhile.
 * Results that carry number data are stored, and each result is shown as new or existing. Failures
 * are mapped to connection, server, not-found or generic messages.
 */
package ru.syredex.android.uin.registration

import app.analytics.AnalyticsTracker
import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import api.ApiException
import api.AutoPaymentException
import callbacks.SuccessCallback
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException as NetworkException
import registration.RegistrationByUinView
import app.uin.UinInfoRepository
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import uininfo.UinInfoData
import app.inject.TermsOfUseChecker
import app.inject.ignore

class RegistrationByUinPresenter(
    val context: Context,
    private val model: UinInfoRepository,
    private val termsOfUseManager: TermsOfUseChecker,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<RegistrationByUinView>() {

    override fun onFirstViewAttach() {
        viewState.setScanAvailable(hasBackCamera())
        viewState.setSubmitEnabled(false)
        trackEvent(R.string.event_pay_by_order_screen)
    }

    fun onScanButtonClick() {
        trackEvent(R.string.event_pay_by_order_scan_click)
        viewState.openScanner()
    }

    fun onUinLengthChanged(length: Int) {
        // Example: 19 characters keep submit disabled, while 20 or more enable it; any edit also
        // clears a shown error.
        viewState.setSubmitEnabled(length >= 20)
        viewState.hideError()
    }

    fun submitUin(uin: String) {
        // Terms are accepted before validation, so this step runs even when the prefix is then
        // rejected.
        termsOfUseManager.acceptTermsIfRequired()
        if (isValidUinPrefix(uin)) {
            subscribeSingle(
                model.getUinInfo(uin),
                object : SuccessCallback<UinInfoData>() {
                    override fun onFailure(t: Throwable) {
                        viewState.showLoading(false)
                        // Transport failures, including Retrofit HTTP errors imported as
                        // NetworkException, share the connection message. An ApiException shows
                        // the server's text, or an empty text when its message is null.
                        when (t) {
                            is NetworkException,
                            is SSLException,
                            is ConnectException,
                            is UnknownHostException ->
                                showErrorMessage(context.getString(R.string.error_connection))

                            is ApiException ->
                                showErrorMessage(t.error.message ?: "")

                            is AutoPaymentException ->
                                viewState.showUinError(R.string.pay_by_order_title_error_uin_not_found)

                            else ->
                                showErrorMessage(context.getString(R.string.pay_by_order_desc_error_unknown))
                        }
                        trackEvent(R.string.event_pay_by_order_fail_screen)
                        t.ignore()
                    }

                    override fun onSuccess(t: UinInfoData) {
                        trackEvent(R.string.event_pay_by_order_uin_added)
                        viewState.showLoading(false)
                        saveUinInfo(t)
                        // showExistingUin receives the submitted string, not a value taken from
                        // the response.
                        showUinResult(t, uin)
                    }

                    override fun onRequestStarted() {
                        // The base handling runs first, then the loader appears; both onSuccess
                        // and onFailure hide it again.
                        super.onRequestStarted()
                        viewState.showLoading(true)
                    }
                }
            )
        } else {
            viewState.showUinError(R.string.pay_by_order_error_uin)
            trackEvent(R.string.event_pay_by_order_fail_screen)
        }
    }

    fun onInfoClick() {
        trackEvent(R.string.event_pay_by_order_info_click)
        viewState.openInfo()
    }

    fun showUinValue(uin: String?) {
        // A null value leaves the input field unchanged.
        if (uin != null)
            viewState.setUin(uin)
    }

    private fun showUinResult(uinInfo: UinInfoData, uin: String) {
        if (uinInfo.isNew) {
            viewState.showNewUinInfo(uinInfo)
        } else {
            viewState.showExistingUin(uin, uinInfo.numberData)
        }
    }

    private fun showErrorMessage(message: String) {
        viewState.showErrorText(message)
    }

    private fun saveUinInfo(uinInfo: UinInfoData) {
        // Nothing is refreshed when the response has no number data.
        uinInfo.numberData?.let(model::refreshSyncModels)
    }

    private fun trackEvent(eventRes: Int) {
        analyticsManager.sendEvent(eventRes)
    }

    private fun hasBackCamera() = context.getSystemService(
        Context.CAMERA_SERVICE
    ).let { cameraManager ->
        (cameraManager as CameraManager).cameraIdList.map {
            cameraManager.getCameraCharacteristics(it)
                .get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK
        }.contains(true)
    }

    /**
     * Matching looks only at the leading characters: '18812345678901234567' passes and
     * '12345678901234567890' fails. Length is enforced only through the submit state set in
     * onUinLengthChanged.
     */
    private fun isValidUinPrefix(uin: String) = uin.startsWith("182")
            || uin.startsWith("322")
            || uin.startsWith("188")
            || uin.startsWith("106")
            || uin.startsWith("0355")
            || uin.startsWith("0356")
}
