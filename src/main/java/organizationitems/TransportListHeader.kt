package organizationitems

/**
 * The header above the organization's transport list.
 */
object TransportListHeader
