/*
 * Downloads insurance policies for one plate number and stores them under the matching transport
 * record. The response is reduced to its items, the transport with that plate is looked up, and
 * every policy becomes an entity carrying that transport id before one insert call. The chain runs
 * as a Completable scheduled through applyIoMainCompletable.
 */
package insurance.policy

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import app.transport.TransportEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.insurance.InsurancePolicyResponse

class GalmelorPoliciesUseCase(
    private val api: FinesApi,
    private val database: Database
) : CompletableArgAction<String>() {
    /**
     * params serves twice: as the API argument and as the plate number for the transport lookup.
     */
    override fun run(
        params: String
    ) = api
        .getInsurancePolicies(params)
        .map(InsurancePolicyResponse::items)
        .flatMapCompletable { policies ->
        database
            .transportDao()
            .getByPlateNumber(params)
            .map(TransportEntity::id)
            .flatMapCompletable { transportId ->
            database
                .galmelorPolicyDao()
                .insertPolicies(
                    transportId,
                    policies.map { policy ->
                        policy.toEntity(transportId)
                    }
                )
        }
    }.applyIoMainCompletable()
}
