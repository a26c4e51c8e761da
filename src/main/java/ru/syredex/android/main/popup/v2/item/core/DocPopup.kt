/*
 * Holds a document-bound popup parsed from JSON and converts it into a DocPopupEntity for one
 * screen. Only the document's type and number reach the entity, and the content is re-serialized
 * to a JSON string with the Moshi instance the caller supplies.
 */
package ru.syredex.android.main.popup.v2.item.core

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import doc.popup.DocPopupEntity
import doc.popup.DocumentEntity
import ru.syredex.android.main.popup.v2.item.core.BasePopup
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.utils.Screen

@JsonClass(generateAdapter = true)
data class DocPopup(
    @Json(name = "id") override val id: String,
    @Json(name = "document") val document: Document,
    @Json(name = "content") val content: BasePopupContent,
    @Json(name = "eventOnShow") override val eventOnShow: String? = null,
    @Json(name = "eventOnClose") override val eventOnClose: String? = null
) : BasePopup {

    /**
     * Throws if moshi cannot build an adapter for BasePopupContent; both events pass through
     * unchanged, including null.
     */
    fun toRenderItem(screen: Screen, moshi: Moshi): DocPopupEntity {
        return DocPopupEntity(
            id = id,
            screen = screen,
            docEntity = DocumentEntity(
                type = document.type,
                number = document.number
            ),
            content = moshi.adapter(BasePopupContent::class.java).toJson(content),
            eventOnShow = eventOnShow,
            eventOnClose = eventOnClose
        )
    }
}
