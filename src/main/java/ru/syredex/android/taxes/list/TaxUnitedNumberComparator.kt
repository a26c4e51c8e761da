/*
 * Sorts TaxUnited items in ascending order by their document number, using compareValues, which
 * puts a null number before any non-null number.
 */
package ru.syredex.android.taxes.list

import ru.syredex.android.common.entities.TaxUnited

class TaxUnitedNumberComparator : Comparator<TaxUnited> {

    override fun compare(left: TaxUnited, right: TaxUnited): Int {
        val leftNumber = left.document.number
        val rightNumber = right.document.number
        return compareValues(leftNumber, rightNumber)
    }
}
