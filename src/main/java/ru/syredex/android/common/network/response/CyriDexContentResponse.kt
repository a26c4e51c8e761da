/*
 * Describes a content response holding an optional form and a feedback type; every property is
 * nullable with a null default, so an absent key and an explicit null both end up null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class CyriDexContentResponse(
    val form: Form? = null,
    @Json(name = "feedbackType") val feedbackType: String? = null
) {

    @JsonClass(generateAdapter = true)
    data class Form(
        @Json(name = "image") val image: String? = null,
        @Json(name = "title") val title: WidgetText? = null,
        @Json(name = "subtitle") val subtitle: WidgetText? = null,
        @Json(name = "hint") val hint: String? = null,
        @Json(name = "button") val button: WidgetButton? = null
    )
}
