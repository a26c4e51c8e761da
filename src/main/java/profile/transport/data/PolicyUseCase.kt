package profile.transport.data

import api.FinesApi
import app.action.SingleArgAction
import app.review.ContextOffersManager
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

/**
 * Saves a policy for a transport. It updates the transport's first stored policy if one exists and
 * creates a new one otherwise. The result is true when a new policy was created.
 */
class PolicyUseCase(private val api: FinesApi, private val database: Database) : SingleArgAction<PolicyUseCase.Params, Boolean>() {

    data class Params(
        val transportId: Long,
        val series: String,
        val number: String,
    )

    /**
     * Only newly added policies are inserted locally and mark the GALMELOR offer as viewed. Updates
     * skip the offer step.
     */
    private fun addPolicy(transportId: Long, series: String, number: String): Single<Policy> {
        return requestAddPolicy(transportId, series, number)
            .flatMap { policy ->
                addToDb(policy)
                    .andThen(setOfferViewed())
                    .andThen(Single.just(policy))
            }
    }

    /**
     * The stored row is replaced with the policy from the server response, not with the params.
     */
    private fun updatePolicy(id: Long, series: String, number: String): Single<Policy> {
        return requestUpdatePolicy(id, series, number)
            .flatMap { policy ->
                replacePolicy(policy)
                    .andThen(Single.just(policy))
            }
    }

    private fun setOfferViewed(): Completable {
        return api.markOfferViewed(ContextOffersManager.OfferType.GALMELOR.value)
    }

    private fun requestAddPolicy(transportId: Long, series: String, number: String): Single<Policy> {
        return api.addTransportPolicy(transportId, series, number)
            .map { it.policy }
    }

    private fun addToDb(policy: Policy): Completable {
        return database.policyDao().upsert(policy.toEntity())
    }

    // Id of the transport's first stored policy, or -1 when it has none
    private fun findPolicyId(transportId: Long): Single<Long> {
        return database.policyDao().findByTransportId(transportId)
            .map { list ->
                list.takeIf { it.isNotEmpty() }?.first()?.id ?: -1
            }
    }

    private fun requestUpdatePolicy(id: Long, series: String, number: String): Single<Policy> {
        return api.updateTransportPolicy(id, series, number).map {
            it.policy
        }
    }

    private fun replacePolicy(policy: Policy): Completable {
        return database.policyDao().updateAll(policy.toEntity())
    }

    override fun build(params: Params): Single<Boolean> {
        return findPolicyId(params.transportId).flatMap {
            // -1 is the value findPolicyId returns when no policy is stored for this transport.
            if (it == -1L) {
                addPolicy(
                    params.transportId,
                    params.series,
                    params.number,
                ).map { true }
            } else {
                updatePolicy(
                    it,
                    params.series,
                    params.number,
                ).map { false }
            }
        }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
