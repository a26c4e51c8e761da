package driverlicense

import app.action.SingleArgAction
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl

class DlByIdUseCase( private val database : Database) : SingleArgAction() {
    fun loadDl(id: Long): u_2<Dl> = database.dlDao().getById(id)
        .r { entity -> Dl(entity) }
        .A(bc.a_2.c())
        .s(fb.a_2.a())

    /**
     * Int and Long ids both work; other types throw ClassCastException.
     */
    override fun run(param: Any): u_2<Dl> = loadDl((param as Number).toLong())
}
