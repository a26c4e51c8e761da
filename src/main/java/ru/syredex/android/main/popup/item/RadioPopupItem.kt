/*
 * Popup entry with one radio option string; toParcelable packs it with the inherited id and
 * position into a RadioVO.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.RadioVO

@JsonClass(generateAdapter = true)
data class RadioPopupItem(
    @Json(name = "option")
    val option: String,
) : BasePopupItem() {
    override fun toParcelable() = RadioVO(id, position, option)
}
