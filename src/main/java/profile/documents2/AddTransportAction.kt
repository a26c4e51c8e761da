/*
 * Registers a vehicle for the stored profile. It reads the profile id from the local database,
 * then posts the plate, region, STS number and optional organisation to the API. It saves the
 * returned transport and any STS it carries locally, then emits the transport. The work runs on
 * the IO scheduler, and results arrive on the main thread.
 */
package profile.documents2

import api.FinesApi
import app.action.SingleArgAction
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Transport

class AddTransportAction(
    private val api: FinesApi,
    private val database: Database,
) : SingleArgAction<AddTransportAction.Params, Transport>() {

    private fun updateSts(sts: Sts): Completable {
        return database.stsDao().upsert(sts.toEntity())
    }

    private fun addTransport(
        profileId: Long,
        plateNumber: String,
        plateRegion: String,
        stsNumber: String,
        organizationId: Long?,
    ): Single<Transport> {
        return api.addTransport(profileId, plateNumber, plateRegion, stsNumber, organizationId)
            .map { it.transport }
            .flatMap { transport ->
                val entity = transport.toEntity()
                // The transport is emitted only after its upsert completes, so the STS step runs
                // after the transport is stored.
                database.transportDao()
                    .upsert(entity)
                    .andThen(
                        Single.just(transport),
                    )
            }
    }

    /**
     * Takes the first stored profile. If no profile is stored, first() throws, and the Single
     * fails before any API call.
     */
    private fun getProfileId(): Single<Long> {
        return database.profileDao()
            .observeAll()
            .map {
                it.first().id
            }
    }

    override fun build(params: Params): Single<Transport> {
        return getProfileId()
            .flatMap {
                addTransport(
                    profileId = it,
                    plateNumber = params.plateNumber,
                    plateRegion = params.plateRegion,
                    stsNumber = params.stsNumber,
                    organizationId = params.organizationId,
                )
            }
            .flatMap {
                // Saves the attached STS, if any, then passes the transport on
                val sts = it.sts
                (if (sts == null) {
                    // A transport with no STS skips the STS write but is still passed to the
                    // subscriber.
                    Completable.complete()
                } else {
                    updateSts(sts)
                }).andThen(
                    Single.just(it),
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * organizationId may be null and is passed to the API unchanged.
     */
    data class Params(
        val stsNumber: String,
        val plateNumber: String,
        val plateRegion: String,
        val organizationId: Long?,
    )
}
