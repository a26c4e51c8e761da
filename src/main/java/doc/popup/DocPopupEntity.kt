/*
 * Holds a document popup as flat fields, with the popup content kept as a JSON string, and
 * rebuilds the domain popup from those fields. The nested converter maps Screen to and from its
 * string value.
 */
package doc.popup

import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import com.squareup.moshi.Moshi
import ru.syredex.android.main.popup.v2.item.core.BasePopup
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.v2.item.core.DocPopup

data class DocPopupEntity(val id: String,
                          val screen: Screen,
                          val docEntity: DocumentEntity,
                          val content: String = "",
                          val isShown: Boolean = false,
                          val eventOnShow: String? = null,
                          val eventOnClose: String? = null
) {

    /**
     * Converts the document entity, then parses content with a Moshi adapter for BasePopupContent.
     * Malformed JSON makes fromJson throw, and a null result such as JSON null fails on !! with
     * NullPointerException.
     */
    fun toDocPopup(moshi: Moshi): BasePopup {
        val document = docEntity.toDocument()
        return DocPopup(
            id,
            document,
            moshi.adapter(BasePopupContent::class.java).fromJson(content)!!,
            eventOnShow,
            eventOnClose
        )
    }

    companion object

    // Converts a screen to and from its string value
    class ScreenConverter {
        fun fromValue(value: String): Screen = Screen.fromValue(value)
        fun toValue(screen: Screen): String = screen.value
    }

}
