/*
 * Saves an edited STS and its owner, first on the server and then in the local database, and
 * returns both saved objects. build zips two independent chains, runs them on the io scheduler and
 * delivers the result on the main thread. The zip emits only when both chains succeed, and an
 * error from either one fails it. The STS chain sends the changed fields and stores the result. If
 * the number changed, it also clears local data tied to the old number, then refreshes the fine
 * sync manager. The owner chain creates or updates the owner and then upserts the result.
 */
package sts.sync

import io.reactivex.rxkotlin.Singles
import api.FinesApi
import app.action.SingleArgAction
import app.fines.FineSyncManager
import app.inject.orError
import app.inject.removeWhitespace
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import app.scheduling.MainThreadSchedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.TransportOwnerResponse
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.StsData
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.TransportOwnerData

class StsUpdateUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val fineSyncModel: FineSyncManager
) : SingleArgAction<StsUpdateUseCase.Params, Pair<Sts, TransportOwner>>() {

    data class Params(
        val transportId: Long,
        val sts: Sts,
        val stsData: StsData,
        val ownerId: Long?,
        val ownerData: TransportOwnerData
    )

    override fun build(params: Params): Single<Pair<Sts, TransportOwner>> {
        return Singles
            .zip(
                saveStsAndRelated(params.sts, params.stsData),
                saveOwnerPart(params.transportId, params.ownerId, params.ownerData)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
    }

    /**
     * Every later step passes the server's STS through with andThen(Single.just(response)), so
     * local cleanup happens only after the server accepts the change. The change checks compare
     * the raw strings, so an old "AB 12" against a new "AB12" counts as changed even though the
     * number sent has its whitespace removed.
     */
    private fun saveStsAndRelated(sts: Sts, stsData: StsData): Single<Sts> {
        return sendStsToServer(sts, stsData)
            .map { it.sts }
            .flatMap { response -> toDb(response).andThen(Single.just(response)) }
            .flatMap { response ->
                deleteStsRelatedIfChanged(sts.id, stsData.number, sts.number).andThen(Single.just(response))
            }
            .flatMap { response ->
                clearLoadedStsIfChanged(sts.transportId, stsData.number, sts.number).andThen(Single.just(response))
            }
            .flatMap { response -> refreshFineSyncModel().andThen(Single.just(response)) }
    }

    private fun sendStsToServer(sts: Sts, stsData: StsData): Single<StsResponse> {
        return api.updateTransportSts(sts.id, buildStsRequestParams(sts, stsData))
    }

    private fun toDb(sts: Sts): Completable {
        return database.stsDao()
            .insert(sts.toEntity())
    }

    private fun deleteStsRelatedIfChanged(
        stsId: Long,
        newNumber: String,
        oldNumber: String
    ): Completable {
        return if(oldNumber == newNumber) {
            Completable.complete()
        } else {
            // Fines are deleted first and orders only after that completes. A failure in the fine
            // deletion skips the order deletion and fails the whole build.
            deleteFinesForSts(stsId).andThen(deleteOrdersForSts(stsId))
        }
    }

    private fun deleteFinesForSts(stsId: Long): Completable {
        return database.fineDao()
            .deleteByStsId(stsId)
    }

    private fun deleteOrdersForSts(stsId: Long): Completable {
        return database.orderDao()
            .deleteByStsId(stsId)
    }

    private fun clearLoadedStsIfChanged(
        transportId: Long,
        newNumber: String,
        oldNumber: String
    ): Completable {
        return if (oldNumber == newNumber) {
            Completable.complete()
        } else {
            // Marking the STS as not loaded keys on the transport id, while the deletions above
            // key on the STS id.
            database.transportDao().markStsIsNotLoaded(transportId)
        }
    }

    private fun refreshFineSyncModel(): Completable {
        // fromAction defers refresh(true) until subscription, so it runs on the io scheduler after
        // the database steps. An exception it throws fails the zipped result.
        return Completable.fromAction {
            fineSyncModel.refresh(true)
        }
    }

    // Besides the number, only fields that differ from the stored STS are sent
    private fun buildStsRequestParams(sts: Sts, stsData: StsData): Map<String, Any?> {
        return mutableMapOf<String, Any?>().also { map ->
            map["stsNumber"] = stsData.number.removeWhitespace()
            map.putIfChanged("issueDate", sts.issueDate, stsData.issueDate)
            map.putIfChanged("vin", sts.vin, stsData.vin)
            map.putIfChanged("bodyNumber", sts.bodyNumber, stsData.bodyNumber)
            // The stored mark and model are joined with one space before the comparison. For
            // example, "Lada" and "Vesta" give "Lada Vesta". Only a different markModel sends both
            // markId and modelId.
            if ("${sts.mark} ${sts.model}" != stsData.markModel) {
                map["markId"] = stsData.markId
                map["modelId"] = stsData.modelId
            }
            // enginePower is sent whenever it is non-null, as a Double, even if it equals the
            // stored value.
            stsData.enginePower?.let { map["enginePower"] = it.toDouble() }
        }
    }

    /**
     * The check uses equals. A change to null still puts the key, with a null value.
     */
    private fun MutableMap<String, Any?>.putIfChanged(key: String, oldValue: Any?, newValue: Any?) {
        if (oldValue != newValue) {
            put(key, newValue)
        }
    }

    private fun saveOwnerPart(transportId: Long, ownerId: Long?, ownerData: TransportOwnerData): Single<TransportOwner> {
        // isOwnerIdNull turns the null check into a Single so that the choice between create and
        // update can follow in flatMap.
        return isOwnerIdNull(ownerId)
            .flatMap { selectSourceForOwnerUpdate(it, transportId, ownerId, ownerData) }

            .map { it.transportOwner }
            .flatMap { response -> save(response).andThen(Single.just(response)) }
    }

    // Without an owner id a new owner is created, otherwise the existing one is updated
    private fun selectSourceForOwnerUpdate(shouldCreate: Boolean, transportId: Long, ownerId: Long?, ownerData: TransportOwnerData): Single<TransportOwnerResponse> {
        return if(shouldCreate) {
            updateTransportOwner(transportId, ownerData)
        } else {
            fetchOwnerResponse(ownerId, ownerData)
        }
    }

    private fun isOwnerIdNull(ownerId: Long?): Single<Boolean> {
        return Single.just((ownerId == null))
    }

    /**
     * From saveOwnerPart this is reached only with a non-null id, because a null id takes the
     * create path.
     */
    private fun fetchOwnerResponse(ownerId: Long?, ownerData: TransportOwnerData): Single<TransportOwnerResponse> {
        return (if(ownerId != null) {
            api.updateTransportOwner(ownerId, ownerData.toRequestMap())
        } else {
            null
        }).orError()
    }

    private fun updateTransportOwner(transportId: Long, ownerData: TransportOwnerData): Single<TransportOwnerResponse> {
        // Calls the create endpoint under the transport id; ownerId is not used here.
        return api.createTransportOwner(transportId, ownerData.toRequestMap())
    }

    private fun save(owner: TransportOwner): Completable {
        return database.transportOwnerDao()
            .upsert3(owner.toEntity())
    }
}
