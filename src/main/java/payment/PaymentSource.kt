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
}
