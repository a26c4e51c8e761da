package app.policy

import app.action.SingleArgAction
import api.FinesApi
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

/**
 * Deletes one photo on the server by its image id, then replaces the cached policy with the copy
 * the server returns.
 */
class DeletePolicyPhoto(
        private val api: FinesApi,
        private val database: Database
) : SingleArgAction<Long, Policy>() {

    // The server returns the updated policy, which replaces the cached one.
    override fun run(args: Long): u_2<Policy> = requestPhotoDeletion(args)
            .l { policy ->
                deleteLocalPolicy(policy.transportId)
                        .b(insertLocalPolicy(policy))
                        .d(u_2.q(policy))
            }
            .A(bc.a_2.c())
            .s(fb.a_2.a())

    private fun requestPhotoDeletion(imageId: Long): u_2<Policy> =
            api.deletePolicyPhoto(imageId)
                    .r { it.policy }

    /**
     * Deletes by transportId, not policy id, so any cached row for that transport is removed
     * before the returned policy is inserted.
     */
    private fun deleteLocalPolicy(transportId: Long): b_2 = database.policyDao().deleteByTransportId(transportId)

    private fun insertLocalPolicy(policy: Policy): b_2 = database.policyDao()
            .insert(policy.toEntity())
}
