/*
 * Runs a camera screen for scanning QR and barcodes, driven by a Moxy presenter that uses view
 * callbacks to decide when to ask for camera permission, start the camera and start or stop
 * scanning. Permission results and rationale answers go to the presenter, which then calls back
 * startCamera, startScanning, showScanError or returnUin. CameraX binds a preview and an
 * ImageAnalysis whose analyzer runs on a single-thread executor. The isScanning flag gates the
 * analyzer's callbacks, so only the first decoded code reaches the presenter until scanning is
 * turned on again. A found UIN is handed back both as an activity result and as fragment results.
 */
package barcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import app.base.fragment.BaseBindingFragment
import app.ui.binding.FragmentQrScanBinding
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.common.Barcode
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.uin.qr.RenbeLixQrScanActivity
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter
import ru.rostaxes.android.R
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RenbeLixQrScanFragment : BaseBindingFragment<FragmentQrScanBinding>(), RenbeLixQrScanView {

    private val presenter by moxyPresenter { App.appComponent.getRenbeLixQrScanPresenter() }

    /**
     * Read on the analysis thread and written on the main thread; while it is false, the analyzer
     * drops both results and errors.
     */
    private var isScanning = false

    private lateinit var analysisExecutor: ExecutorService

    /**
     * There are three outcomes: granted; denied with no rationale to show, which is treated as a
     * permanent denial; or denied while a rationale is still due.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                presenter.onPermissionGranted()
            } else if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                presenter.onPermissionForeverDenied()
            } else {
                presenter.onPermissionDenied()
            }
        }

    private val barcodeResultRequest =
        registerForActivityResult(RenbeLixQrScanContract()) {
            // Permission is checked again on return, whatever the scan activity returned.
            checkCameraPermission()
        }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentQrScanBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        binding.closeIcon.setOnClickListener { presenter.closeScreen() }

        binding.requestButton.setOnClickListener { presenter.requestPermission() }
    }

    override fun onViewReady() {
        checkCameraPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A single thread means frames are analyzed one at a time; it is shut down in onDestroy.
        analysisExecutor = Executors.newSingleThreadExecutor()

        // The answer from a rationale dialog, a boolean under "enable_decoding_extra_key", is
        // forwarded to the presenter.
        setFragmentResultListener("enable_decoding_request_key") { _, bundle ->
            presenter.onRationaleResult(bundle.getBoolean("enable_decoding_extra_key"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
    }

    override fun onPause() {
        presenter.onViewPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    private fun checkCameraPermission() {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, so the system request is launched in both cases and its callback tells
        // them apart. When a rationale is due, the presenter handles it as a denial.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        } else {
            presenter.onPermissionDenied()
        }
    }

    private fun bindCamera(cameraProviderFuture: ListenableFuture<ProcessCameraProvider>) {
        // get() runs inside the future's listener, so it does not block. A failed provider future
        // shows the error dialog and skips binding.
        val cameraProvider = try {
            cameraProviderFuture.get()
        } catch (e: Exception) {
            presenter.showScanError()
            return
        }

        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
        }

        // 1280x720 is only a target, and CameraX may pick a nearby size.
        val imageAnalyzer = ImageAnalysis.Builder()
            .setTargetResolution(Size(1280, 720))
            .build()
            .apply {
                setAnalyzer(
                    analysisExecutor,
                    BarcodeAnalyzer(
                        barcodeFormats,
                        { barcodeResult ->
                            if (isScanning) {
                                // The flag is cleared before reporting so that frames already
                                // queued are ignored. For example, two frames holding the same
                                // code give one onBarcodeScanned call.
                                stopScanning()

                                presenter.onBarcodeScanned(
                                    ScanResult(
                                        barcodeResult.getRawValue(),
                                        barcodeResult.getRawBytes(),
                                        getScannedFormat(barcodeResult.getFormat())
                                    )
                                )
                            }
                        },
                        { if (isScanning) presenter.showScanError() },
                        {}
                    )
                )
            }

        // Clears earlier bindings so that a repeated startCamera does not bind the use cases
        // twice.
        cameraProvider.unbindAll()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        try {
            // bindToLifecycle ties the camera to this fragment's lifecycle, so it stops and
            // restarts along with it.
            val camera = cameraProvider.bindToLifecycle(
                this,
                cameraSelector,
                preview,
                imageAnalyzer
            )
            // The torch button is shown only for cameras that have a flash unit.
            if (camera.cameraInfo.hasFlashUnit()) {

                // Shared by the click listener and the torch-state observer.
                var isTorchOn = false

                binding.flashIcon.visibility = View.VISIBLE

                binding.flashIcon.setOnClickListener {
                    isTorchOn = !isTorchOn
                    camera.cameraControl.enableTorch(isTorchOn)
                }

                // The observer overwrites isTorchOn with the real torch state, so the next tap
                // toggles from what the camera reports rather than from the last tap.
                camera.cameraInfo.torchState.observe(this) {
                    isTorchOn = it == TorchState.ON

                    binding.flashIcon.setImageResource(
                        if (isTorchOn) R.drawable.ic_code_scanner_flash_on
                        else R.drawable.ic_code_scanner_flash_off
                    )
                }
            } else {
                binding.flashIcon.visibility = View.GONE
            }
        } catch (e: Exception) {
            // Binding failures, such as no matching back camera, end in the error dialog instead
            // of a crash.
            presenter.showScanError()
        }
    }

    /**
     * Opens the scan activity through RenbeLixQrScanContract. Its result is not used; only the
     * permission check that follows on return runs.
     */
    override fun requestCameraPermission() {
        barcodeResultRequest.launch(null)
    }

    override fun launchPermissionRequest() {
        cameraPermissionRequest.launch(Manifest.permission.CAMERA)
    }

    override fun startCamera() {
        val cameraProviderFuture = try {
            ProcessCameraProvider.getInstance(requireContext())
        } catch (e: Exception) {
            presenter.showScanError()
            return
        }

        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture) },
            ContextCompat.getMainExecutor(requireContext())
        )
    }

    override fun pauseScanning() {
        stopScanning()
    }

    override fun startScanning() {
        isScanning = true
    }

    override fun stopScanning() {
        isScanning = false
    }

    override fun showScanError() {
        // Dialog work is posted to the UI thread because the error path can begin in the analyzer
        // callback on analysisExecutor.
        requireActivity().runOnUiThread {
            // The dialog is not cancelable, so OK is the only way out, and pressing it turns
            // scanning back on.
            com.google.android.material.dialog.MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.app_error)
                .setMessage(R.string.pay_by_order_error_scan)
                .setPositiveButton(R.string.app_ok) { _, _ ->
                    isScanning = true
                }
                .setCancelable(false)
                .create().apply {
                    setCanceledOnTouchOutside(false)
                    show()
                }
        }
    }

    override fun setPermissionsVisible(visible: Boolean) {
        binding.permissionsGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    /**
     * The UIN is delivered as the activity result under "UIN", which RenbeLixQrScanContract reads,
     * and as a fragment result.
     */
    override fun returnUin(uin: String) {
        requireActivity().runOnUiThread {
            val activity = requireActivity()
            val returnIntent = Intent()
            returnIntent.putExtra("UIN", uin)
            activity.setResult(Activity.RESULT_OK, returnIntent)

            // Sent in every case, so a listener for "uin_request_key" on the parent fragment
            // manager receives it whether or not the activity finishes.
            setFragmentResult("uin_request_key", bundleOf("uin_extra_key" to uin))

            // Inside the scan activity, the result ends the screen. When hosted elsewhere, a
            // "pager_request_key" result with value 1 goes to the activity's fragment manager
            // instead.
            if (requireActivity() is RenbeLixQrScanActivity) {
                requireActivity().finish()
            } else {
                val fm = requireActivity().supportFragmentManager
                fm.setFragmentResult(
                    "pager_request_key",
                    bundleOf("pager_extra_key" to 1)
                )
            }
        }
    }

    companion object {
        // Aztec, QR code and Code 128 formats
        private val barcodeFormats = intArrayOf(
            Barcode.FORMAT_AZTEC,
            Barcode.FORMAT_QR_CODE,
            Barcode.FORMAT_CODE_128
        )

        /**
         * Maps ML Kit format constants to ScanFormat. For example, Barcode.FORMAT_QR_CODE gives
         * QR_CODE, and any other value, such as FORMAT_EAN_13, gives UNKNOWN.
         */
        private fun getScannedFormat(format: Int): ScanFormat {
            return when (format) {
                Barcode.FORMAT_CODE_128 -> ScanFormat.CODE_128
                Barcode.FORMAT_QR_CODE -> ScanFormat.QR_CODE
                Barcode.FORMAT_AZTEC -> ScanFormat.AZTEC
                else -> ScanFormat.UNKNOWN
            }
        }
    }
}
