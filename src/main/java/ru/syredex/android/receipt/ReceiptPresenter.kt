/*
 * Drives the receipt screen. restoreState fills the id, URL, debt type and file type from a
 * bundle, using the keys createIntent writes, and it must run before onFirstViewAttach reads the
 * lateinit fields or that read throws. On first attach the presenter sets the title and shows the
 * URL, and for payment files only it fetches a status code that decides whether the success view
 * and the bottom bar are visible. Share and download both use the URL with the pdf flag added.
 * Download checks storage permission only before Android 10, then hands the file to
 * enqueueDownloadWithName.
 */
package ru.syredex.android.receipt

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.base2.LoadablePresenter
import app.base2.ValuePresenter
import app.review.FeatureStore
import moxy.InjectViewState
import receipt.DebtRepository
import receipt.ReceiptView
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import ru.rostaxes.android.R
import app.inject.AndroidVersion
import app.inject.DateUtils
import app.inject.checkPermission
import app.inject.enqueueDownloadWithName

@InjectViewState
class ReceiptPresenter(
    private val context: Context,
    private val receiptModel: DebtRepository,
    private val featureManager: FeatureStore,
    private val analyticsManager: AnalyticsTracker,
    private val androidVersionProvider: AndroidVersion,
    private val downloadManager: DownloadManager
) : BasePresenter<ReceiptView>() {

    /**
     * Zero means there is no id, and downloadReceipt then leaves the id out of the file name.
     */
    private var receiptId: Long = 0
    private lateinit var url: String
    private lateinit var type: DebtType
    private lateinit var fileType: ReceiptActivity.FileType

    override fun onFirstViewAttach() {
        analyticsManager.sendEvent(R.string.event_receipt_screen)

        val titleRes = when (fileType) {
            ReceiptActivity.FileType.PAYMENT -> R.string.receipt_title
            ReceiptActivity.FileType.FINE -> R.string.receipt_title_fine
        }

        viewState.setToolbarTitle(titleRes)
        viewState.setupWebView()
        viewState.setupClickListeners()
        viewState.showUrl(url)
        // Fine documents never get the bottom bar back from the status path, because
        // loadPaymentStatus returns early for them.
        if (fileType == ReceiptActivity.FileType.FINE) {
            viewState.setBottomBarVisible(false)
        }
        loadPaymentStatus()
    }

    // Status codes as returned in PaymentOrderFileStatusResponse
    private fun updateStatusView(status: Int) {
        // Codes other than 0, 1 and 2 leave both views unchanged. Only code 0 can show the bottom
        // bar, and only while feature 30 is absent.
        when (status) {
            0 -> {
                viewState.setBottomBarVisible(!featureManager.hasFeature(30))
                viewState.setSuccessVisible(false)
            }
            1 -> {
                viewState.setSuccessVisible(true)
                viewState.setBottomBarVisible(false)
            }
            2 -> {
                viewState.setSuccessVisible(false)
                viewState.setBottomBarVisible(false)
            }
        }
    }

    fun onClose() {
        viewState.showErrorDialog()
    }

    fun onShareClicked() {
        sendAnalyticsEvent(R.string.event_receipt_share_click)
        viewState.shareReceipt(withPdfParam(url))
    }

    fun restoreState(state: Bundle?) {
        if (state != null) {
            receiptId = state.getLong("extra_id")
            url = state.getString("extra_pdf_url") ?: ""
            type = DebtType.fromValue(state.getString("extra_type") ?: "")
            fileType = ReceiptActivity.FileType.fromValue(
                state.getString("extra_file_type") ?: ""
            )
        }
    }

    private fun sendAnalyticsEvent(actionId: Int) {
        analyticsManager.sendEvent(
            actionId,
            mapOf(
                "type" to fileType.value
            )
        )
    }

    fun downloadReceipt() {
        // With id 42 the file is named acme-invoice_42_<dd-MM-yyyy>.pdf. With id 0 the id slot
        // stays empty, giving acme-invoice__<dd-MM-yyyy>.pdf.
        val actualId = if (receiptId != 0L) receiptId.toString() else ""
        val dateNow = DateUtils.formatMillis(System.currentTimeMillis(), "dd-MM-yyyy")

        val fileName = "acme-invoice_${actualId}_$dateNow.pdf"

        enqueueDownloadWithName(downloadManager, withPdfParam(url), fileName)
        viewState.showDownloadStarted()
    }

    private fun withPdfParam(url: String): String {
        // Appends ?pdf=1 unless the URL already contains it, so "a/r" becomes "a/r?pdf=1" and a
        // URL that already holds it is returned unchanged.
        return url.takeUnless { it.contains("?pdf=1") }?.run { "$url?pdf=1" } ?: url
    }

    fun onDownloadClicked() {
        sendAnalyticsEvent(R.string.event_receipt_download_click)

        // From Android 10 on, no storage permission is checked. Earlier versions need
        // WRITE_EXTERNAL_STORAGE granted, or else the view is asked to request it instead of the
        // download starting.
        if (androidVersionProvider.isAndroid10OrLater || hasStoragePermission()) {
            downloadReceipt()
        } else {
            viewState.requestStoragePermission()
        }
    }

    private fun hasStoragePermission(): Boolean {
        return checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
    }


    fun onDismiss() {
        viewState.showStoragePermissionToast()
    }

    fun onRetry() {
        viewState.showPermissionDialog()
    }

    /**
     * Starts the download straight away without checking the permission again.
     */
    fun onDownloadRetry() {
        downloadReceipt()
    }

    fun loadDetails() {
        subscribeCompletable(
            receiptModel.fetchDebtSummary(receiptId, type),
            object : LoadablePresenter({ viewState }) {
                override fun onLoad() {
                    // A completed summary fetch is shown as status 1: the success view is visible
                    // and the bottom bar is hidden.
                    updateStatusView(1)
                }
            }
        )
    }

    private fun loadPaymentStatus() {
        if (fileType != ReceiptActivity.FileType.PAYMENT) {
            return
        }

        subscribeSingle(
            receiptModel.fetchDebt(receiptId, type),
            object : ValuePresenter<PaymentOrderFileStatusResponse>({ viewState }) {
                override fun onLoad(value: PaymentOrderFileStatusResponse) {
                    updateStatusView(value.ppStatus)
                }
            }
        )
    }

    companion object
}
