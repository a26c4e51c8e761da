package app.notifications

import feed.ListItem

/**
 * Divider row of the notification settings list; bound by DividerViewHolder.
 */
object DividerItem : ListItem {

    override val value: String = ""
}
