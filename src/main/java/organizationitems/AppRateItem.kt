package organizationitems

import app.organization.adapter.FullscreenOrganizationVo

/**
 * The app-rate block shown on the organization screen in place of the transport list: the full
 * organization card, whose support link PhotosAdapter hands back as this item.
 */
typealias AppRateItem = FullscreenOrganizationVo
