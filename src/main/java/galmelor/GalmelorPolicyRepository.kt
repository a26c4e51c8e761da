/*
 * Deletes policies through the fines API and keeps the latest list of policy statuses in memory
 * for observers. getAndSavePolicyStatus fetches the list and pushes it into the cache, and
 * observeStatus streams the cached value to subscribers.
 */
package galmelor

import api.FinesApi
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest

class GalmelorPolicyRepository(private val api: FinesApi) : PolicyStatusSource {

    /**
     * Until the first successful fetch, subscribers receive an empty list.
     */
    private val statusCache = io.reactivex.subjects.BehaviorSubject.createDefault(emptyList<PolicyStatusItem>())

    override fun delete(request: DeleteGalmelorPolicyRequest): Completable =
        api.removeGalmelorPolicy(request)

    override fun observeStatus(): Flowable<List<PolicyStatusItem>> =
        statusCache.toFlowable(BackpressureStrategy.LATEST)

    override fun getAndSavePolicyStatus(): Completable = api.getPolicyStatuses()
        .map { it.items }
        .flatMapCompletable {
            Completable.fromAction {
                // The cache is updated only after the API call succeeds, so on an error it keeps
                // its previous list.
                statusCache.onNext(it)
            }
        }
}
