/*
 * Holds the list of widgets read from JSON under items and turns it into a PushBlockVO whose items
 * are the results of each widget's get().
 */
package ru.syredex.android.feed.widget.push

import app.contract.BaseWidget
import widget.Loadable
import app.contract.Provider
import app.contract.ProvidingView
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import push2.PushBlockVO

@JsonClass(generateAdapter = true)
data class PushBlockWidget(
    @Json(name = "items")
    val items: List<BaseWidget>
) : BaseWidget, Provider<PushBlockVO>, Loadable {

    /**
     * True only when every item is a loader or a full push item. An empty list counts as loaded,
     * because all() on no elements is true.
     */
    override val isLoaded: Boolean
        get() = items.all { it is PushItemLoaderWidget || it is PushItemWidget }

    override fun get(): PushBlockVO {

        @Suppress("UNCHECKED_CAST")
        val items = items.map {
            // The first matching branch wins. Items of neither kind map to Unit. The cast below is
            // not checked element by element, so the list holds whatever these branches return.
            when (it) {
                is PushItemWidget -> it.get()
                is ProvidingView<*> -> it.get()
                else -> Unit
            }
        } as List<ProvidingView<*>>

        return PushBlockVO(items = items)
    }
}
