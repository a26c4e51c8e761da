/*
 * RxJava BiFunction that joins two lists, first then second; an argument that is not a List throws
 * ClassCastException.
 */
package ru.syredex.android.prepay

import io.reactivex.functions.BiFunction

class ListMergeFunction : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        val list1 = t as List<*>
        val list2 = u as List<*>
        return list1 + list2
    }
}
