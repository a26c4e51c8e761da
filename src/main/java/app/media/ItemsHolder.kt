/*
 * Holds a list of items; withItems returns a holder for a given list.
 */
package app.media

interface ItemsHolder {
    fun withItems(items: List<Any>): ItemsHolder

    val items: List<Any>
}
