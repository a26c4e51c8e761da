/*
 * Removes a policy by id on the server, then from the local database, with the work on the IO
 * scheduler and the result on the main thread.
 */
package app.policy

import app.action.CompletableArgAction
import api.FinesApi
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

class DeletePolicyFromServer(
        private val api: FinesApi,
        private val database: Database
) : CompletableArgAction<Long>() {

    /**
     * andThen makes the local delete wait for the remote one, so a server error leaves the cached
     * policy in place.
     */
    override fun run(args: Long): Completable = deleteRemotePolicy(args).andThen(deleteLocalPolicy(args))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    private fun deleteLocalPolicy(policyId: Long): Completable = database.policyDao().deleteById(policyId)

    private fun deleteRemotePolicy(policyId: Long): Completable = api.deleteTransportPolicy(policyId)
}
