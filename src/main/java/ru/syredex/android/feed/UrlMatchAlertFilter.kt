/*
 * Predicate matching only MediaLoader items whose url equals the url given at construction.
 */
package ru.syredex.android.feed

import app.media.MediaLoader

/**
 * @param url URL загружаемого объект
 */
class UrlMatchAlertFilter(private val url: String) : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return item is MediaLoader && item.url == url
    }
}
