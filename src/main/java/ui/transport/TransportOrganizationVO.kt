/*
 * Pairs an organization with the checked state its row's radio button shows.
 */
package ui.transport

import ru.syredex.android.common.entities.Organization

data class TransportOrganizationVO(
    val organization: Organization,
    val isChecked: Boolean
)
