/*
 * Exposes a title of any type, which may be null.
 */
package app.media

interface Titled {
    val title: Any?
}
