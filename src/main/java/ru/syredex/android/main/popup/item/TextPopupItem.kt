/*
 * JSON-mapped popup entry for styled text where every field has a default, so any key may be
 * omitted; toParcelable copies the text and styling into a TextVO without the inherited id or
 * position.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.TextVO

@JsonClass(generateAdapter = true)
data class TextPopupItem(
    @Json(name = "text")
    val text: String = "",

    @Json(name = "textColor")
    val textColor: String? = null,

    @Json(name = "font")
    val font: Font = Font.REGULAR,

    @Json(name = "textSize")
    val textSize: Int = 0,

    @Json(name = "gravity")
    val gravity: Gravity = Gravity.CENTER,
) : BasePopupItem() {

    /**
     * The JSON names match the constant names, so a value such as "BOLD" maps directly to its
     * constant.
     */
    enum class Font {
        @Json(name = "REGULAR") REGULAR,
        @Json(name = "MEDIUM") MEDIUM,
        @Json(name = "BOLD") BOLD
    }

    enum class Gravity {
        @Json(name = "LEFT") LEFT,
        @Json(name = "CENTER") CENTER
    }

    override fun toParcelable() = TextVO(text, font, gravity, textSize, textColor)
}
