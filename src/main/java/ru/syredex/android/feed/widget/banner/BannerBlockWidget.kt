/*
 * Groups a list of banner widgets decoded from the items key, reports whether every item is one of
 * the recognised banner types, and maps the items to their view objects to build a BannerBlockVO.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import widget.HasOnlyKnownItems
import app.contract.Provider
import app.contract.ProvidingView
import ru.syredex.android.feed.widget.banner.adfox.BannerYandexItemWidget
import ru.syredex.android.feed.widget.banner.image.BannerImageItemWidget
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget
import widget.banner.BannerBlockVO

@JsonClass(generateAdapter = true)
data class BannerBlockWidget(

    @Json(name = "items")
    val items: List<BaseWidget>,

    ) : BaseWidget, Provider<BannerBlockVO>, HasOnlyKnownItems {

    /**
     * all returns true for an empty list, and a single item of any unlisted type makes the whole
     * result false.
     */
    override fun hasOnlyKnownItems(): Boolean {
        return items.all { item ->
            when (item) {
                is BannerItemLoaderWidget,
                is BannerItemWidget,
                is BannerGalmelorItemWidget,
                is BannerSlimItemWidget,
                is BannerImageItemWidget,
                is BannerYandexItemWidget -> true
                else -> false
            }
        }
    }

    /**
     * An item that is none of the listed types and not a ProvidingView maps to Unit, so the list
     * keeps its length; BannerItemLoaderWidget reaches the ProvidingView branch.
     */
    override fun get() = BannerBlockVO(
        items = items.map { item ->
            when (item) {
                is BannerItemWidget -> item.get()
                is BannerGalmelorItemWidget -> item.get()
                is BannerSlimItemWidget -> item.get()
                is BannerImageItemWidget -> item.get()
                is BannerYandexItemWidget -> item.get()
                is ProvidingView<*> -> item.get()
                else -> Unit
            }
        }
    )
}
