package app.fines.list

import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

/**
 * Fines and orders of one list, split into the groups the fines screens show. Items deleted by
 * the user fall only into deletedFines / deletedOrders.
 */
data class FineOrderLists(
    val fines: List<Fine> = emptyList(),
    val orders: List<Order> = emptyList()
) {
    private val activeFines = fines.filterNot { it.deletedByUser }
    private val activeOrders = orders.filterNot { it.deletedByUser }

    val notPaidFines = activeFines.filter { it.fineStatus == "notpaid" && !it.isOverdue }
    val overdueFines = activeFines.filter { it.fineStatus == "notpaid" && it.isOverdue }
    val additionalFines = activeFines.filter { it.isAdditionalAccrual }
    val additionalAccrualFines get() = additionalFines
    val inProgressFines = activeFines.filter { it.isInProgress }
    val movedToOrderFines = activeFines.filter { it.isMovedToOrder }
    val paidFines = activeFines.filter { it.isFinished }

    /** Fines whose status belongs to none of the groups above; listed with the not-paid ones. */
    val otherNotPaidFines = activeFines.filterNot {
        it.fineStatus == "notpaid" || it.isAdditionalAccrual || it.isInProgress || it.isMovedToOrder || it.isFinished
    }
    val unpaidFines = notPaidFines + otherNotPaidFines
    val deletedFines = fines.filter { it.deletedByUser }

    val notPaidOrders = activeOrders.filter { it.status == "notpaid" }
    val additionalOrders = activeOrders.filter { it.isAdditionalAccrual() }
    val inProgressOrders = activeOrders.filter { it.isInProgress() }
    val paidOrders = activeOrders.filter { it.isFinished() }
    val finishedOrders get() = paidOrders
    val deletedOrders = orders.filter { it.deletedByUser }

    fun hasUnpaidOrInProgress() = unpaidFines.isNotEmpty() || notPaidOrders.isNotEmpty() || inProgressOrders.isNotEmpty()

    fun hasAccrualOrOverdueFines() = additionalFines.isNotEmpty() || overdueFines.isNotEmpty()

    fun getItemCount() = fines.size + orders.size
}
