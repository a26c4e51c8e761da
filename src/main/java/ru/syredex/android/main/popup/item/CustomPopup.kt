/*
 * Describes a popup read from JSON, where every field except items has a default, so the generated
 * adapter requires only items and uses these defaults for absent keys.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomPopup(
        @Json(name = "id")
        val id: Long = 0,

        @Json(name = "closeIconColor")
        val closeIconColor: String? = null,

        @Json(name = "backgroundColor")
        val backgroundColor: String? = null,

        @Json(name = "title")
        val title: String = "",

        @Json(name = "titleColor")
        val titleColor: String? = null,

        @Json(name = "items")
        val items: List<BasePopupItem>
)
