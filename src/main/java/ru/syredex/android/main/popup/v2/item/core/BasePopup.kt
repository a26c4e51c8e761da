package ru.syredex.android.main.popup.v2.item.core

/**
 * A server pop-up as it comes in the "popups" list. The "type" key picks the implementation
 * (see PopupAdapterFactory): ScreenPopup or DocPopup.
 */
interface BasePopup {
    val id: String
    val eventOnShow: String?
    val eventOnClose: String?
}
