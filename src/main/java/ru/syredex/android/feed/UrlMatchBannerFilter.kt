package ru.syredex.android.feed

import app.media.Attachment

/**
 * @param url URL загружаемого объект
 */
class UrlMatchBannerFilter(private val url: String) : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean {
        // Needs both the Attachment type and an exact, case-sensitive url match.
        return it is Attachment && it.url == url
    }
}
