/*
 * Wraps an optional CustomPopup under the key "customPopup", which stays null when the key is
 * absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.item.CustomPopup

@JsonClass(generateAdapter = true)
data class CustomPopupResponse(
    @Json(name = "customPopup")
    val customPopup: CustomPopup? = null
)
