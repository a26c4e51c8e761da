/*
 * Sorts pay statuses by ascending position; readPayStatusMap uses it to order each fine's
 * statuses.
 */
package app.db.migration

import ru.syredex.android.common.entities.PayStatus

class PayStatusPositionComparator : Comparator<PayStatus> {
    override fun compare(
        o1: PayStatus,
        o2: PayStatus
    ) = compareValues(o1.position, o2.position)
}
