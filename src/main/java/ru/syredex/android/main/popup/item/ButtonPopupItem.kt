/*
 * Popup button item whose six display and action fields each have a default for keys that are
 * absent from the JSON. It converts to a Parcelable view object that carries those fields plus the
 * base id and position.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.ButtonPopupVO

@JsonClass(generateAdapter = true)
data class ButtonPopupItem(
        @Json(name = "backgroundColor") val backgroundColor: String = "#FFF",
        @Json(name = "textColor") val textColor: String = "#FFF",
        @Json(name = "text") val text: String = "",
        @Json(name = "event") val event: String = "",
        @Json(name = "style") val style: Style = Style.WRAPPED,
        @Json(name = "action") val action: String = ""
) : BasePopupItem() {
    override fun toParcelable() = ButtonPopupVO(
            id,
            position,
            backgroundColor,
            textColor,
            text,
            event,
            style,
            action)

    /**
     * The serialized names equal the constant names, so the JSON must use WRAPPED or FILLED.
     */
    enum class Style {
        @Json(name = "WRAPPED")
        WRAPPED,
        @Json(name = "FILLED")
        FILLED
    }
}
