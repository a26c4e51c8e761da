/*
 * Predicate matching only Attachment items whose url equals the url given at construction.
 */
package ru.syredex.android.feed

import app.media.Attachment

/**
 * @param url URL загружаемого объект
 */
class UrlMatchBannerFilter(private val url: String) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return item is Attachment && item.url == url
    }
}
