/*
 * Groups the items of one horizontal block and turns them into a ZenbeLixBlockVO.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import widget.HasOnlyKnownItems
import app.contract.Provider
import app.contract.ProvidingView
import app.zenbelix.ZenbeLixBlockVO

@JsonClass(generateAdapter = true)
data class ZenbeLixBlockWidget(
    @Json(name = "items") val items: List<BaseWidget>
): BaseWidget, Provider<ZenbeLixBlockVO>, HasOnlyKnownItems {

    /**
     * Returns true only if every item is one of the three listed types; an empty list also gives
     * true.
     */
    override fun hasOnlyKnownItems(): Boolean {
        return items.all { it is ZenbeLixItemLoaderWidget || it is ZenbeLixItemAddWidget || it is ZenbeLixItemWidget }
    }

    override fun get(): ZenbeLixBlockVO {
        // The first matching branch calls get, and an item matching none maps to Unit, so the
        // result keeps one entry per item in the same order.
        return ZenbeLixBlockVO(items.map {
            when (it) {
                is ZenbeLixItemWidget -> it.get()
                is ZenbeLixItemAddWidget -> it.get()
                is ProvidingView<*> -> it.get()
                else -> {}
            }
        })
    }
}
