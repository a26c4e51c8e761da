package app.ui.items

/**
 * Shadow divider between two blocks of a list; it carries no data, so one instance serves all.
 */
object DividerVO
