package profile.pts.data

import app.action.SingleArgAction
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Pts

class GetPtsUseCase(
    private val database: Database
) : SingleArgAction<Long, Pts>() {

    override fun run(id: Long): u_2<Pts> {
        // Only the first row returned for the id is used.
        return database.ptsDao().getPts(id)
            .r { Pts(it.first()) }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }

}
