package barcode

/**
 * The code formats the scanner reads; any other code is UNKNOWN.
 */
enum class ScanFormat {
    AZTEC,
    QR_CODE,
    CODE_128,
    UNKNOWN
}
