package app.elvenor

/**
 * One row of a tax's partial-payment history: the state text, the paid amount in kopecks and the
 * payment date, each null when the server left it out.
 */
data class ElveNorItem(
    val amount: String?,
    val percent: Long?,
    val date: String?
)
