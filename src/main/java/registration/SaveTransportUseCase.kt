package registration

import api.FinesApi
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import rx.applySchedulers
import usecase.Single1UseCase

class SaveTransportUseCase(
    private val api: FinesApi,
    private val database: Database,
) : Single1UseCase<SaveTransportUseCase.Params, SaveTransportUseCase.Result>() {

    data class Params(val transportId: Long?, val number: String)

    override fun build(params: Params): u_2<Result> {
        return saveTransport(params).applySchedulers()
    }

    private fun saveTransport(params: Params): u_2<Result> {
        // A null id means a new transport is created remotely; otherwise an existing local row is
        // edited.
        if (params.transportId != null) {
            return updateLocalTransport(params.transportId, params.number)
        } else {
            return createTransport(params.number)
        }
    }

    private fun createTransport(plateNumber: String): u_2<Result> {
        return loadProfileId()
            .l { profileId ->
                val splittedNumber = plateNumber.splitBySpace()
                api.addTransport(profileId, splittedNumber[0], splittedNumber[1], null)
            }
            .r { it.transport.toEntity() }
            .l { entity ->
                database.transportDao().upsert(entity).d(u_2.q(entity))
            }
            .r { Result(it.id, it.plateNumber, it.plateRegion) }
    }

    private fun updateLocalTransport(transportId: Long, number: String): u_2<Result> {
        return database.transportDao().getById(transportId)
            .r { Transport(it) }
            .l { transport ->
                when (transport.fullPlate) {
                    // An unchanged plate is answered from the stored row, with no network call.
                    number -> u_2.q(
                        Result(transport.transportId, transport.plateNumber, transport.plateRegion)
                    )
                    else -> updateTransportRemote(transportId, number, transport.customName)
                }
            }
    }

    private fun updateTransportRemote(
        transportId: Long,
        plateNumber: String,
        plateRegion: String?,
    ): u_2<Result> {
        val splittedNumber = plateNumber.splitBySpace()
        return api.updateTransport(
            transportId,
            splittedNumber[0],
            splittedNumber[1],
            plateRegion
        )
            .r { it.transport }
            .l { transport ->
                database.transportDao().upsert(transport.toEntity())
                    .d(u_2.q(transport))
            }
            .r { Result(it.transportId, it.plateNumber, it.plateRegion) }
    }

    private fun loadProfileId(): u_2<Long> {
        return database.profileDao()
            .getAll()
            .r { it.firstOrNull()?.id ?: -1 }
    }

    /**
     * The plate is expected as two space-separated parts, e.g. "A123BC 77" gives ["A123BC", "77"];
     * with no space, reading index 1 throws, and parts after the second are ignored.
     */
    private fun String.splitBySpace(): List<String> = split(" ")

    data class Result(
        val transportId: Long,
        val vehicleNumber: String?,
        val vehicleRegion: String?,
    )
}
