/*
 * Sorts ints in descending order by swapping the arguments, so compare(1, 5) is positive.
 */
package ru.syredex.android.taxes.list

class IntDescendingComparator : Comparator<Int> {

    override fun compare(a: Int, b: Int) = compareValues(b, a)
}
