package profile.pts.data

import api.FinesApi
import app.action.SingleArgAction
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.transport.pts.ProfilePtsPresenter

class CreatePtsUseCase(
    private val api: FinesApi,
    private val database: Database
) : SingleArgAction<CreatePtsUseCase.Params, Pts>() {

    override fun run(params: Params): u_2<Pts> {
        // The pts from the response is stored in the local ptsDao before it is returned to the
        // caller.
        return requestPts(params.transportId, params.data)
            .r { it.pts }
            .l { pts -> savePtsOf(pts).d(u_2.q(pts)) }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }

    private fun requestPts(
        transportId: Long,
        data: ProfilePtsPresenter.PtsData
    ): u_2<PtsResponse> {
        return api.addTransportPts(transportId, data.toMap())
    }

    private fun savePtsOf(pts: Pts): b_2 {
        // Stores the entity form of pts, so the saved row matches the server response, not the
        // submitted data.
        return database.ptsDao().insert(pts.toEntity())
    }

    data class Params(
        val transportId: Long,
        val data: ProfilePtsPresenter.PtsData
    )

}
