package organizationitems

import ru.syredex.android.common.entities.Organization

/**
 * The app-rate block shown on the organization screen in place of the transport list.
 */
data class AppRateItem(val organization: Organization)
