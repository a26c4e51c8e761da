package ui.organization

/**
 * Row shown before any search has run. It carries no data: its holder shows a static layout.
 */
internal object EmptyListItem
