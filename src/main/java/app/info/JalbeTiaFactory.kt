/*
 * Builds the InfoItem status rows for a fine or an order from its deletion flag, status string,
 * discount and overdue flags, and sorted progress entries. getFineItems and getOrderItems check
 * conditions in a fixed order. Branches that yield one row fall through to a shared tail that
 * wraps it in a one-element list. Multi-row branches delegate to buildStatusItems or
 * buildPaymentItems and return early, and unrecognised statuses return an empty list. The only
 * state is the Context used for strings and plurals, which the companion helper reads through the
 * factory instance passed to it.
 */
package app.info

import android.content.Context
import app.zennero.InfoItem
import app.inject.DateUtils
import java.util.concurrent.TimeUnit
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.PayStatus
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R

class JalbeTiaFactory(
    private val context: Context,
) {

    companion object {

        /**
         * Picks the discount subtitle from the time left until discountExpirationDate. A missing
         * expiration date becomes 0L, which lies far in the past, so it always takes the short
         * subtitle branch. For example, an expiration three days ahead leaves about 259,200,000
         * ms, which is more than 86,400,000 ms, so the dated "dd MMM" text is shown. An expiration
         * 12 hours ahead gets the subtitle instead.
         */
        private fun discountLastDayText(fine: Fine, factory: JalbeTiaFactory): String {
            val date = fine.discountExpirationDate?.let(DateUtils::parseIsoToMillis) ?: 0L
            // The comparison is strict, so exactly one day left, or any past date, falls to the
            // subtitle without a date.
            return if ((date - System.currentTimeMillis()) > TimeUnit.DAYS.toMillis(1L)) {
                factory.context.getString(
                    R.string.fine_details_discount_last_day_test,
                    DateUtils.formatMillis(date, "dd MMM"),
                )
            } else {
                factory.context.getString(R.string.fine_details_discount_last_day_test_subtitle)
            }
        }
    }


    /**
     * Used for fines whose isOrderFine flag is set; this check comes before any look at
     * fineStatus.
     */
    private fun movedToOrderItem() = InfoItem(
        type = InfoPresenter.InfoType.FINE_OPEN_ORDER,
        title = R.string.fine_info_moved_to_order,
        description = context.getString(R.string.fine_info_moved_to_order_description),
        event = R.string.event_fine_status_moved_to_order,
        icon = R.drawable.ic_moved_to_order_status,
        iconBackgroundColor = R.color.base_red_deep,
    )

    private fun statuteOfLimitationsItem() = InfoItem(
        type = InfoPresenter.InfoType.FINE_STATUTE_OF_LIMITATIONS,
        title = R.string.fine_paid_statute_of_limitations,
        description = null,
        event = R.string.event_fine_status_closed,
        icon = R.drawable.ic_status_double_check,
        iconBackgroundColor = R.color.base_green,
    )

    /**
     * The description is the deletion date already formatted by the caller, and null leaves the
     * row without a subtitle. Both getFineItems and getOrderItems share this row.
     */
    private fun deletedByUserItem(deletedDate: String?) = InfoItem(
        type = InfoPresenter.InfoType.NONE,
        title = R.string.fine_info_deleted_by_user,
        description = deletedDate,
        event = R.string.event_fine_status_deleted_by_user,
        icon = R.drawable.ic_app_close,
        iconBackgroundColor = R.color.base_red,
    )

    private fun inProgressItem() = InfoItem(
        type = InfoPresenter.InfoType.FINE_IN_PROGRESS,
        title = R.string.fine_info_in_progress,
        description = null,
        event = R.string.event_fine_status_in_progress,
        icon = R.drawable.ic_fine_details_wait,
        iconBackgroundColor = R.color.base_black,
    )

    private fun closedByUserItem() = InfoItem(
        type = InfoPresenter.InfoType.FINE_CLOSED_BY_USER,
        title = R.string.fine_closed_by_user_title,
        description = null,
        event = R.string.event_fine_status_closed_by_user,
        icon = R.drawable.ic_status_double_check,
        iconBackgroundColor = R.color.base_green,
    )

    /**
     * Builds the rows for the additional-accrual case. An optional paid row comes first, then an
     * optional closed row, and the accrual row is always last. The list therefore holds one to
     * three items. For example, a completed paid entry with a null closed entry gives [paid,
     * accrual].
     */
    private fun buildStatusItems(
        id: Long,
        type: OffenceType,
        paid: PayStatus?,
        closed: PayStatus?,
    ): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        // A null entry and an entry with status false are treated the same, so no paid row is
        // added for either.
        if (paid?.status == true) {
            items += InfoItem(
                type = when (type) {
                    OffenceType.FINE -> InfoPresenter.InfoType.FINE_PAID
                    OffenceType.ORDER -> InfoPresenter.InfoType.ORDER_PAID
                },
                title = R.string.fine_info_paid,
                description = paid.date?.let { DateUtils.formatShortDateTime(context.resources, it) },
                event = R.string.event_fine_status_paid,
                icon = R.drawable.ic_status_check,
                iconBackgroundColor = R.color.base_green,
                actionLoading = false,
                offenceId = id,
            )
        }
        if (closed?.status == true) {
            items += InfoItem(
                type = InfoPresenter.InfoType.FINE_CLOSED,
                title = R.string.fine_info_closed,
                description = closed.date?.let { DateUtils.formatShortDateTime(context.resources, it) },
                event = R.string.event_fine_status_closed,
                icon = R.drawable.ic_status_double_check,
                iconBackgroundColor = R.color.base_green,
                actionLoading = false,
            )
        }
        // Added on every path, so the accrual row is present even when both progress entries are
        // null.
        items += InfoItem(
            type = when (type) {
                OffenceType.FINE -> InfoPresenter.InfoType.FINE_ADDITIONAL_ACCRUAL
                OffenceType.ORDER -> InfoPresenter.InfoType.ORDER_ADDITIONAL_ACCRUAL
            },
            title = R.string.fines_accrual,
            description = null,
            event = when (type) {
                OffenceType.FINE -> R.string.event_fine_status_additional_accrual
                OffenceType.ORDER -> R.string.event_order_status_additional_accrual
            },
            icon = R.drawable.ic_fine_status_accrual,
            iconBackgroundColor = R.color.base_red,
        )
        return items
    }

    /**
     * Builds the rows for a paid or closed offence that is not an accrual. The hasDiscount flag
     * only suppresses the paid row. Callers pass fine.isPaidAnotherWhere for fines and
     * order.isFileUrlEmpty() for orders. The result can be empty, for example when paid is
     * incomplete and closed is null.
     */
    private fun buildPaymentItems(
        id: Long,
        type: OffenceType,
        fileUrl: String?,
        status: String?,
        paid: PayStatus?,
        closed: PayStatus?,
        hasDiscount: Boolean
    ): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        // The paid row carries fileUrl as its action. It stays loading while there is no second
        // progress entry, so a lone completed entry gives one paid row with actionLoading true.
        if (paid?.status == true && !hasDiscount) {
            items += InfoItem(
                type = when (type) {
                    OffenceType.FINE -> InfoPresenter.InfoType.FINE_PAID
                    OffenceType.ORDER -> InfoPresenter.InfoType.ORDER_PAID
                },
                title = R.string.fine_info_paid,
                description = paid.date?.let { DateUtils.formatShortDateTime(context.resources, it) },
                event = R.string.event_fine_status_paid,
                icon = R.drawable.ic_status_check,
                iconBackgroundColor = R.color.base_green,
                action = fileUrl,
                actionLoading = closed === null,
                offenceId = id,
            )
        }
        // With no second progress entry, nothing beyond the optional paid row is added.
        if (closed != null) {
            if (closed.status) {
                items += InfoItem(
                    type = InfoPresenter.InfoType.FINE_CLOSED,
                    title = R.string.fine_info_closed,
                    description = closed.date?.let { DateUtils.formatShortDateTime(context.resources, it) },
                    event = R.string.event_fine_status_closed,
                    icon = R.drawable.ic_status_double_check,
                    iconBackgroundColor = R.color.base_green,
                )
            } else if (status == "paid") {
                items += InfoItem(
                    type = when (type) {
                        OffenceType.FINE -> InfoPresenter.InfoType.FINE_CLOSED
                        OffenceType.ORDER -> InfoPresenter.InfoType.ORDER_PAID
                    },
                    title = R.string.payment_status_waiting_for_payment,
                    description = null,
                    event = R.string.event_fine_status_paid,
                    icon = R.drawable.ic_fine_details_wait,
                    iconBackgroundColor = R.color.base_black,
                    actionLoading = true,
                )
            }
        }
        return items
    }

    /**
     * The checks run in this order: deletedByUser, then isOrderFine, then a "movedToOrder" status,
     * then the fineStatus string. Inside "notpaid" the order is active discount, then overdue,
     * then plain unpaid. Inside the paid-like statuses the order is additional accrual, then
     * closed by user, then rule "110", then payment rows.
     */
    fun getFineItems(fine: Fine): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        // Only branches that yield a single InfoItem reach this assignment; every branch that
        // builds a list or an empty result returns from the method directly.
        val item = when {
            fine.deletedByUser -> {
                // The deletion date is converted to milliseconds and formatted as "yyyy-MM-dd
                // HH:mm:ss"; a null deletedDate gives a row with no description.
                deletedByUserItem(fine.deletedDate?.toLong()?.let { DateUtils.formatMillis(it, "yyyy-MM-dd HH:mm:ss") })
            }
            else -> {
                when {
                    fine.isOrderFine -> movedToOrderItem()
                    // A "movedToOrder" status without the isOrderFine flag produces no rows at
                    // all.
                    fine.fineStatus == "movedToOrder" -> return emptyList()
                    else -> {
                        when (fine.fineStatus) {
                            "notpaid" -> {
                                // In every notpaid branch, hasPendingDiscount switches the row to
                                // the yellow partial-payment style.
                                val partialPayment = fine.hasPendingDiscount
                                val discount = fine.hasActiveDiscount
                                // An active discount wins over the overdue flag, so an overdue
                                // fine with a discount still shows the discount row.
                                when {
                                    discount -> {
                                        val type: InfoPresenter.InfoType
                                        val title: Int
                                        val icon: Int
                                        val iconBackgroundColor: Int
                                        if (partialPayment) {
                                            type = InfoPresenter.InfoType.FINE_PARTIAL
                                            title = R.string.fine_info_partial_payment_title
                                            icon = R.drawable.ic_fine_info
                                            iconBackgroundColor = R.color.base_yellow
                                        } else {
                                            type = InfoPresenter.InfoType.FINE_NOT_PAID
                                            title = R.string.fine_details_discount_title_test
                                            icon = R.drawable.ic_fine_discount
                                            iconBackgroundColor = R.color.base_green
                                        }
                                        // Returns its own one-element list, so this row skips the
                                        // shared tail at the end of the method.
                                        return listOf(
                                            InfoItem(
                                                type = type,
                                                title = title,
                                                description = discountLastDayText(fine, this),
                                                event = R.string.event_fine_status_not_paid,
                                                icon = icon,
                                                iconBackgroundColor = iconBackgroundColor,
                                            ),
                                        )
                                    }
                                    // The overdue text uses the absolute value of daysLeftToPay,
                                    // so -3 reads as 3 days overdue, while 0 leaves the
                                    // description null. Unlike the other rows, this one sets
                                    // explicit title, subtitle and value colours, which differ
                                    // between the partial and the plain style.
                                    fine.isOverdue -> InfoItem(
                                        type = if (partialPayment) InfoPresenter.InfoType.FINE_PARTIAL else InfoPresenter.InfoType.FINE_OVERDUE,
                                        title = if (partialPayment) R.string.fine_info_partial_payment_title else R.string.fine_info_overdue,
                                        description = Math.abs(fine.daysLeftToPay).takeIf { it > 0 }?.let {
                                            // getQuantityString chooses the plural form of
                                            // R.plurals.days for the count and also inserts the
                                            // count into the text.
                                            context.getString(R.string.fine_details_overdue, context.resources.getQuantityString(R.plurals.days, it, it))
                                        },
                                        event = R.string.event_fine_status_not_paid,
                                        icon = if (partialPayment) R.drawable.ic_fine_info else R.drawable.ic_status_not_paid,
                                        iconBackgroundColor = if (partialPayment) R.color.base_yellow else R.color.base_white,
                                        titleColor = if (partialPayment) R.color.base_black else R.color.base_white,
                                        subtitleColor = if (partialPayment) R.color.base_gray else R.color.base_white,
                                        valueColor = if (partialPayment) R.color.base_white else R.color.base_red,
                                    )
                                    else -> InfoItem(
                                        type = if (partialPayment) InfoPresenter.InfoType.FINE_PARTIAL else InfoPresenter.InfoType.FINE_NOT_PAID,
                                        title = if (partialPayment) R.string.fine_info_partial_payment_title else R.string.fine_info_not_paid,
                                        description = fine.daysLeftToPay.takeIf { it > 0 }?.let {
                                            // Only a positive count produces text; for example, 5
                                            // gives the left-to-pay string with the plural for 5
                                            // days, while 0 or a negative count leaves the
                                            // description null.
                                            context.getString(R.string.fine_details_left_to_pay, context.resources.getQuantityString(R.plurals.days, it, it))
                                        },
                                        event = R.string.event_fine_status_not_paid,
                                        icon = if (partialPayment) R.drawable.ic_fine_info else R.drawable.ic_status_not_paid,
                                        iconBackgroundColor = if (partialPayment) R.color.base_yellow else R.color.base_red,
                                    )
                                }
                            }
                            "in_progress" -> inProgressItem()
                            "paid", "closed", "additionalAccrual" -> {
                                // Sorted by ascending position. The first entry is read as the
                                // payment step and the second as the closing step. getOrNull
                                // yields null when there are too few entries, so an empty progress
                                // list makes both null.
                                val progress = fine.progress.sortedWith(FineStatusComparator())
                                val paid = progress.getOrNull(0)
                                val closed = progress.getOrNull(1)
                                val fileUrl = fine.fileUrl
                                when {
                                    fine.isAdditionalAccrual -> {
                                        items += buildStatusItems(fine.id, OffenceType.FINE, paid, closed)
                                        return items
                                    }
                                    // Closed by user takes precedence over the rule "110" check,
                                    // but additional accrual is checked before both.
                                    fine.isClosedByUser -> closedByUserItem()
                                    // A fineStatusRule equal to "110" selects the
                                    // statute-of-limitations row and skips the payment rows.
                                    fine.fineStatusRule == "110" -> statuteOfLimitationsItem()
                                    else -> {
                                        // isPaidAnotherWhere is passed as hasDiscount, so a fine
                                        // marked as paid elsewhere gets no paid row with the file
                                        // action.
                                        items += buildPaymentItems(
                                            fine.id,
                                            OffenceType.FINE,
                                            fileUrl,
                                            fine.fineStatus,
                                            paid,
                                            closed,
                                            fine.isPaidAnotherWhere,
                                        )
                                        return items
                                    }
                                }
                            }
                            else -> return emptyList()
                        }
                    }
                }
            }
        }
        // Reached only by single-row branches, so the returned list always has exactly one item
        // here.
        items += item
        return items
    }

    /**
     * Follows the same layout as getFineItems, with fewer checks. "notpaid" yields one fixed red
     * row with no discount or overdue logic, and there is no isOrderFine or rule "110" check. An
     * order status not listed here returns an empty list.
     */
    fun getOrderItems(order: Order): List<InfoItem> {
        val items = mutableListOf<InfoItem>()
        val item = when {
            order.deletedByUser -> deletedByUserItem(order.deletedDate?.toLong()?.let { DateUtils.formatMillis(it, "yyyy-MM-dd HH:mm:ss") })
            else -> {
                when (order.status) {
                    "notpaid" -> InfoItem(
                        type = InfoPresenter.InfoType.ORDER_NOT_PAID,
                        title = R.string.order_detail_status_title,
                        description = null,
                        event = R.string.event_fine_status_not_paid,
                        icon = R.drawable.ic_status_not_paid,
                        iconBackgroundColor = R.color.base_red,
                    )
                    "in_progress" -> inProgressItem()
                    "paid", "closed", "additionalAccrual" -> {
                        // Sorted by ascending position with the order comparator, then read the
                        // same way as for fines: the first entry is payment and the second is
                        // closing.
                        val progress = order.progress.sortedWith(OrderStatusComparator())
                        val paid = progress.getOrNull(0)
                        val closed = progress.getOrNull(1)
                        val fileUrl = order.fileUrl
                        when {
                            order.isAdditionalAccrual() -> {
                                items += buildStatusItems(order.id, OffenceType.ORDER, paid, closed)
                                return items
                            }
                            // For orders, closedByUser is checked only after the
                            // additional-accrual case.
                            order.closedByUser -> closedByUserItem()
                            else -> {
                                // order.isFileUrlEmpty() is passed as hasDiscount, so an order
                                // with an empty file URL gets no paid row.
                                items += buildPaymentItems(
                                    order.id,
                                    OffenceType.ORDER,
                                    fileUrl,
                                    order.status,
                                    paid,
                                    closed,
                                    order.isFileUrlEmpty(),
                                )
                                return items
                            }
                        }
                    }
                    else -> return emptyList()
                }
            }
        }
        // As in getFineItems, only the deleted, notpaid and in_progress branches and the
        // closed-by-user case arrive here as one item.
        items += item
        return items
    }
}
