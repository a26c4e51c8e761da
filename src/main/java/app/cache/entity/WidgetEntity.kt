/*
 * Caches a response string for a URL, stamped with a time.
 */
package app.cache.entity

data class WidgetEntity(val url: String, val response: String,
                          val timestamp: Long) {
    companion object
}
