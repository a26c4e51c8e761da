package app.organization.adapter

import ru.syredex.android.common.entities.Organization

/** Short organization card, bound by CompactOrganizationHolder. */
data class OrganizationVo(val organization: Organization)

/** Full organization card with the support link, bound by FullscreenOrganizationHolder. */
data class FullscreenOrganizationVo(val organization: Organization)

/** The "add transport" row, bound by AddTransportHolder. */
object AddTransportVo

/** The static header above the "add transport" rows, bound by AddTransportHeaderHolder. */
object AddTransportHeaderItem

typealias CompactOrganizationItem = OrganizationVo
typealias FullscreenOrganizationItem = FullscreenOrganizationVo
typealias AddTransportItem = AddTransportVo
