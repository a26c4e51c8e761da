package app.transport.dao

import data.organization.OrganizationEntity
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts

/**
 * An sts row with the organization its organization_id points at (null when it has none or the
 * organization is not stored).
 */
data class StsWithOrganization(
    val sts: StsEntity,
    val organization: OrganizationEntity?
) {
    /** The domain STS with its organization attached. */
    fun toSts(): Sts = Sts(sts).apply {
        organization = this@StsWithOrganization.organization?.let(::Organization)
    }
}
