/*
 * Looks up a transport by plate for the first stored profile and caches the result locally before
 * emitting it. The profile id is read first, then the API call runs and its transport is upserted
 * into the transport table, then any attached STS record is upserted too; each write completes
 * before the transport moves downstream.
 */
package registration

import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Transport
import app.inject.applySchedulers
import app.action.SingleArgAction as Single1UseCase

class GetTransportUseCase(
    private val api: FinesApi,
    private val database: Database,
) : Single1UseCase<String, Transport>() {

    /**
     * Emits the transport the API returned; a null sts completes at once and skips the STS write.
     */
    override fun build(params: String): Single<Transport> {
        return loadProfileId()
            .flatMap {
                getTransport(it, params)
            }
            .flatMap { transport ->
                (transport.sts?.let { sts ->
                    database.stsDao().upsert(sts.toEntity())
                } ?: Completable.complete())
                    .andThen(Single.just(transport))
            }
            .applySchedulers()
    }

    /**
     * Falls back to -1 when no profile row exists, and the lookup still proceeds with that id.
     */
    private fun loadProfileId(): Single<Long> {
        return database.profileDao()
            .observeAll()
            .map { it.firstOrNull()?.id ?: -1 }
    }

    private fun getTransport(profileId: Long, plateNumber: String): Single<Transport> {
        // Expects number and region separated by a space, e.g. "A123BC 77" gives "A123BC" and
        // "77".
        val splittedNumber = plateNumber.splitBySpace()
        return api.findTransportByPlate(profileId, splittedNumber[0], splittedNumber[1])
            .map { it.transport }
            .flatMap { transport ->
                database.transportDao().upsert(transport.toEntity())
                    .andThen(Single.just(transport))
            }
    }

    private fun String.splitBySpace(): List<String> = split(" ")
}
