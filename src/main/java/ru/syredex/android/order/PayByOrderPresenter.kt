/*
 * Drives the pay-by-order screen. It reacts to view events such as camera permission results, scan
 * clicks, UIN edits and scrolling, and turns an entered UIN into an order lookup. loadOrderByUin
 * checks the UIN prefix and asks the model for order info through subscribeSingle. On success it
 * opens the prepay or paid screen; on failure it shows an error panel chosen by exception type.
 * Analytics events are sent at most steps, and every UI change goes through viewState.
 */
package ru.syredex.android.order

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import io.reactivex.observers.DisposableSingleObserver
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException
import ru.syredex.android.common.mvp.BasePresenter
import api.EmptyResultException
import api.ApiException as InternalServerException
import ru.syredex.android.common.utils.CommonUtils
import app.inject.TermsOfUseChecker as TermsOfUseManager
import uininfo.UinInfoData as OrderInfo
import app.uin.UinInfoRepository as PayByOrderModel
import ru.rostaxes.android.R
import app.analytics.AnalyticsTracker as AnalyticsManager

open class PayByOrderPresenter<V : PayByOrderView>(
    private val context: Context,
    val model: PayByOrderModel,
    private val termsOfUseManager: TermsOfUseManager,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<V>() {

    // Only UINs with these prefixes can be paid by order
    private fun isPayableUin(uin: String) =
        uin.startsWith("182") ||
            uin.startsWith("322") ||
            uin.startsWith("188") ||
            uin.startsWith("106") ||
            uin.startsWith("0355") ||
            uin.startsWith("0356")

    /**
     * Each show* helper below passes a fixed title and description pair of string resources to
     * showNotFoundResources; this one covers connection-level failures.
     */
    private fun showConnectionError() =
        viewState.showNotFoundResources(
            R.string.pay_by_order_title_error_connection,
            R.string.pay_by_order_desc_error_connection
        )

    /**
     * Unlike the other error helpers, this one shows caller-supplied text with the uin-not-found
     * description. In loadOrderByUin that text is the server error message.
     */
    private fun showUinNotFound(uin: String) =
        viewState.showNotFoundMessage(uin, R.string.pay_by_order_desc_error_uin_not_found)

    private fun showHttpError() =
        viewState.showNotFoundResources(
            R.string.pay_by_order_title_error_http,
            R.string.pay_by_order_desc_error_http
        )

    private fun showUinNotFoundError() =
        viewState.showNotFoundResources(
            R.string.pay_by_order_title_error_uin_not_found,
            R.string.pay_by_order_desc_error_uin_not_found
        )

    private fun showUnknownError() =
        viewState.showNotFoundResources(
            R.string.pay_by_order_title_error_unknown,
            R.string.pay_by_order_desc_error_unknown
        )


    /**
     * Refreshes the model's sync data only when the loaded order carries numberData. Otherwise it
     * does nothing and yields null.
     */
    private fun handleOrderLoaded(orderInfo: OrderInfo) =
        orderInfo.numberData?.let { model.refreshSyncModels(it) }

    private fun logScreenShown() = analyticsManager.sendEvent(R.string.event_pay_by_order_screen)

    private fun logFailScreenShown() = analyticsManager.sendEvent(R.string.event_pay_by_order_fail_screen)

    private fun logCameraDenied() = analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_denied)

    private fun logCameraGranted() = analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_granted)

    private fun logScanClick() = analyticsManager.sendEvent(R.string.event_pay_by_order_scan_click)

    private fun logUinAdded() = analyticsManager.sendEvent(R.string.event_pay_by_order_uin_added)

    /**
     * Maps every camera id to whether its lens faces back, then checks for any true. A device with
     * no cameras gives an empty list and so false, which hides QR scanning in onFirstViewAttach.
     */
    private fun hasBackCamera(): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return manager.cameraIdList
            .map { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK }
            .contains(true)
    }

    open fun onCameraPermissionGranted() {
        logCameraGranted()

        viewState.openQrScanner()
    }

    open fun onCameraPermissionDenied() = logCameraDenied()

    /**
     * Acts only on an OK result for REQUEST_QR_CODE_SCANNER that carries an Intent. A result
     * without the "UIN" extra shows an empty string.
     */
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_QR_CODE_SCANNER && resultCode == Activity.RESULT_OK && data != null) {
            viewState.showUin(data.getStringExtra("UIN") ?: "")
        }
    }

    open fun onScanButtonClick() {
        logScanClick()

        viewState.openQrScanner()
    }

    open fun onUinLengthChanged(length: Int) {
        // Paying is enabled from 20 characters on (19 disables it); every edit clears the
        // previous error state.
        viewState.setBottomBarEnabled(length >= 20)
        viewState.resetUinState()
    }

    /**
     * The scroll-to-top control appears from position 20 on (19 hides it), and content is
     * refreshed on every scroll change.
     */
    open fun onScrollPositionChanged(position: Int) {
        viewState.setScrollTopVisible(position >= 20)

        viewState.refreshContent()
    }

    /**
     * Runs once, when the first view attaches. QR scanning is offered only when there is a back
     * camera, and the offer is shown only when the terms need no acceptance.
     */
    override fun onFirstViewAttach() {
        viewState.setQrScanVisible(hasBackCamera())
        viewState.setOfferVisible(!termsOfUseManager.needsTermsAcceptance())

        logScreenShown()
    }

    /**
     * Terms are accepted and the loading and hidden-content state is set before the prefix check,
     * so both branches start from that state. A UIN that fails isPayableUin, such as "12345",
     * makes no request; the input is reset and a failure event is logged.
     */
    open fun loadOrderByUin(uin: String) {
        termsOfUseManager.acceptTermsIfRequired()

        viewState.showLoading()
        viewState.hideContent()

        if (isPayableUin(uin)) {
            logUinAdded()

            // The observer's onStart turns the loading indicator on when the subscription begins,
            // and both onSuccess and onError turn it off first.
            subscribeSingle(model.getUinInfo(uin), object : DisposableSingleObserver<OrderInfo>() {

                override fun onStart() {
                    super.onStart()

                    viewState.setLoading(true)
                }

                override fun onSuccess(result: OrderInfo) {
                    viewState.setLoading(false)

                    // Sync models are refreshed before navigating. isNew then chooses between the
                    // prepay screen and the paid screen, which receives the original uin.
                    handleOrderLoaded(result)

                    if (result.isNew)
                        viewState.openPrepay(result)
                    else
                        viewState.openPaidScreen(uin, result.numberData)
                }

                override fun onError(throwable: Throwable) {
                    viewState.setLoading(false)

                    // Network-level exceptions map to the connection error and HTTP status
                    // failures to the HTTP error. InternalServerException shows its error message,
                    // or an empty string if that is null. An empty result maps to uin-not-found,
                    // and anything else to the unknown error.
                    when (throwable) {
                        is UnknownHostException,
                        is ConnectException,
                        is SSLException -> showConnectionError()

                        is HttpException -> showHttpError()

                        is InternalServerException -> showUinNotFound(throwable.error.message ?: "")

                        is EmptyResultException -> showUinNotFoundError()

                        else -> showUnknownError()
                    }

                    // Failure analytics and error logging run after the panel is shown, whichever
                    // error branch was taken.
                    logFailScreenShown()

                    CommonUtils.logError(throwable)
                }
            })
        } else {
            viewState.setLoading(false)
            viewState.resetUinState()

            logFailScreenShown()
        }
    }

    open fun onCloseClick() = viewState.closeScreen()

    companion object {
        // onActivityResult ignores any result whose request code differs from this value.
        private const val REQUEST_QR_CODE_SCANNER = 999
    }

}
