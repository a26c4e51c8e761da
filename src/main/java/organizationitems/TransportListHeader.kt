package organizationitems

import app.organization.adapter.AddTransportHeaderItem

/**
 * The header above the organization's transport list, as PhotosAdapter registers it.
 */
typealias TransportListHeader = AddTransportHeaderItem
