package galmelor

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest
import ru.syredex.android.policy.status.entity.PolicyStatusItem

/**
 * The OSAGO policies of the user and their server-side statuses.
 */
interface PolicyStatusSource {

    /** Deletes the policy on the server. */
    fun delete(request: DeleteGalmelorPolicyRequest): Completable

    /** The last loaded statuses; emits again after every refresh. */
    fun observeStatus(): Flowable<List<PolicyStatusItem>>

    /** Loads the statuses from the server and publishes them to observeStatus(). */
    fun getAndSavePolicyStatus(): Completable
}
