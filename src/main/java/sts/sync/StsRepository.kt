/*
 * Pushes the locally stored STS of a transport to the server and writes the server's version back
 * to the database. The chain runs in a fixed order: it reads the STS by transport id, then sends
 * that STS's number with the organization id, then inserts the returned STS. build runs this chain
 * through applyIoMainCompletable. buildWithoutSchedule returns the same chain without that call,
 * so a caller can put it inside its own chain.
 */
package sts.sync

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import app.inject.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import kotlin.collections.mapOf
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse

class StsRepository(
    private val api: FinesApi,
    private val database: Database
) : CompletableArgAction<StsRepository.Params>() {

    data class Params(
        val transportId: Long,
        val organizationId: Long?
    )

    override fun build(params: Params): Completable {
        return buildWithoutSchedule(params).applyIoMainCompletable()
    }

    /**
     * The server call is keyed by the stored STS's own id, which requestStsFromApi receives in its
     * transportId parameter. If the database read or the API call emits an error, the chain stops
     * before insert.
     */
    fun buildWithoutSchedule(params: Params): Completable {
        return getStsByTransportId(params.transportId)
            .flatMap { sts -> requestStsFromApi(sts.id, sts.number.removeWhitespace(), params.organizationId) }
            .flatMapCompletable { response ->
                toDb(response.sts)
            }
    }

    /**
     * Each row the DAO emits is wrapped through the Sts constructor, so later steps work with the
     * entity type rather than the database row.
     */
    private fun getStsByTransportId(carId: Long): Single<Sts> {
        return database.stsDao()
            .getByTransport(carId)
            .map { Sts(it) }
    }

    private fun toDb(sts: Sts): Completable {
        return database.stsDao()
            .insert(sts.toEntity())
    }

    private fun requestStsFromApi(transportId: Long, number: String, organizationId: Long?): Single<StsResponse> {
        // A missing organization is sent as its string form
        return api.updateTransportSts(
            transportId,
            mapOf(
                "stsNumber" to number.removeWhitespace(),
                "organizationId" to organizationId.toString()
            )
        )
    }
}
