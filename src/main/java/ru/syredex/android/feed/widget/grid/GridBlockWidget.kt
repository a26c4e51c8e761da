/*
 * Models a grid block read from JSON: optional background, subtitle and text colour strings, a
 * required title and a list of child widgets. get() turns it into a GridBlockVO, parsing colours
 * and converting each child at that moment.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import widget.ContentWidget
import app.contract.Provider
import app.contract.ProvidingView
import ui.grid.GridBlockVO
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class GridBlockWidget(
    @Json(name = "background1") val background1: String?,
    @Json(name = "background2") val background2: String?,
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "items") val items: List<BaseWidget>
) : BaseWidget, Provider<GridBlockVO>, ContentWidget {

    /**
     * Returns `true`, if [items] has only [GridItemWidget] and [GridItemLoaderWidget] items.
     */
    override fun hasOnlyGridItems() = items.all { it is GridItemLoaderWidget || it is GridItemWidget }

    /**
     * Children map by type: a GridItemWidget through get(), any other ProvidingView through
     * provide(), anything else to Unit. The result therefore keeps one entry per child, in the
     * same order as items.
     */
    override fun get(): GridBlockVO = GridBlockVO(
        background1 = BitmapUtils.parseColorOrNull(background1),
        background2 = BitmapUtils.parseColorOrNull(background2),
        title = title,
        subtitle = subtitle,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        items = items.map { widget ->
            when (widget) {
                is GridItemWidget -> widget.get()
                is ProvidingView<*> -> widget.provide()
                else -> Unit
            }
        }
    )
}
