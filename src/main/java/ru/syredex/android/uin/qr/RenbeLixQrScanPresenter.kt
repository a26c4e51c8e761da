/*
 * Drives the barcode scanning screen by tracking camera permission and pause state. The camera
 * starts only once permission is granted and the view is resumed, in whichever order those two
 * events arrive. A scanned result first stops scanning and is then routed by format: Aztec and QR
 * text is split on '|' and searched for a named field, while Code 128 text is checked for fixed
 * markers and lengths. Accepted values go back to the view through returnUin with a success event.
 * Unrecognised content shows an error, reports the format and text to the repository and records a
 * failure event.
 */
package ru.syredex.android.uin.qr

import app.analytics.AnalyticsTracker
import barcode.RenbeLixQrScanView
import barcode.ScanFormat
import barcode.ScanResult
import java.nio.charset.Charset
import app.uin.UinInfoRepository
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.inject.logMessage

class RenbeLixQrScanPresenter(
    private val model: UinInfoRepository,
    private val analyticsManager: AnalyticsTracker
): BasePresenter<RenbeLixQrScanView>() {

    /**
     * Starts as paused and denied until the view reports otherwise.
     */
    private var isPaused = true
    private var permissionState = PermissionState.DENIED

    /**
     * DENIED and FOREVER_DENIED send requestPermission to different view calls, while GRANTED
     * makes it do nothing.
     */
    private enum class PermissionState {
        GRANTED, DENIED, FOREVER_DENIED
    }

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_qr_screen)
    }

    fun onPermissionGranted() {
        permissionState = PermissionState.GRANTED
        viewState.setPermissionsVisible(false)
        // Granting while paused only records the state; onViewResumed starts the camera later,
        // once the view is resumed.
        if (!isPaused) {
            viewState.startCamera()
            viewState.startScanning()
        }
    }

    fun requestPermission() {
        when (permissionState) {
            PermissionState.DENIED -> viewState.launchPermissionRequest()
            PermissionState.FOREVER_DENIED -> viewState.requestCameraPermission()
            else -> Unit
        }
    }

    fun onPermissionDenied() {
        permissionState = PermissionState.DENIED
        viewState.setPermissionsVisible(true)
    }

    fun onPermissionForeverDenied() {
        permissionState = PermissionState.FOREVER_DENIED
        viewState.setPermissionsVisible(true)
    }

    fun onRationaleResult(granted: Boolean) {
        if (granted) {
            viewState.startScanning()
        }
    }

    fun onViewResumed() {
        isPaused = false
        if (permissionState == PermissionState.GRANTED) {
            viewState.startCamera()
            viewState.startScanning()
        }
    }

    fun onViewPaused() {
        isPaused = true
        viewState.pauseScanning()
    }

    fun showScanError() {
        viewState.showScanError()
    }

    fun onBarcodeScanned(result: ScanResult) {
        viewState.stopScanning()
        handleScanResult(result)
    }

    fun closeScreen() {
        viewState.closeScreen()
    }

    private fun handleScanResult(result: ScanResult) {
        logMessage(3, "result: $result")
        // The chosen name is the text a segment must contain: Aztec looks for docIdx and QR for
        // uin. Code 128 takes its own path, and any other format is dropped without showing an
        // error.
        val queryParamName = when (result.format) {
            ScanFormat.AZTEC -> "docIdx"
            ScanFormat.QR_CODE -> "uin"
            ScanFormat.CODE_128 -> return processCode128Result(result)
            else -> return
        }
        processQrByPrefix(result, queryParamName)
    }

    private fun processQrByPrefix(result: ScanResult, prefix: String) {
        val qrData = result.tryDecode()
        // Example: 'a|uin=123|b' splits into three segments, only 'uin=123' matches, and its
        // digits '123' are returned. Each matching segment triggers its own success event and
        // returnUin call.
        if (qrData.contains(prefix)) {
            qrData.split("|")
                .filter { it.contains(prefix) }
                .forEach {
                    trackSuccess()
                    viewState.returnUin(it.filter(Char::isDigit))
                }
        } else {
            handleUnknownResult(result)
        }
    }

    private fun processCode128Result(result: ScanResult) {
        val resultDecoded = result.tryDecode()
        when {
            // Text containing neither marker counts as unknown, whatever its length; otherwise the
            // length picks the case.
            !(resultDecoded.contains("188") || resultDecoded.contains("182")) -> handleUnknownResult(result)
            resultDecoded.length == 20 -> {
                trackSuccess()
                viewState.returnUin(resultDecoded)
            }
            // Example: for a 60-character value, only its first 20 characters are returned.
            resultDecoded.length == 60 -> {
                trackSuccess()
                viewState.returnUin(resultDecoded.take(20))
            }
            else -> resultDecoded.split("|")
                .getOrNull(0)?.takeIf { it.filter(Char::isDigit).length == 20 }?.let { uin ->
                    trackSuccess()
                    // Only the first '|' segment is used. It is returned whole, non-digit
                    // characters included, when it holds exactly 20 digits.
                    viewState.returnUin(uin)
                }
        }
    }

    private fun handleUnknownResult(result: ScanResult) {
        viewState.showScanError()
        // The report text is the format, followed by the decoded content on a new line.
        result.run {
            reportError("$format  \n ${tryDecode()}")
            trackFailure()
        }
    }

    private fun reportError(error: String) {
        model.reportFailedScan(error).subscribe()
    }

    private fun trackSuccess() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_qr_screen_success)
    }

    private fun trackFailure() {
        analyticsManager.sendEvent(R.string.event_pay_by_order_qr_screen_fail)
    }

    companion object {
        // Scanned text, or the raw bytes read as Windows-1251; empty when neither is available
        private fun ScanResult.tryDecode(): String {
            // A failure while decoding gives the same empty result instead of propagating the
            // exception.
            try {
                return text ?: rawBytes?.let { String(it, charset) } ?: ""
            } catch (ex: Exception) {
                return ""
            }
        }

        private val charset = Charset.forName("Windows-1251")
    }
}
