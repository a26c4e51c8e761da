package galmelor

import api.FinesApi
import db.a_2
import db.b_2
import db.h_2
import ru.syredex.android.galmelor.policy.info.DeleteGalmelorPolicyRequest

class GalmelorPolicyRepository(private val api: FinesApi) : PolicyStatusSource {

    /**
     * Seeded with an empty list of statuses; observeStatus and getAndSavePolicyStatus both go
     * through this one instance.
     */
    private val statusCache = cc.a_2.E(emptyList<PolicyStatusItem>())

    override fun delete(request: DeleteGalmelorPolicyRequest): b_2 =
        api.removeGalmelorPolicy(request)

    override fun observeStatus(): h_2<List<PolicyStatusItem>> =
        statusCache.B(a_2.LATEST)

    /**
     * Only the items list of the status response is handed to statusCache; the rest of the
     * response is dropped.
     */
    override fun getAndSavePolicyStatus(): b_2 = api.getPolicyStatuses()
        .r { it.items }
        .m {
            b_2.p {
                statusCache.c(it)
            }
        }
}
