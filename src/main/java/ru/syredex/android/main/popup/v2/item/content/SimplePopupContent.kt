/*
 * Holds a simple popup's content decoded from JSON: title and subtitle texts, an image string and
 * a button.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

import ru.syredex.android.main.popup.v2.item.content.BasePopupContent

/**
 * All four properties default to null, so an empty JSON object decodes to an instance.
 */
@JsonClass(generateAdapter = true)
data class SimplePopupContent(
    @Json(name = "title")
    val title: WidgetText? = null,
    @Json(name = "subtitle")
    val subtitle: WidgetText? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "button")
    val button: WidgetButton? = null,
) : BasePopupContent
