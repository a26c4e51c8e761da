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
import ru.syredex.android.common.network.EmptyResultException
import ru.syredex.android.common.network.InternalServerException
import ru.syredex.android.common.utils.CommonUtils
import ru.syredex.android.common.utils.TermsOfUseManager
import ru.syredex.android.order.entity.OrderInfo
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

    private fun showConnectionError() =
        viewState.showErrorScreen(
            R.string.pay_by_order_title_error_connection,
            R.string.pay_by_order_desc_error_connection
        )

    private fun showUinNotFound(uin: String) =
        viewState.showUinError(uin, R.string.pay_by_order_desc_error_uin_not_found)

    private fun showHttpError() =
        viewState.showErrorScreen(
            R.string.pay_by_order_title_error_http,
            R.string.pay_by_order_desc_error_http
        )

    private fun showUinNotFoundError() =
        viewState.showErrorScreen(
            R.string.pay_by_order_title_error_uin_not_found,
            R.string.pay_by_order_desc_error_uin_not_found
        )

    private fun showUnknownError() =
        viewState.showErrorScreen(
            R.string.pay_by_order_title_error_unknown,
            R.string.pay_by_order_desc_error_unknown
        )


    private fun handleOrderLoaded(orderInfo: OrderInfo) =
        orderInfo.paymentData?.let { model.savePaymentData(it) }

    private fun logScreenShown() = analyticsManager.sendEvent(R.string.event_pay_by_order_screen)

    private fun logFailScreenShown() = analyticsManager.sendEvent(R.string.event_pay_by_order_fail_screen)

    private fun logCameraDenied() = analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_denied)

    private fun logCameraGranted() = analyticsManager.sendEvent(R.string.event_pay_by_order_permission_camera_granted)

    private fun logScanClick() = analyticsManager.sendEvent(R.string.event_pay_by_order_scan_click)

    private fun logUinAdded() = analyticsManager.sendEvent(R.string.event_pay_by_order_uin_added)

    /**
     * True if at least one camera reports a back-facing lens; a device with no cameras yields
     * false, which disables scanning.
     */
    private fun hasBackCamera(): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

        return manager.cameraIdList
            .map { manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK }
            .contains(true)
    }

    open fun onCameraPermissionGranted() {
        logCameraGranted()

        viewState.closeScreen()
    }

    open fun onCameraPermissionDenied() = logCameraDenied()

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result of the scanner request that carries data is used; a missing
        // "UIN" extra sets an empty UIN.
        if (requestCode == REQUEST_QR_CODE_SCANNER && resultCode == Activity.RESULT_OK && data != null) {
            viewState.setUin(data.getStringExtra("UIN") ?: "")
        }
    }

    open fun onScanButtonClick() {
        logScanClick()

        viewState.openScanner()
    }

    open fun onScrollPositionChanged(position: Int) {
        // The scroll-to-top control shows from position 20 on: 19 hides it, 20 shows it.
        viewState.setScrollTopVisible(position >= 20)

        viewState.refreshContent()
    }

    override fun onFirstViewAttach() {
        viewState.setScanEnabled(hasBackCamera())
        // Terms are shown only while they have not been accepted.
        viewState.setTermsVisible(!termsOfUseManager.isAccepted)

        logScreenShown()
    }

    open fun loadOrderByUin(uin: String) {
        // Terms acceptance is reset on every lookup, even for a UIN that then fails the prefix
        // check.
        termsOfUseManager.reset()

        viewState.showLoading()
        viewState.hideContent()

        // A UIN without a listed prefix, including an empty one, never reaches the network; the
        // input is reset and counted as a failure screen.
        if (isPayableUin(uin)) {
            logUinAdded()

            subscribe(model.loadOrder(uin), object : DisposableSingleObserver<OrderInfo>() {

                override fun onStart() {
                    super.onStart()

                    viewState.setProgress(true)
                }

                override fun onSuccess(result: OrderInfo) {
                    viewState.setProgress(false)

                    // Payment data, when present, is saved before either screen is shown;
                    // showPayment may still receive null.
                    handleOrderLoaded(result)

                    if (result.isDirectPayment)
                        viewState.showOrder(result)
                    else
                        viewState.showPayment(uin, result.paymentData)
                }

                override fun onError(throwable: Throwable) {
                    viewState.setProgress(false)

                    // Network-level exceptions map to the connection screen; an
                    // InternalServerException shows its uinNotFound value, or an empty string when
                    // that is null.
                    when (throwable) {
                        is UnknownHostException,
                        is ConnectException,
                        is SSLException -> showConnectionError()

                        is HttpException -> showHttpError()

                        is InternalServerException -> showUinNotFound(throwable.orderInfo.uinNotFound ?: "")

                        is EmptyResultException -> showUinNotFoundError()

                        else -> showUnknownError()
                    }

                    // Every error path logs the failure event and the throwable, whatever screen
                    // was chosen.
                    logFailScreenShown()

                    CommonUtils.logError(throwable)
                }
            })
        } else {
            viewState.resetUinInput()

            logFailScreenShown()
        }
    }

    open fun onCloseClick() = viewState.closeScreen()

    companion object {
        // onActivityResult ignores results with any other request code.
        private const val REQUEST_QR_CODE_SCANNER = 999
    }

}
