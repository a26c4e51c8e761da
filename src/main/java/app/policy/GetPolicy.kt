package app.policy

import app.action.SingleArgAction
import db.u_2
import ic.o_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

class GetPolicy(private val database: Database) : SingleArgAction<Long, Policy>() {

    /**
     * Reads only the cached policy by id; this makes no server request.
     */
    override fun run(args: Long): u_2<Policy> = database.policyDao()
            .getById(args)
            .r { Policy(o_2.Y(it)) }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
}
