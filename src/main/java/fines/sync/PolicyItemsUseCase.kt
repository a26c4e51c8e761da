/*
 * Emits the list from the galmelor policy DAO's getAll once, with no filtering or mapping, through
 * applyIoMainSingle.
 */
package fines.sync

import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import policy.model.OsagoPolicy2
import ru.syredex.android.common.database.Database

class PolicyItemsUseCase(
    private val database: Database
) : SingleAction<List<OsagoPolicy2>>() {

    override fun run(): Single<List<OsagoPolicy2>> {
        return database.galmelorPolicyDao().getAll().applyIoMainSingle()
    }
}
