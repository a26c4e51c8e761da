/*
 * Holds a transport row together with its optional sts, policy, dc, pts and owner rows, and turns
 * them into a single Transport domain object.
 */
package app.transport

import app.dc.db.DcEntity
import app.transport.data.TransportOwnerEntity
import app.policy2.PolicyEntity
import app.pts.PtsEntity
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.entities.TransportOwner
import app.transport.dao.StsWithOrganization

internal data class FullTransport(
    val transportEntity: TransportEntity,
    val stsWithOrganization: StsWithOrganization?,
    private val policyEntity: PolicyEntity?,
    private val dcEntity: DcEntity?,
    private val ptsEntity: PtsEntity?,
    private val transportOwnerEntity: TransportOwnerEntity?
) {

    /**
     * Each nullable part is mapped through its constructor; a null part sets the matching property
     * to null, replacing anything Transport(transportEntity) may have set there.
     */
    fun toTransport(): Transport {
        return Transport(transportEntity).apply {
            sts = stsWithOrganization?.toSts()
            pts = ptsEntity?.let(::Pts)
            diagnosticCard = dcEntity?.let(::Dc)
            insurancePolicy = policyEntity?.let(::Policy)
            carOwner = transportOwnerEntity?.let(::TransportOwner)
        }
    }
}
