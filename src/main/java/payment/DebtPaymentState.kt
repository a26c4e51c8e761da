/*
 * Holds one debt type's payment progress, with flags for paid, overdue and selected.
 */
package payment

import ru.syredex.android.common.entities.DebtType

class DebtPaymentState(
        val type: DebtType,
        var paidCount: Int,
        var totalCount: Int,
        var timestamp: Long,
        val isOverdue: Boolean,
        var isPaid: Boolean = false) {

    var isSelected: Boolean = false
}
