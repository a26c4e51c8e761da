package ru.syredex.android.common.network.response

import app.contract.BaseWidget
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The widgets of one screen; an absent key and an explicit null both give null.
 */
@JsonClass(generateAdapter = true)
data class WidgetsByScreenResponse(
    @Json(name = "widgets")
    val widgets: List<BaseWidget>? = null
)
