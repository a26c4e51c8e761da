/*
 * Sorts taxes in ascending order by position, using compareValues, which puts null values before
 * non-null ones.
 */
package ru.syredex.android.taxes.list

import ru.syredex.android.common.entities.Tax

class TaxComparator : Comparator<Tax> {

    override fun compare(left: Tax, right: Tax): Int {
        val leftPosition = left.position
        val rightPosition = right.position
        return compareValues(leftPosition, rightPosition)
    }
}
