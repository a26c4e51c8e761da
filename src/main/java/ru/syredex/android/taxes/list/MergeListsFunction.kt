/*
 * An RxJava BiFunction that pairs two lists unchanged, with the first list first.
 */
package ru.syredex.android.taxes.list

import io.reactivex.functions.BiFunction

class MergeListsFunction : BiFunction<List<Any>, List<Any>, Pair<List<Any>, List<Any>>> {

    override fun apply(list1: List<Any>, list2: List<Any>) = list1 to list2
}
