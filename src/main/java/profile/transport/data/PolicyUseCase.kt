package profile.transport.data

import api.FinesApi
import app.action.SingleArgAction
import app.review.ContextOffersManager
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Policy

/**
 * Saves a policy for a transport. It updates the transport's first stored policy if one exists and
 * creates a new one otherwise.
 */
class PolicyUseCase(private val api: FinesApi, private val database: Database) : SingleArgAction<PolicyUseCase.Params>() {

    data class Params(
        val transportId: Long,
        val series: String,
        val number: String,
    )

    /**
     * Only newly added policies are inserted locally and mark the GALMELOR offer as viewed. Updates
     * skip the offer step.
     */
    private fun addPolicy(transportId: Long, series: String, number: String): u_2<Policy> {
        return requestAddPolicy(transportId, series, number)
            .l { policy ->
                addToDb(policy)
                    .b(setOfferViewed())
                    .d(u_2.q(policy))
            }
    }

    /**
     * The stored row is replaced with the policy from the server response, not with the params.
     */
    private fun updatePolicy(id: Long, series: String, number: String): u_2<Policy> {
        return requestUpdatePolicy(id, series, number)
            .l { policy ->
                replacePolicy(policy)
                    .d(u_2.q(policy))
            }
    }

    private fun setOfferViewed(): b_2 {
        return api.markOfferViewed(ContextOffersManager.OfferType.GALMELOR.value)
    }

    private fun requestAddPolicy(transportId: Long, series: String, number: String): u_2<Policy> {
        return api.addPolicy(transportId, series, number)
            .r { it.policy }
    }

    private fun addToDb(policy: Policy): b_2 {
        return database.policyDao().insert(policy.toEntity())
    }

    // Id of the transport's first stored policy, or -1 when it has none
    private fun findPolicyId(transportId: Long): u_2<Long> {
        return database.policyDao().getByTransportId(transportId)
            .r { list ->
                list.takeIf { it.isNotEmpty() }?.first()?.id ?: -1
            }
    }

    private fun requestUpdatePolicy(id: Long, series: String, number: String): u_2<Policy> {
        return api.updatePolicy(id, series, number).r {
            it.policy
        }
    }

    private fun replacePolicy(policy: Policy): b_2 {
        return database.policyDao().update(policy.toEntity())
    }

    override fun build(params: Params): u_2<Policy> {
        return findPolicyId(params.transportId).l {
            // -1 is the value findPolicyId returns when no policy is stored for this transport.
            if (it == -1L) {
                addPolicy(
                    params.transportId,
                    params.series,
                    params.number,
                )
            } else {
                updatePolicy(
                    it,
                    params.series,
                    params.number,
                )
            }
        }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }
}
