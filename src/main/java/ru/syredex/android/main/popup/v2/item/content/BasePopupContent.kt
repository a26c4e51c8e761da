package ru.syredex.android.main.popup.v2.item.content

/**
 * The content of a server pop-up. The "type" key picks the implementation
 * (see PopupContentAdapterFactory): SimplePopupContent or FullscreenAddDlPopupContent.
 */
interface BasePopupContent
