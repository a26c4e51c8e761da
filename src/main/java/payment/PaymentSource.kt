package payment

import ru.syredex.android.payment.entities.PaymentData

class PaymentSource(val id: Long,
                    val type: PaymentData.DebtCategory,
                    val title: String,
                    val description: String?,
                    var amount: Long,
                    val number: String,
                    val preferred: Boolean = false,
                    val limit: Long? = null,
                    var firstPart: Long? = null,
                    var secondPart: Long? = null,
                    val enabled: Boolean = false) {

    /**
     * These UI flags are not constructor arguments, so every new source starts active, available,
     * unselected, collapsed and unchanged.
     */
    var isActive = true
    var isSelected = false
    var isAvailable = true
    var isExpanded = false
    var isChanged = false

    /** Set when the row is shown without its selection checkbox, e.g. the final-sum row. */
    var isCheckboxHidden = false

    /** The discount taken off [amount]; null or 0 when there is none. */
    var discount: Long? = null

    /** The sum before the discount, shown struck through beside [amount]. */
    var discountSum: Long? = null
}
