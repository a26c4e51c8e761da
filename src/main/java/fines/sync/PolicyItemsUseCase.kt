package fines.sync

import app.action.SingleAction
import app.inject.applyIoMainSingle
import db.u_2
import policies.OsagoPolicy2
import ru.syredex.android.common.database.Database

/**
 * Reads every stored policy once, with no filtering by transport.
 */
class PolicyItemsUseCase(
    private val database: Database
) : SingleAction<List<OsagoPolicy2>>() {

    override fun run(): u_2<List<OsagoPolicy2>> {
        return database.policyDao().getAll().applyIoMainSingle()
    }
}
