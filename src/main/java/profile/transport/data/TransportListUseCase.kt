package profile.transport.data

import app.action.SingleAction
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Transport

class TransportListUseCase(private val database: Database) : SingleAction<List<Transport>>() {

    override fun run(): u_2<List<Transport>> {
        return database.transportDao().getAll()
            .r { list ->
                list.map {
                    // Each stored row becomes a Transport. An empty table gives an empty list.
                    it.toTransport()
                }
            }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }
}
