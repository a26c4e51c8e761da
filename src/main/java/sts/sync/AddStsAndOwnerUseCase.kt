/*
 * Adds an STS and, if given, owner data for one transport, and returns both results as a pair. One
 * branch sends the STS, saves it, refreshes fine sync and marks the transport. The other branch
 * sends and saves the owner only when some owner field is filled in. Single.zip joins the two, and
 * if either branch fails the whole result fails. When no owner was sent, the EMPTY_OWNER marker
 * becomes null in the pair. The step classes call back into the internal methods here.
 */
package sts.sync

import api.FinesApi
import app.action.SingleArgAction
import app.fines.FineSyncManager
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.TransportOwnerResponse
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.StsData
import ru.syredex.android.profile.transport.sts.ProfileStsPresenter.TransportOwnerData

class AddStsAndOwnerUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val fineSyncModel: FineSyncManager
) : SingleArgAction<AddStsAndOwnerUseCase.Params, Pair<Sts, TransportOwner?>>() {

    override fun run(param: Params): Single<Pair<Sts, TransportOwner?>> =
        executeWithParams(param)

    /**
     * Network and database work is subscribed on the io scheduler, and the pair is delivered on
     * the main thread.
     */
    fun executeWithParams(params: Params): Single<Pair<Sts, TransportOwner?>> =
        Single.zip(
            syncTransport(params.transportId, params.stsData),
            addTransport(params.transportId, params.ownerData),
            ZipResultCombiner()
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * The STS steps run in this order: save, refresh fine sync, then mark the transport's fines as
     * not loaded by transportId. Each step is given the Sts it works on.
     */
    private fun syncTransport(transportId: Long, stsData: StsData): Single<Sts> =
        sendStsRequest(transportId, stsData)
            .map(StsResponseMapper::toSts)
            .flatMap(SaveStsStep(this))
            .flatMap(RefreshFineSyncStep(this))
            .flatMap(DeleteTransportStep(transportId, this))

    /**
     * The owner request is skipped when validation gives false, and the sentinel stands in so zip
     * still gets a value.
     */
    private fun addTransport(transportId: Long, ownerData: TransportOwnerData): Single<TransportOwner> =
        validateOwnerData(ownerData).flatMap<TransportOwner> {
            shouldSaveOwner ->

            if (shouldSaveOwner) {
                sendOwnerData(transportId, ownerData)
                    .map(OwnerResponseMapper::toTransportOwner)
                    .flatMap(SaveOwnerStep(this))
            } else {
                Single.just(EMPTY_OWNER)
            }
        }

    /**
     * True if any one of the four fields is non-empty. For example, a surname of "X" with the
     * other three empty gives true and the owner is sent, while all four empty gives false.
     */
    private fun validateOwnerData(ownerData: TransportOwnerData): Single<Boolean> =
        Single.just(ownerData.name.isNotEmpty()
            || ownerData.surname.isNotEmpty()
            || ownerData.patronymic.isNotEmpty()
            || ownerData.address.isNotEmpty())

    private fun sendStsRequest(transportId: Long, stsData: StsData): Single<StsResponse> =
        api.addTransportSts(transportId, stsData.toRequestMap())

    private fun sendOwnerData(transportId: Long, ownerData: TransportOwnerData): Single<TransportOwnerResponse> =
        api.createTransportOwner(transportId, ownerData.toRequestMap())

    /**
     * Calls markStsIsNotLoaded for this id. It runs last in syncTransport, after the fine sync
     * refresh.
     */
    internal fun deleteTransport(transportId: Long): Completable =
        database.transportDao().markStsIsNotLoaded(transportId)

    internal fun saveSts(sts: Sts): Completable = database.stsDao().insert(sts.toEntity())

    internal fun saveOwner(owner: TransportOwner): Completable = database.transportOwnerDao().upsert3(owner.toEntity())

    /**
     * runSyncIfNeeded(true) is called only when the Completable is subscribed, inside the
     * io-scheduled chain, not when this method is called.
     */
    internal fun refreshFineSync(): Completable = Completable.fromAction { fineSyncModel.runSyncIfNeeded(true) }

    data class Params(
        val transportId: Long,
        val stsData: StsData,
        val ownerData: TransportOwnerData
    )

    companion object {

        // Marks that no owner data was sent to the server
        val EMPTY_OWNER = TransportOwner(-1, -1)
    }

}
