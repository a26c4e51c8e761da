/*
 * Model for a horizontal document strip holding its child items.
 */
package taxes.ui

class DocumentListItem(
        val items: List<Any>
)
