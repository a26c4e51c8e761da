/*
 * Static entry points that pass each call unchanged to ComparatorHelper: a comparator combined
 * from selector functions, a comparison of two Comparable values, and a default comparator.
 */
package app.util.sort;

import java.util.Comparator;

import app.function.l;

public abstract class Comparators extends SortBase
{

    public static Comparator combinedComparator(l... selectors)
    {
        return ComparatorHelper.combinedComparator(selectors);
    }

    public static int compareValues(Comparable comparable, Comparable comparable1)
    {
        return ComparatorHelper.compareValues(comparable, comparable1);
    }

    public static Comparator defaultComparator()
    {
        return ComparatorHelper.defaultComparator();
    }
}
