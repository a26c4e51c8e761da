/*
 * Holds an image banner widget as read from feed JSON and maps it to a BannerImageItemVO in get().
 * action is the only field that must be present.
 */
package ru.syredex.android.feed.widget.banner.image

import widget.banner.BannerImageItemVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class BannerImageItemWidget(
    @Json(name = "backgroundImage")
    val backgroundImage: BackgroundImage?,

    @Json(name = "eridText")
    val eridText: String?,

    @Json(name = "eridTextColor")
    val eridTextColor: String?,

    @Json(name = "action")
    val action: String,

    @Json(name = "event")
    val event: String?
) : BaseWidget, Provider<BannerImageItemVO> {

    /**
     * imageUrl is null when the backgroundImage object or its url is missing.
     */
    override fun get(): BannerImageItemVO {
        return BannerImageItemVO(
            imageUrl = backgroundImage?.url,
            eridText = eridText,
            eridTextColor = BitmapUtils.instance.parseColorOrNull(eridTextColor),
            action = action,
            event = event
        )
    }

    /**
     * The JSON key url1 is exposed under the property name url.
     */
    @JsonClass(generateAdapter = true)
    data class BackgroundImage(
        @Json(name = "url1")
        val url: String?
    )
}
