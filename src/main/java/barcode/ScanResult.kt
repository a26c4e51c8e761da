/*
 * Holds a scan's optional decoded text and raw bytes, plus its format.
 */
package barcode

data class ScanResult(
    val text: String?,
    val rawBytes: ByteArray?,
    val format: ScanFormat,
)
