package viewobjects

/**
 * The amount breakdown row: the [fee] and the [fullAmount] with their titles, the commission
 * description, the [totalAmount] to pay, the commission type and the debt type's description.
 * [splitAmount] is the part of the commission not shown as the fee; [fakePercent] and [percent]
 * replace the amounts by percentages.
 */
class AmountVO(
    val fee: Long,
    val fullAmount: Long,
    val feeTitle: String,
    val fullAmountTitle: String,
    val commissionDescription: String?,
    val totalAmount: Long,
    val commissionType: String,
    val description: String?,
    val splitAmount: Long? = null,
    val fakePercent: Int? = null,
    val percent: Int? = null
)
