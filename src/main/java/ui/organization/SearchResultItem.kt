package ui.organization

import ru.syredex.android.common.entities.Organization

/**
 * One organization found by the search. Its holder shows the name, INN/KPP and address, and a
 * click passes the organization on under the "organization" key.
 */
internal data class SearchResultItem(
    val organization: Organization
)
