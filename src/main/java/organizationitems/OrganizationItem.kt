package organizationitems

import ru.syredex.android.common.entities.Organization

/**
 * An organization row of a list; equal organizations give equal items.
 */
data class OrganizationItem(val organization: Organization)
