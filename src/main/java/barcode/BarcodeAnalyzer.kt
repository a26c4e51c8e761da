package barcode

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Camera frame analyzer that runs ML Kit barcode detection limited to [formats] (Barcode.FORMAT_*
 * codes) and hands every detected barcode to [onSuccess], a detection failure to [onFailure], and
 * calls [onComplete] once the frame is done and released.
 */
class BarcodeAnalyzer(
    formats: IntArray,
    private val onSuccess: (Barcode) -> Unit,
    private val onFailure: (Exception) -> Unit,
    private val onComplete: () -> Unit
) : ImageAnalysis.Analyzer {

    private val scanner = BarcodeScanning.getClient(
        if (formats.isEmpty()) {
            BarcodeScannerOptions.Builder().build()
        } else {
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(formats.first(), *formats.drop(1).toIntArray())
                .build()
        }
    )

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            imageProxy.close()
            onComplete()
            return
        }

        val image = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

        // The frame is held until detection finishes, so the next one is analyzed only after.
        scanner.process(image)
            .addOnSuccessListener { barcodes -> barcodes.forEach(onSuccess) }
            .addOnFailureListener(onFailure)
            .addOnCompleteListener {
                imageProxy.close()
                onComplete()
            }
    }
}
