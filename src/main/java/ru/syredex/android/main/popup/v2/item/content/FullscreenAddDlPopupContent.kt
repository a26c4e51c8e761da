/*
 * Holds a fullscreen popup's content decoded from JSON: three WidgetText texts, three image or
 * background strings, a number string and a button.
 */
package ru.syredex.android.main.popup.v2.item.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

import ru.syredex.android.main.popup.v2.item.content.BasePopupContent

/**
 * Every property but number defaults to null, so number is the only key a JSON object must supply.
 */
@JsonClass(generateAdapter = true)
data class FullscreenAddDlPopupContent(
    @Json(name = "title")
    val title: WidgetText? = null,
    @Json(name = "subtitle")
    val subtitle: WidgetText? = null,
    @Json(name = "close")
    val close: WidgetText? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "background1")
    val background1: String? = null,
    @Json(name = "background2")
    val background2: String? = null,
    @Json(name = "number")
    val number: String,
    @Json(name = "button")
    val button: WidgetButton? = null,
) : BasePopupContent
