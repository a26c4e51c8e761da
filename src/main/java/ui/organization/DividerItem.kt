package ui.organization

/**
 * Separator placed between two search result rows.
 */
internal object DividerItem
