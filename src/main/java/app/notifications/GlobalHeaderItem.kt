package app.notifications

import feed.ListItem

/**
 * Section header of the notification settings list (the common section, then one per car).
 */
data class GlobalHeaderItem(
    val title: String
) : ListItem {

    override val value: String = title
}
