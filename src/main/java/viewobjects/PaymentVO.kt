package viewobjects

import ru.syredex.android.payment.entities.PaymentData

/**
 * One debt row of the prepay list: a fine, an order or a tax. Rows start selected when they can
 * be paid; the presenter toggles [isSelected] and marks the group's [isLast] and [isSingle] rows.
 *
 * [isPayable] is false when the debt's status no longer takes a payment (paid, in progress,
 * closed), [isEnabled] is false when nothing is left to pay, and [needsConfirmation] asks the user
 * to confirm the debt is still actual before it is selected.
 */
class PaymentVO(
    val id: Long,
    val itemType: PaymentData.DebtCategory,
    val title: String,
    val amount: Long,
    val isPayable: Boolean,
    val isEnabled: Boolean = amount > 0L,
    val needsConfirmation: Boolean = false,
    var isSelected: Boolean = isPayable && isEnabled
) {

    /** The row is an order (enforcement proceeding), not a plain fine or a tax. */
    val isOrder: Boolean
        get() = itemType == PaymentData.DebtCategory.ORDER

    var isLast: Boolean = false

    var isSingle: Boolean = false
}
