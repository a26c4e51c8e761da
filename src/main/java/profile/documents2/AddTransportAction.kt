package profile.documents2

import api.FinesApi
import app.action.SingleArgAction
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Transport

class AddTransportAction(
    private val api: FinesApi,
    private val database: Database,
) : SingleArgAction<AddTransportAction.Params, Transport>() {

    private fun updateSts(sts: Sts): b_2 {
        return database.stsDao().upsert(sts.toEntity())
    }

    private fun addTransport(
        profileId: Long,
        plateNumber: String,
        plateRegion: String,
        stsNumber: String,
        organizationId: Long?,
    ): u_2<Transport> {
        val transportSingle = api.addTransport(profileId, plateNumber, plateRegion, stsNumber, organizationId)
            .r { it.transport }
            .l { transport ->
                val entity = transport.toEntity()
                // The transport returned by the API is stored and emitted, not the request values.
                database.transportDao()
                    .upsert(entity)
                    .d(
                        u_2.q(transport),
                    )
            }
        return transportSingle
    }

    private fun getProfileId(): u_2<Long> {
        return database.profileDao()
            .getAll()
            .r {
                // Uses the first stored profile. With no profile stored, first() throws instead of
                // yielding an id.
                it.first().id
            }
    }

    /**
     * Order matters: local profile id, then API registration, then the local transport save, then
     * its STS, so the STS is written only after its transport exists locally.
     */
    override fun build(params: Params): u_2<Transport> {
        return getProfileId()
            .l {
                addTransport(
                    profileId = it,
                    plateNumber = params.plateNumber,
                    plateRegion = params.plateRegion,
                    stsNumber = params.stsNumber,
                    organizationId = params.organizationId,
                )
            }
            .l {
                // Saves the attached STS, if any, then passes the transport on
                val sts = it.sts
                (if (sts == null) {
                    b_2.f()
                } else {
                    updateSts(sts)
                }).d(
                    u_2.q(it),
                )
            }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }

    data class Params(
        val stsNumber: String,
        val plateNumber: String,
        val plateRegion: String,
        val organizationId: Long?,
    )
}
