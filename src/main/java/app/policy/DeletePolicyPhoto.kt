/*
 * Deletes a policy photo on the server by image id, then swaps the cached policy for the copy the
 * server returns and emits it on the main thread.
 */
package app.policy

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

class DeletePolicyPhoto(
        private val api: FinesApi,
        private val database: Database
) : SingleArgAction<Long, Policy>() {

    // The server returns the updated policy, which replaces the cached one.
    override fun run(args: Long): Single<Policy> = requestPhotoDeletion(args)
            .flatMap { policy ->
                deleteLocalPolicy(policy.transportId)
                        .andThen(insertLocalPolicy(policy))
                        .andThen(Single.just(policy))
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Takes an image id, not a policy id, and unwraps the policy from the response.
     */
    private fun requestPhotoDeletion(imageId: Long): Single<Policy> =
            api.deletePolicyPhoto(imageId)
                    .map { it.policy }

    /**
     * Deletes by transport id, so rows for that transport are removed before the upsert adds the
     * new one.
     */
    private fun deleteLocalPolicy(transportId: Long): Completable = database.policyDao().deleteByTransportId(transportId)

    private fun insertLocalPolicy(policy: Policy): Completable = database.policyDao()
            .upsert(policy.toEntity())
}
