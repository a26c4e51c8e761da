/*
 * Popup item that groups a JSON list of buttons and becomes a block view object by converting each
 * button in list order.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.ButtonBlockVO

@JsonClass(generateAdapter = true)
data class ButtonBlockPopupItem(
        @Json(name = "items") val items: List<ButtonPopupItem>
) : BasePopupItem() {
    override fun toParcelable() = ButtonBlockVO(items.map { it.toParcelable() })
}
