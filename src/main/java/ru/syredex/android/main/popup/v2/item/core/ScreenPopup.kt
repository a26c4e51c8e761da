/*
 * Holds a screen-level popup parsed from JSON and maps it to a ScreenPopupEntity, renaming id to
 * popupId and the events to onShowEvent and onCloseEvent. The content is re-serialized to a JSON
 * string with the caller's Moshi instance.
 */
package ru.syredex.android.main.popup.v2.item.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import ru.syredex.android.main.popup.v2.item.core.BasePopup
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import ru.syredex.android.common.utils.Screen
import app.popup.entity.ScreenPopupEntity

@JsonClass(generateAdapter = true)
data class ScreenPopup(
    @Json(name = "id") override val id: String,
    @Json(name = "content") val content: BasePopupContent,
    @Json(name = "eventOnShow") override val eventOnShow: String? = null,
    @Json(name = "eventOnClose") override val eventOnClose: String? = null
) : BasePopup {

    /**
     * Throws if moshi cannot build an adapter for BasePopupContent.
     */
    fun toRenderItem(screen: Screen, moshi: Moshi): ScreenPopupEntity {
        return ScreenPopupEntity(
            popupId = id,
            screen = screen,
            content = moshi.adapter(BasePopupContent::class.java).toJson(content),
            onShowEvent = eventOnShow,
            onCloseEvent = eventOnClose
        )
    }
}
