/*
 * Saves a plate number for a transport, either creating the transport through the API or changing
 * an existing one. New transports are registered under the first stored profile. Existing ones are
 * read from the local table first, and the API is called only when the stored full plate differs
 * from the new text. Each server response is upserted locally before being turned into a Result.
 */
package registration

import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import app.inject.applySchedulers
import app.action.SingleArgAction as Single1UseCase

class SaveTransportUseCase(
    private val api: FinesApi,
    private val database: Database,
) : Single1UseCase<SaveTransportUseCase.Params, SaveTransportUseCase.Result>() {

    data class Params(val transportId: Long?, val number: String)

    override fun build(params: Params): Single<Result> {
        return saveTransport(params).applySchedulers()
    }

    private fun saveTransport(params: Params): Single<Result> {
        // The branch depends on transportId alone: null creates a transport, and any other id
        // takes the update path.
        if (params.transportId != null) {
            return updateLocalTransport(params.transportId, params.number)
        } else {
            return createTransport(params.number)
        }
    }

    private fun createTransport(plateNumber: String): Single<Result> {
        return loadProfileId()
            .flatMap { profileId ->
                val splittedNumber = plateNumber.splitBySpace()
                // The plate text must hold number and region separated by a space; the first part
                // is sent as the number and the second as the region.
                api.addTransport(profileId, splittedNumber[0], splittedNumber[1], null, null)
            }
            .map { it.transport.toEntity() }
            .flatMap { entity ->
                database.transportDao().upsert(entity).andThen(Single.just(entity))
            }
            .map { Result(it.id, it.plateNumber, it.plateRegion) }
    }

    private fun updateLocalTransport(transportId: Long, number: String): Single<Result> {
        return database.transportDao().getById(transportId)
            .map { Transport(it) }
            .flatMap { transport ->
                when (transport.fullPlate) {
                    // An unchanged plate, such as a stored fullPlate of "A123BC 77" with the same
                    // input, returns the stored values without a network call.
                    number -> Single.just(
                        Result(transport.id, transport.plateNumber, transport.plateRegion)
                    )
                    else -> updateTransportRemote(transportId, number, transport.customName)
                }
            }
    }

    private fun updateTransportRemote(
        transportId: Long,
        plateNumber: String,
        plateRegion: String?,
    ): Single<Result> {
        val splittedNumber = plateNumber.splitBySpace()
        return api.updateTransport(
            transportId,
            splittedNumber[0],
            splittedNumber[1],
            plateRegion
        )
            .map { it.transport }
            .flatMap { transport ->
                database.transportDao().upsert(transport.toEntity())
                    .andThen(Single.just(transport))
            }
            .map { Result(it.id, it.plateNumber, it.plateRegion) }
    }

    /**
     * Yields -1 when no profile row exists.
     */
    private fun loadProfileId(): Single<Long> {
        return database.profileDao()
            .observeAll()
            .map { it.firstOrNull()?.id ?: -1 }
    }

    private fun String.splitBySpace(): List<String> = split(" ")

    /**
     * Carries the saved id and plate parts; both plate fields may be null.
     */
    data class Result(
        val transportId: Long,
        val vehicleNumber: String?,
        val vehicleRegion: String?,
    )
}
