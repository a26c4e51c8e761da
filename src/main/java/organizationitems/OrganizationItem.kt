package organizationitems

import app.organization.adapter.OrganizationVo

/**
 * An organization row of a list; equal organizations give equal items. The compact organization
 * card that PhotosAdapter registers.
 */
typealias OrganizationItem = OrganizationVo
