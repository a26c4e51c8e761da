package taxes.ui

/**
 * Partial payment card of a tax that is already paid in part: the paid share in percent (the
 * progress bar value), the paid amount and the full amount.
 */
data class PartialPayPaidVo(
    val progress: Int,
    val paidAmount: Long,
    val fullAmount: Long
)
