package app.notifications

import feed.ListItem

/**
 * Empty spacer row of the notification settings list; bound by SpaceViewHolder.
 */
object SpaceItem : ListItem {

    override val value: String = ""
}
