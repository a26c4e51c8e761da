package registration

import api.FinesApi
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import rx.applySchedulers
import usecase.Single1UseCase

class GetTransportUseCase(
    private val api: FinesApi,
    private val database: Database,
) : Single1UseCase<String, Transport>() {

    override fun build(params: String): u_2<Transport> {
        return loadProfileId()
            .l {
                getTransport(it, params)
            }
            .l { transport ->
                (transport.sts?.let { sts ->
                    database.stsDao().upsert(sts.toEntity())
                } ?: b_2.f())
                    .d(u_2.q(transport))
            }
            .applySchedulers()
    }

    private fun loadProfileId(): u_2<Long> {
        return database.profileDao()
            .getAll()
            .r { it.firstOrNull()?.id ?: -1 }
    }

    private fun getTransport(profileId: Long, plateNumber: String): u_2<Transport> {
        val splittedNumber = plateNumber.splitBySpace()
        // Expects the plate as two space-separated parts; without a space, reading index 1 throws.
        return api.getCarByGrz(profileId, splittedNumber[0], splittedNumber[1])
            .r { it.transport }
            .l { transport ->
                database.transportDao().upsert(transport.toEntity())
                    .d(u_2.q(transport))
            }
    }

    private fun String.splitBySpace(): List<String> = split(" ")
}
