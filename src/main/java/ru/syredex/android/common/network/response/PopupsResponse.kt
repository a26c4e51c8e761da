/*
 * Holds the popups from a response. A missing "popups" key yields an empty list.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.v2.item.core.BasePopup

@JsonClass(generateAdapter = true)
data class PopupsResponse(
    @Json(name = "popups")
    val popups: List<BasePopup> = emptyList()
)
