package ui.organization

/**
 * Row shown when the organization search failed. It carries no data: its holder only offers
 * manual adding.
 */
internal object ErrorItem
