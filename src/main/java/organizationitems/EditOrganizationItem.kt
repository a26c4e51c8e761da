package organizationitems

/**
 * The single "edit organization" row of the organization screen.
 */
object EditOrganizationItem
