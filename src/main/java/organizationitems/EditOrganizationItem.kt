package organizationitems

import app.organization.adapter.AddTransportVo

/**
 * The single "edit organization" row of the organization screen: the "add transport" row that
 * PhotosAdapter registers.
 */
typealias EditOrganizationItem = AddTransportVo
