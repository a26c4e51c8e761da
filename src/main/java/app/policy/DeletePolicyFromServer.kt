package app.policy

import app.action.CompletableArgAction
import api.FinesApi
import db.b_2
import ru.syredex.android.common.database.Database

class DeletePolicyFromServer(
        private val api: FinesApi,
        private val database: Database
) : CompletableArgAction<Long>() {

    /**
     * The remote call comes first and the local deletion is chained after it, both keyed by the
     * same policy id.
     */
    override fun run(args: Long): b_2 = deleteRemotePolicy(args).b(deleteLocalPolicy(args))
            .A(bc.a_2.c())
            .t(fb.a_2.a())

    private fun deleteLocalPolicy(policyId: Long): b_2 = database.policyDao().deleteById(policyId)

    private fun deleteRemotePolicy(policyId: Long): b_2 = api.deletePolicy(policyId)
}
