/*
 * Wraps an optional banner widget from JSON key widget, null when absent or null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget

@JsonClass(generateAdapter = true)
data class BannerWidgetByScreenResponse(
    @Json(name = "widget")
    val widget: BannerSlimItemWidget? = null
)
