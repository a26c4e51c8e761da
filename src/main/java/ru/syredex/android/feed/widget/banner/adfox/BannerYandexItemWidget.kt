/*
 * Turns a Yandex banner widget from the feed JSON into a BannerYandexItemVO. Moshi fills the four
 * nullable fields, and get() copies the ad unit and size unchanged. It then decodes the parameters
 * string into a string map using the app-wide Moshi instance.
 */
package ru.syredex.android.feed.widget.banner.adfox

import widget.banner.BannerYandexItemVO
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import app.contract.BaseWidget
import app.contract.Provider
import ru.syredex.android.common.app.App

@JsonClass(generateAdapter = true)
data class BannerYandexItemWidget(
    @Json(name = "adUnitId")
    val adUnitId: String?,
    @Json(name = "width")
    val width: Int?,
    @Json(name = "height")
    val height: Int?,
    @Json(name = "parameters")
    val parameters: String?
) : BaseWidget, Provider<BannerYandexItemVO> {

    override fun get(): BannerYandexItemVO {
        return BannerYandexItemVO(
            adUnitId = adUnitId,
            width = width,
            height = height,
            parameters = parseParameters(parameters)
        )
    }

    // Parses the "parameters" JSON object string; an unparsable null result becomes an empty map
    private fun parseParameters(jsonString: String?): Map<String, String>? {
        return if (jsonString != null) {
            // The Map<String, String> adapter is looked up again on every get() call.
            val jsonAdapter = App.component().moshi().adapter<Map<String, String>>(
                Types.newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    String::class.java
                )
            )
            jsonAdapter.fromJson(jsonString) ?: emptyMap()
        } else {
            // An absent string stays null rather than becoming empty, so the VO keeps an absent
            // value apart from a parsed null literal.
            null
        }
    }
}
