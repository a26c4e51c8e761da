/*
 * Looks up a payment identifier against the fines API, sorts the debt into fine, order or tax,
 * saves the returned records in the local database and fills a UinInfoData with the outcome.
 * getUinInfo picks the tax or the fine path by prefix, and the fine path can fall back to the tax
 * lookup. Once the debt is stored, attachProfileInfo compares the profile in the response with the
 * document ids already stored and saves at most one new document, putting its number on the
 * result. Each step is chained as an Rx Single or Completable, and one UinInfoData instance is
 * mutated along the chain and emitted at the end.
 */
package app.uin

import io.reactivex.rxkotlin.Singles
import android.content.Context
import api.ApiException
import api.EmptyResultException
import api.FinesApi
import app.feed.repository.WidgetListRepository
import app.fines.FineSyncManager
import app.fines.TaxesLoader
import app.inject.applyIoMainCompletable
import app.inject.applyIoMainSingle
import app.inject.startsWith182
import app.inject.startsWith322
import app.tax.isIpFssp
import io.reactivex.Completable
import io.reactivex.Single
import profile.ProfileEntity
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.uin.entity.FineUinInfoResponse
import ru.syredex.android.uin.entity.TaxUinInfoResponse
import ru.syredex.android.uin.entity.UinInfoNumberData
import transport.TransportUinInfoResponse
import uininfo.UinInfoData

/**
 * Only refreshSyncModels uses the three sync models; the lookup chains use only the API and the
 * database.
 */
class UinInfoRepository(
    private val context: Context,
    private val apiService: FinesApi,
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
    private val fineSyncModel: FineSyncManager,
    private val widgetSyncModel: WidgetListRepository
) {

    /**
     * Returns the DAO result as is, without the applyIoMainSingle step that getTransportInfo adds.
     */
    fun findByNumber(number: String) = database.stsDao().getByNumber(number)

    /**
     * The saved vehicle of the STS [number]: the STS row gives the car id, the car row the vehicle.
     */
    fun getTransportInfo(number: String): Single<TransportUinInfoResponse> {
        // An error from either DAO call ends the Single with that error, so an unknown STS number
        // never reaches the transport lookup.
        return database.stsDao().getByNumber(number)
            .flatMap { sts -> database.transportDao().getById(sts.carId) }
            .map { TransportUinInfoResponse(TransportUinInfoResponse.Data(it)) }
            .applyIoMainSingle()
    }

    fun getUinInfo(uin: String): Single<UinInfoData> {
        // A UIN with the 182 prefix goes straight to the tax lookup. Any other UIN goes to the
        // fine lookup, and the 322 prefix allows the tax fallback there.
        return if (uin.startsWith182) {
            getTaxUinInfo(uin, false)
        } else {
            getFineOrOrder(uin, uin.startsWith322)
        }
    }

    /**
     * Only an ApiException triggers the fallback, and only when willImproveFine is set. Every
     * other error passes through unchanged. For example, a 322 UIN rejected by the fine endpoint
     * is retried as a tax lookup.
     */
    private fun getFineOrOrder(uin: String, willImproveFine: Boolean): Single<UinInfoData> {
        return apiService.getFineUinInfo(uin)
            .flatMap { response ->
                val uinInfoData = UinInfoData(DebtType.FINE)
                processFineUinInfo(uinInfoData, response)
            }
            .onErrorResumeNext { error ->
                if (error is ApiException && willImproveFine) {
                    getTaxUinInfo(uin, willImproveFine)
                } else {
                    Single.error(error)
                }
            }
    }

    private fun getTaxUinInfo(uin: String, willImproveFine: Boolean): Single<UinInfoData> {
        return apiService.getTaxUinInfo(uin)
            .flatMap { response ->
                val uinInfoData = UinInfoData(DebtType.TAX)
                updateTaxTab(uinInfoData, response, willImproveFine)
            }
    }

    /**
     * The debt record is saved and the result filled first; only then are the profile documents
     * compared and stored.
     */
    private fun processFineUinInfo(result: UinInfoData, response: FineUinInfoResponse): Single<UinInfoData> {
        return resolveOrderOrFine(result, response)
            .flatMap {
                attachProfileInfo(result, response.profile)
            }
    }

    private fun resolveOrderOrFine(result: UinInfoData, response: FineUinInfoResponse): Single<UinInfoData> {
        // An order takes precedence over a bare fine. If the response carries neither, the Single
        // fails with EmptyResultException.
        return response.order?.let { order ->
            saveOrder(result, order)
        } ?: run {
            response.fine?.let { fine ->
                saveFine(result, fine, false)
            } ?: Single.error(EmptyResultException())
        }
    }

    /**
     * When isOrder is true the fine is nested in an order. In that case the result keeps the order
     * id and paid flag that saveOrder has already set. The result is changed at call time, before
     * the insert runs.
     */
    private fun saveFine(result: UinInfoData, fine: Fine, isOrder: Boolean): Single<UinInfoData> {
        fine.isOrderFine = isOrder
        val fineEntity: FineEntity = fine.toEntity()
        val saveFine = Single.just(fineEntity)
            .flatMapCompletable {
                database.fineDao().insert(it)
            }
        if (!isOrder) {
            result.setIsNotPaid(fine.isNotPaid)
            result.setFineId(fine.id)
        }
        return saveFine.andThen(Single.just(result))
    }

    private fun saveOrder(result: UinInfoData, order: Order): Single<UinInfoData> {
        return database.orderDao()
            .insert(order.apply { cachedDate = fine?.id }.toEntity())
            .andThen(Single.just(result.apply {
                setOrderId(order.id)
                setIsNotPaid(order.isUnpaid())
            }))
            .flatMap { info ->
                order.fine?.let {
                    // The nested fine is stored flagged as an order fine. An order without a fine
                    // just emits the same result.
                    saveFine(info, it, true)
                } ?: Single.just(result)
            }
    }

    private fun attachProfileInfo(result: UinInfoData, profile: Profile?): Single<UinInfoData> {
        // A response without a profile leaves the result as the debt steps filled it.
        return profile?.let { profile ->
            loadExistingIds()
                .flatMap {
                    val currentTransports = profile.transports.associateBy { it.id }
                    val currentLicense = profile.profileDocuments.flatMap { it.dls }.associateBy { it.id }
                    val currentInn = profile.profileDocuments.flatMap { it.inns }.associateBy { it.id }
                    // Documents of the profile that are not stored locally yet
                    val newTransportId = (currentTransports.keys - it.first).firstOrNull()
                    val newDlId = (currentLicense.keys - it.second).firstOrNull()
                    val newInnId = (currentInn.keys - it.third).firstOrNull()
                    val newTransport = newTransportId?.let { currentTransports[it] }
                    val newDl = newDlId?.let { currentLicense[it] }
                    val newInn = newInnId?.let { currentInn[it] }
                    // If several documents are new, only one is saved, in this order: licence,
                    // then transport, then INN.
                    newDl?.let {
                        insertDl(result, profile, it)
                    } ?: newTransport?.let {
                        insertTransport(result, profile, it)
                    } ?: newInn?.let { inn ->
                        insertInnInfo(result, profile, inn)
                    } ?: Single.just(result)
                }
        } ?: Single.just(result)
    }

    private fun updateTaxTab(result: UinInfoData, response: TaxUinInfoResponse, willImproveFine: Boolean): Single<UinInfoData> {
        return saveTax(response, result, willImproveFine)
            .flatMap {
                attachProfileInfo(result, response.profile)
            }
    }

    private fun saveTax(response: TaxUinInfoResponse, result: UinInfoData, willImproveFine: Boolean): Single<UinInfoData> {
        // A response without a tax fails with EmptyResultException.
        return response.tax?.let { tax ->
            val saveTax = database.taxDao()
                .upsert(listOf(tax.toDomain()))
            result.setIsNotPaid(tax.status == Tax.Status.NOT_PAID)
            result.setTaxId(tax.id)
            // After a fallback from the fine path, the IP FSSP flag is set whatever the tax itself
            // reports.
            result.setIsIpFssp(willImproveFine || tax.isIpFssp())
            saveTax.andThen(Single.just(result))
        } ?: Single.error(EmptyResultException())
    }

    private fun insertTransport(result: UinInfoData, profile: Profile, transport: Transport): Single<UinInfoData> {
        // Writes, in order, the profile (if missing), the vehicle and the STS row when there is
        // one. The result data holds the vehicle id, whether the plate is non-empty, the STS
        // number or an empty string, and the type tag.
        val saveTransport = getOrAddProfile(profile.id)
            .andThen(database.transportDao().upsert(transport.toEntity()))
            .andThen(transport.sts?.let { database.stsDao().insert(it.toEntity()) } ?: Completable.complete())
        result.setData(
            UinInfoNumberData(
                transport.id,
                transport.fullPlate.isNotEmpty(),
                transport.sts?.number.orEmpty(),
                "STS_NUMBER"
            )
        )
        return saveTransport
            .andThen(Single.just(result))
            .flatMap {
                insertOrganization(it, profile)
            }
    }

    private fun insertDl(result: UinInfoData, profile: Profile, dl: Dl): Single<UinInfoData> {
        // Upserts every profile document before the licence row. The result data uses id 0 and
        // false, because a licence has no vehicle.
        val saveDl = getOrAddProfile(profile.id)
            .andThen(database.profileDocumentDao().upsert(*profile.profileDocuments.map { it.toEntity() }.toTypedArray()))
            .andThen(database.dlDao().insert(dl.toEntity()))
        result.setData(UinInfoNumberData(0L, false, dl.number, "DRIVER_NUMBER"))
        return saveDl
            .andThen(Single.just(result))
            .flatMap {
                insertOrganization(it, profile)
            }
    }

    private fun insertInnInfo(result: UinInfoData, profile: Profile, inn: Inn): Single<UinInfoData> {
        // Like insertDl, but this path does not upsert the profile's organizations.
        val saveInn = getOrAddProfile(profile.id)
            .andThen(database.profileDocumentDao().upsert(*profile.profileDocuments.map { it.toEntity() }.toTypedArray()))
            .andThen(database.innDao().insert(inn.toEntity()))
        result.setData(UinInfoNumberData(0L, false, inn.number, "INN_NUMBER"))
        return saveInn.andThen(Single.just(result))
    }

    private fun insertOrganization(result: UinInfoData, profile: Profile): Single<UinInfoData> {
        return database.organizationDao()
            .upsert(*profile.organizations.map { it.toEntity() }.toTypedArray())
            .andThen(Single.just(result))
    }

    /**
     * If the profile lookup fails, a ProfileEntity with only this id is upserted. A successful
     * lookup completes without writing anything.
     */
    private fun getOrAddProfile(id: Long): Completable {
        return database.profileDao()
            .observeById(id)
            .ignoreElement()
            .onErrorResumeNext {
                database.profileDao().upsert(ProfileEntity(id))
            }
    }

    private fun loadExistingIds(): Single<Triple<List<Long>, List<Long>, List<Long>>> {
        // Gives (transport ids, licence ids, INN ids) as first, second and third, in the order
        // that attachProfileInfo reads them.
        return Singles.zip(
            database.transportDao().getAll().map { it.map { it.id } },
            database.dlDao().getAll().map { it.map { it.id } },
            database.innDao().getAll().map { it.map { it.id } }
        )
    }

    fun refreshSyncModels(infoNumberData: UinInfoNumberData) {
        // The type tag set by the insert methods picks the sync. INN_NUMBER refreshes taxes, and
        // STS or licence tags refresh fines. The widgets are refreshed in every case.
        if (infoNumberData.newNumberType == "INN_NUMBER") {
            taxSyncModel.refreshIfNeeded()
        } else {
            fineSyncModel.refreshSync()
        }
        widgetSyncModel.refreshIfNotLoading()
    }

    fun reportFailedScan(rawData: String): Completable {
        return apiService.sendUinFail(rawData)
            .onErrorComplete()
            .applyIoMainCompletable()
    }

    companion object
}
