/*
 * Holds a record's payment and fine documents plus a saved list position.
 */
package app.zennero

data class DocumentsVO(
    val id: Long,
    val paymentDocument: String?,
    val fineDocument: String?
) {
    var listAndDiff: Pair<Int, Int>? = null
}
