/*
 * Sorts order PayStatus progress entries by ascending position value.
 */
package app.info

import ru.syredex.android.common.entities.PayStatus

class OrderStatusComparator : Comparator<PayStatus> {

    override fun compare(a: PayStatus, b: PayStatus) = compareValues(a.position, b.position)
}
