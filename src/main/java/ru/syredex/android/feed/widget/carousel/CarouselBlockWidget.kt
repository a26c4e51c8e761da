/*
 * Holds a carousel block's list of parsed feed widgets. isValid checks that each entry is a
 * carousel item or an item loader. get converts the list into a CarouselBlockItem, keeping the
 * entries in their original order.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselBlockItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import widget.Validatable
import app.contract.Provider
import app.contract.ProvidingView

@JsonClass(generateAdapter = true)
data class CarouselBlockWidget(
    @Json(name = "items") val items: List<BaseWidget>
) : BaseWidget, Provider<CarouselBlockItem>, Validatable {
    // Only carousel items and their loaders may be shown in the block.
    override fun isValid(): Boolean {
        // An empty list passes, since all returns true when there are no elements.
        return items.all { it is CarouselItemLoaderWidget || it is CarouselItemWidget }
    }

    override fun get(): CarouselBlockItem {
        return CarouselBlockItem(
            items = items.map {
                // CarouselItemWidget is converted through get, and any ProvidingView, such as
                // CarouselItemLoaderWidget, through provide.
                when (it) {
                    is CarouselItemWidget -> it.get()
                    is ProvidingView<*> -> it.provide()
                    else -> Unit
                }
            }
        )
    }
}
