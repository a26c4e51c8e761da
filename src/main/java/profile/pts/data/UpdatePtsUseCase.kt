package profile.pts.data

import api.FinesApi
import app.action.SingleArgAction
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter

class UpdatePtsUseCase(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<UpdatePtsUseCase.Params, Pts>() {

    override fun run(params: Params): u_2<Pts> {
        // Same flow as creation, but it targets an existing PTS by its own id rather than by
        // transport id.
        return requestUpdate(params.id, params.data)
            .r { it.pts }
            .l { pts -> savePtsOf(pts).d(u_2.q(pts)) }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }

    private fun requestUpdate(
        id: Long,
        data: ProfilePtsPresenter.PtsData
    ): u_2<PtsResponse> {
        return api.updateTransportPtsById(id, data.toMap())
    }

    private fun savePtsOf(pts: Pts): b_2 {
        // The updated server copy is written back locally through insert.
        return database.ptsDao().insert(pts.toEntity())
    }

    data class Params(
        val id: Long,
        val data: ProfilePtsPresenter.PtsData
    )

}
