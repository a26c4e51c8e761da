package app.popup.entity

import ru.syredex.android.common.utils.Screen

/**
 * One row of popups_screen: a server popup shown on [screen], its content as JSON text and
 * whether it was shown already.
 */
data class ScreenPopupEntity(
    val popupId: String,
    val screen: Screen,
    val content: String,
    val isShown: Boolean = false,
    val onShowEvent: String? = null,
    val onCloseEvent: String? = null
) {

    /**
     * Parses [content] with the BasePopupContent adapter of the given moshi; the !! makes this
     * throw when the content JSON parses to null.
     */
    fun toScreenPopup(moshi: com.squareup.moshi.Moshi): ru.syredex.android.main.popup.v2.item.core.ScreenPopup {
        return ru.syredex.android.main.popup.v2.item.core.ScreenPopup(
            popupId,
            moshi.adapter(ru.syredex.android.main.popup.v2.item.content.BasePopupContent::class.java).fromJson(content)!!,
            onShowEvent,
            onCloseEvent
        )
    }

    // Stores a screen as its string value.
    class ScreenConverter {
        fun fromValue(value: String): Screen = Screen.fromValue(value)
        fun toValue(screen: Screen): String = screen.value
    }
}
