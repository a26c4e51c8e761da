/*
 * Runs the background sync of fines and orders and publishes its progress to observers. A sync is
 * started through runSyncIfNeeded or its aliases. It preloads, refreshes payment types and reloads
 * the profile from the server, deleting local documents the profile no longer lists along with the
 * fines and orders linked to them. It then requests fines in parallel for every stored transport,
 * driver licence and (behind a feature flag) INN document, passing the hash saved for each; every
 * response is merged with local flags and written with its new hash. Each document's result goes
 * into one shared Documents object, pushed through a BehaviorSubject after every change, while
 * syncState and syncDisposable let a new request be ignored or restart a running sync.
 */
package app.fines

import app.contacts.dao.InnEntity
import app.hash.HashEntity
import app.order.dao.OrderEntity
import app.transport.TransportEntity
import app.transport.dao.StsEntity as TransportDbEntity
import dao.DriverLicense
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function5
import kotlin.jvm.internal.Ref
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.response.TalveVikResponse
import ru.syredex.android.common.network.response.ProfileListResponse
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import io.reactivex.rxkotlin.Singles
import android.content.Context
import app.analytics.AnalyticsTracker
import api.FinesApi
import app.cache.MemCache
import app.fines.sync.FinesOrdersSyncUseCase
import app.vehicle.Hash
import app.review.AppPreferences
import app.review.ContextOffersManager
import app.review.CrashReporter
import app.review.FeatureStore
import app.inject.log
import app.inject.logError
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.payment.PaymentTypesModel
import ru.rostaxes.android.R
import java.util.concurrent.TimeUnit

/**
 * Combines the sources with Completable.merge, which subscribes to all of them at once, completes
 * when every one completes and fails on the first error.
 */
object ListToFlowMapper : Function1<List<CompletableSource>, CompletableSource> {
    override fun invoke(it: List<CompletableSource>) = transform(it)
    fun transform(it: List<CompletableSource>): CompletableSource = Completable.merge(it)
}

/**
 * Each mapper object here implements Function1 by forwarding invoke to transform, so it can be
 * passed as a function value or called directly; this one lists the licence ids in input order,
 * duplicates kept.
 */
object IdListMapper : Function1<List<DriverLicense>, List<Any?>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    fun transform(it: List<DriverLicense>) = it.map { it.id }
}

object SubIdListMapper : Function1<List<InnEntity>, List<Any?>> {
    override fun invoke(it: List<InnEntity>) = transform(it)
    fun transform(it: List<InnEntity>) = it.map { it.id }
}

object ItemTitleListMapper : Function1<List<OrderEntity>, List<Order>> {
    override fun invoke(it: List<OrderEntity>) = transform(it)
    fun transform(it: List<OrderEntity>) = it.map { it.toOrder() }
}

/**
 * Turns transports into DocumentState with their stored fines-loaded flag, the same shape
 * observeTransportDocuments builds.
 */
object IdFlagPairMapper : Function1<List<TransportEntity>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<TransportEntity>) = transform(it)
    fun transform(it: List<TransportEntity>) = it.map { FineSyncManager.DocumentState(it.id, it.isFinesLoaded) }
}

object KeyListMapper : Function1<List<TransportDbEntity>, List<Any?>> {
    override fun invoke(it: List<TransportDbEntity>) = transform(it)
    fun transform(it: List<TransportDbEntity>) = it.map { it.id }
}

/**
 * associateBy keeps the last order for an id that appears more than once.
 */
object OrderByIdMapper : Function1<List<Order>, Map<Any?, Order>> {
    override fun invoke(it: List<Order>) = transform(it)
    fun transform(it: List<Order>): Map<Any?, Order> = it.associateBy { it.id }
}

object IdValuePairMapper : Function1<List<DriverLicense>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    fun transform(it: List<DriverLicense>) = it.map { FineSyncManager.DocumentState(it.id, it.isFinesLoaded) }
}

/**
 * Переносит признак новизны и дату создания из локальных заказов в пришедшие с сервера.
 * Заказы, которых нет локально, помечаются новыми с текущим временем.
 */
class OrderMergeWithLocal(
        private val remoteOrders: List<Order>) : Function1<Map<Any?, Order>, List<Order>> {

    override fun invoke(localOrderMap: Map<Any?, Order>) = merge(localOrderMap)
    fun merge(localOrderMap: Map<Any?, Order>): List<Order> {
        val currentTime = System.currentTimeMillis()
        // The remote list is changed in place and returned as the same list, so a caller still
        // holding it sees the merged flags. Example: local order 5 with isNewOrder false and
        // creationDate 100 gives remote order 5 false and 100; remote order 6, absent locally,
        // gets true and the current time.
        remoteOrders.forEach { order ->
            val oldOrder = localOrderMap[order.id]
            if (oldOrder != null) {
                order.isNewOrder = oldOrder.isNewOrder
                // A local order without a creation date gets the current time, the same as a new
                // one.
                order.creationDate = oldOrder.creationDate ?: currentTime
            } else {
                order.isNewOrder = true
                order.creationDate = currentTime
            }
        }
        return remoteOrders
    }
}

object ValueListMapper : Function1<List<HashEntity>, List<Any?>> {
    override fun invoke(it: List<HashEntity>) = transform(it)
    fun transform(it: List<HashEntity>) = it.map { it.toDbEntity() }
}

/**
 * Возвращает штрафы из заказов; входной список не используется.
 */
class FineFromOrderFilter(
        private val orders: List<Order>) : Function1<List<*>, List<Fine>> {

    override fun invoke(it: List<*>) = filter(it)
    fun filter(it: List<*>): List<Fine> {
        return orders.mapNotNull { it.fine }
    }
}

object IdTrueMapper : Function1<List<InnEntity>, List<FineSyncManager.DocumentState>> {
    override fun invoke(it: List<InnEntity>) = transform(it)
    /**
     * Every INN gets a loaded flag of true, as getInnDocuments also does, so an INN is never
     * reported as a first load.
     */
    fun transform(it: List<InnEntity>) = it.map { FineSyncManager.DocumentState(it.id, true) }
}

object FineEntityMapper : Function1<List<FineEntity>, List<Any?>> {
    override fun invoke(it: List<FineEntity>) = transform(it)
    /**
     * Yields the statementDate of each fine, in input order.
     */
    fun transform(it: List<FineEntity>) = it.map { it.statementDate }
}

object FineByIdMapper : Function1<List<Fine>, Map<Any?, Fine>> {
    override fun invoke(it: List<Fine>) = transform(it)
    fun transform(it: List<Fine>): Map<Any?, Fine> = it.associateBy { it.id }
}

/**
 * Переносит признак новизны и дату создания из локальных штрафов в пришедшие с сервера
 * и помечает все штрафы как штрафы заказа.
 */
class FineMergeWithLocal(
        private val remoteFines: List<Fine>) : Function1<Map<Any?, Fine>, List<Fine>> {

    override fun invoke(localFinesMap: Map<Any?, Fine>) = merge(localFinesMap)
    fun merge(localFinesMap: Map<Any?, Fine>): List<Fine> {
        val currentTime = System.currentTimeMillis()
        // As with orders, the remote list is updated in place and returned itself; isOrderFine
        // becomes true whether or not the fine existed locally, so every fine passed through here
        // is stored as an order fine.
        remoteFines.forEach { fine ->
            val oldFine = localFinesMap[fine.id]
            if (oldFine != null) {
                fine.isNewFine = oldFine.isNewFine
                fine.isOrderFine = true
                fine.creationDate = oldFine.creationDate ?: currentTime
            } else {
                fine.isNewFine = true
                fine.isOrderFine = true
                fine.creationDate = currentTime
            }
        }
        return remoteFines
    }
}

object IdValueMapper : Function1<List<DriverLicense>, Map<Any?, Any?>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    /**
     * associate keeps the later flag when a licence id repeats.
     */
    fun transform(it: List<DriverLicense>): Map<Any?, Any?> = it.associate { it.id to it.isFinesLoaded }
}

object FirstProfileExtractor
    : Function1<ProfileListResponse, Profile?> {

    override fun invoke(it: ProfileListResponse) = transform(it)
    // Yields null when the response holds no profiles.
    fun transform(it: ProfileListResponse) = it.profiles.firstOrNull()
}

object KeyValueMapper : Function1<List<TransportEntity>, Map<Any?, Pair<Boolean, Any?>>> {
    override fun invoke(it: List<TransportEntity>) = transform(it)
    fun transform(it: List<TransportEntity>): Map<Any?, Pair<Boolean, Any?>> =
            it.associate { it.id to (it.isFinesLoaded to it.finesCount) }
}

/**
 * Находит локальные идентификаторы, которых больше нет в профиле с сервера.
 */
class ProfileDiffCalculator(
        private val profile: Profile) : Function5<Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, Map<Long, Any?>, FineSyncManager.RemoveData> {

    override fun apply(
            t1: Map<Long, Any?>,
            t2: Map<Long, Any?>,
            t3: Map<Long, Any?>,
            t4: Map<Long, Any?>,
            t5: Map<Long, Any?>) = getRemoveData(t1, t2, t3, t4, t5)

    /**
     * Only the key sets of the local maps matter. Example: local transports keyed 1, 2 and 3
     * against a profile with transports 2 and 3 give transportIdRemove [1]. The other four kinds
     * are checked the same way, against ids gathered from all profile documents or from the
     * organizations.
     */
    fun getRemoveData(
            localTransports: Map<Long, Any?>,
            localDriverLicenses: Map<Long, Any?>,
            localInns: Map<Long, Any?>,
            localPassports: Map<Long, Any?>,
            localOrganizations: Map<Long, Any?>): FineSyncManager.RemoveData {
        val remoteTransports = profile.transports.map(Transport::id)
        val remoteDriverLicenses = profile.profileDocuments.flatMap(ProfileDocument::dls)
                .map(Dl::id)
        val remoteInns = profile.profileDocuments.flatMap(ProfileDocument::inns)
                .map(Inn::id)
        val remotePassports = profile.profileDocuments.flatMap(ProfileDocument::passports)
                .map(Passport::id)
        val remoteOrganizations = profile.organizations.map { it.id }
        val transportIdRemove = localTransports.keys.filter { it !in remoteTransports }
        val driverLicenseIdRemove = localDriverLicenses.keys.filter { it !in remoteDriverLicenses }
        val innIdRemove = localInns.keys.filter { it !in remoteInns }
        val passportIdRemove = localPassports.keys.filter { it !in remotePassports }
        val organizationIdRemove = localOrganizations.keys.filter { it !in remoteOrganizations }
        return FineSyncManager.RemoveData(
                transportIdRemove, driverLicenseIdRemove, innIdRemove,
                passportIdRemove, organizationIdRemove)
    }
}

class ProfileSaveAction(
        private val profile: Profile) : Function1<FineSyncManager.RemoveData, SingleSource<*>> {

    override fun invoke(it: FineSyncManager.RemoveData) = run(it)
    /**
     * The removal data is ignored; the result is the profile given to the constructor.
     */
    fun run(it: FineSyncManager.RemoveData): SingleSource<*> = Single.just(profile)
}

/**
 * Запоминает полученный идентификатор и вызывает сохранение по документу.
 */
class PaymentRequestStep(
        private val paymentIdRef: Ref.ObjectRef<Long?>,
        private val fineSync: FineSyncManager,
        private val documentState: FineSyncManager.DocumentState,
        private val documentType: Hash.DocumentType,
        private val note: String?
) : Function1<Long, SingleSource<*>> {
    override fun invoke(it: Long) = run(it)

    /**
     * The id is stored in the shared reference before the request is built, so whoever holds the
     * reference can read it once this step has run.
     */
    fun run(it: Long): SingleSource<*> {
        paymentIdRef.element = it
        return fineSync.apiService.getTalveVik(documentState.id, documentType.value, note.toString())
    }
}

object IdMapByKey : Function1<List<DriverLicense>, Map<Any?, DriverLicense>> {
    override fun invoke(it: List<DriverLicense>) = transform(it)
    fun transform(it: List<DriverLicense>): Map<Any?, DriverLicense> = it.associateBy { it.id }
}

class ResponseConstant(
        private val response: TalveVikResponse
) : Function1<Unit, TalveVikResponse> {
    override fun invoke(it: Unit) = respond(it)
    /**
     * Ignores its Unit argument and returns the response held since construction.
     */
    fun respond(it: Unit) = response
}

class FineSyncManager(
    private val context: Context,
    private val preloadModel: PreloadService,
    private val paymentTypesModel: PaymentTypesModel,
    private val analyticsManager: AnalyticsTracker,
    private val database: Database,
    internal val apiService: FinesApi,
    private val memCache: MemCache,
    private val preferencesManager: AppPreferences,
    private val removeDeadFinesAndOrderUseCase: FinesOrdersSyncUseCase,
    private val offersManager: ContextOffersManager,
    private val featureManager: FeatureStore,
    private val crashlyticsManager: CrashReporter
) {

    /**
     * key is only another name for id.
     */
    data class DocumentState(val id: Long, val isFinesLoaded: Boolean) {
        val key: Long get() = id
    }

    /**
     * Local ids, one list per document kind, that the server profile no longer contains and that
     * are to be deleted.
     */
    data class RemoveData(
        val transportIds: List<Long>,
        val dlIds: List<Long>,
        val innIds: List<Long>,
        val passportIds: List<Long>,
        val organizationIds: List<Long>
    )

    /**
     * COMPLETE means no sync is running. PRELOAD covers the start, preload and payment-type steps,
     * during which new requests are ignored. LOADING covers profile and fines loading, which a
     * forced request restarts.
     */
    enum class SyncState { COMPLETE, PRELOAD, LOADING }

    /**
     * Values pushed to observers: Idle when a sync starts, Documents while per-document loading
     * runs, and Complete or Error when the whole sync ends. Idle, Complete and Error also mark
     * single documents inside Documents.
     */
    sealed class SyncResult {
        data class Complete(
            val fineIds: Set<Long> = emptySet(),
            val ordersIds: Set<Long> = emptySet()
        ) : SyncResult()
        data class Error(val throwable: Throwable) : SyncResult() {
            val error get() = throwable
        }
        /**
         * Per-document results keyed by document id, one map per document kind. secondDocuments
         * joins the licence and INN maps into a new map, in which an INN entry replaces a licence
         * entry with the same id.
         */
        data class Documents(
            val car: HashMap<Long, SyncResult> = HashMap(),
            val dl: HashMap<Long, SyncResult> = HashMap(),
            val inn: HashMap<Long, SyncResult> = HashMap()
        ) : SyncResult() {
            val transports get() = car
            val dls get() = dl
            val inns get() = inn
            /** Transport results; the tabs of cars read these. */
            val firstDocuments get() = car
            /** Driver licence and INN results together; the other document tabs read these. */
            val secondDocuments: Map<Long, SyncResult> get() = dl + inn
        }
        object Idle : SyncResult()
        object Warning : SyncResult()
    }

    /**
     * The running sync; a new sync disposes it before subscribing, so this field holds at most one
     * active chain.
     */
    private var syncDisposable: Disposable? = null
    /**
     * Set just before preload starts; the preload and full-sync durations are both measured from
     * it.
     */
    private var lastLoadTime = 0L
    /**
     * Starts as an empty Complete, so that on construction isSyncDue depends only on the time of
     * the last successful sync; new subscribers get the latest value at once.
     */
    private val finesStateSubject = BehaviorSubject.createDefault<SyncResult>(SyncResult.Complete())
    /**
     * Volatile because the sync writes it on IO threads and runSyncIfNeeded reads it on whatever
     * thread calls it.
     */
    @Volatile
    private var syncState = SyncState.COMPLETE
    /**
     * One instance for the manager's lifetime, and the very object pushed to observers, so they
     * read its current contents rather than a snapshot. Each sync overwrites the entries of the
     * documents it loads; entries of documents it does not load stay as they were.
     */
    private val documentSyncResult = SyncResult.Documents()

    /**
     * Runs after the fields above are set, as Kotlin initializes in declaration order; with the
     * default postLogin of true, a due sync starts right away.
     */
    init {
        if (isSyncDue()) runSyncIfNeeded()
    }

    /**
     * Finds the stored hash row for the document and gives it the response version, or builds a
     * new row of the matching type if the lookup fails. The row is then written and the response
     * passed on unchanged.
     */
    private fun saveHash(id: Long, type: Hash.DocumentType, response: TalveVikResponse): Single<TalveVikResponse> {
        val hashDao = database.hashDao()
        return when (type) {
            Hash.DocumentType.TRANSPORT -> hashDao.findByTransportId(id)
                .map { it.copy(version = response.version) }
                .onErrorReturn { HashEntity(transportId = id, type = Hash.DocumentType.TRANSPORT.value, version = response.version) }
            Hash.DocumentType.DL -> hashDao.findByDlId(id)
                .map { it.copy(version = response.version) }
                .onErrorReturn { HashEntity(dlId = id, type = Hash.DocumentType.DL.value, version = response.version) }
            Hash.DocumentType.INN -> hashDao.findByInnId(id)
                .map { it.copy(version = response.version) }
                .onErrorReturn { HashEntity(innId = id, type = Hash.DocumentType.INN.value, version = response.version) }
        }
            .flatMapCompletable { hashDao.insertAll(it) }
            .andThen(Single.just(response))
    }

    /**
     * Collects the current ids of STS records, driver licences and INNs, then deletes first fines
     * and then orders that are not linked to those ids.
     */
    private fun removeFines(): Completable {
        val stsIds = database.stsDao().getAll().map { it.map { sts -> sts.id } }
        val dlIds = database.dlDao().getAll().map { it.map { dl -> dl.id } }
        val innIds = database.innDao().getAll().map { it.map { inn -> inn.id } }
        return Singles.zip(stsIds, dlIds, innIds)
            .flatMapCompletable {
                deleteFines(it.first, it.second, it.third)
                    .andThen(deleteOrders(it.first, it.second, it.third))
            }
    }

    /**
     * Unlinked fines go first, then one step per kind. An empty id list takes the delete-all
     * branch for that kind; a non-empty one deletes the fines of that kind outside the list.
     * Example: dlIds [3] keeps only the fines of licence 3, while dlIds [] drops all licence
     * fines.
     */
    private fun deleteFines(transportIds: List<Long>, dlIds: List<Long>, innIds: List<Long>): Completable {
        return database.fineDao().deleteUnlinked()
            .andThen(if (transportIds.isEmpty()) database.fineDao().deleteAllTransportFines() else database.fineDao().deleteTransportFinesExcept(transportIds))
            .andThen(if (dlIds.isEmpty()) database.fineDao().deleteAllDlFines() else database.fineDao().deleteDlFinesExcept(dlIds))
            .andThen(if (innIds.isEmpty()) database.fineDao().deleteAllInnFines() else database.fineDao().deleteInnFinesExcept(innIds))
    }

    /**
     * Mirrors deleteFines for orders, with the same empty-list rule for each kind.
     */
    private fun deleteOrders(transportIds: List<Long>, dlIds: List<Long>, innIds: List<Long>): Completable {
        return database.orderDao().deleteUnlinkedOrders()
            .andThen(if (transportIds.isEmpty()) database.orderDao().deleteStsOnlyOrders() else database.orderDao().deleteNotInStsIds(transportIds))
            .andThen(if (dlIds.isEmpty()) database.orderDao().deleteLicenseOnlyOrders() else database.orderDao().deleteNotInLicenseIds(dlIds))
            .andThen(if (innIds.isEmpty()) database.orderDao().deleteInnOnlyOrders() else database.orderDao().deleteNotInInnIds(innIds))
    }

    /**
     * Удаляет локальные документы, которых больше нет в профиле с сервера
     */
    private fun removeDeletedDocuments(remoteProfile: Profile): Single<Profile> {
        val transports = database.transportDao().getAll().map { it.associateBy { transport -> transport.id } }
        val dls = database.dlDao().getAll().map { it.associateBy { dl -> dl.id } }
        val inns = database.innDao().getAll().map { it.associateBy { inn -> inn.id } }
        val passports = database.passportDao().getAllOneTime().map { it.associateBy { passport -> passport.id } }
        val organizations = database.organizationDao().getAll().map { it.associateBy { organization -> organization.id } }
        // Each local map minus the set of remote ids leaves the entries to delete. Example: local
        // licences keyed 4 and 5 against a profile whose documents list licence 5 give dlIds [4].
        // Missing transport or organization lists count as empty, so every local entry of that
        // kind is removed. The deletions then run one after another, followed by removeFines, and
        // the chain emits the remote profile for saving.
        return Singles.zip(transports, dls, inns, passports, organizations) { localTransports, localDls, localInns, localPassports, localOrganizations ->
            val documents = remoteProfile.profileDocuments
            RemoveData(
                transportIds = (localTransports - remoteProfile.transports.orEmpty().map { it.id }.toSet()).keys.toList(),
                dlIds = (localDls - documents.flatMap { it.dls }.map { it.id }.toSet()).keys.toList(),
                innIds = (localInns - documents.flatMap { it.inns }.map { it.id }.toSet()).keys.toList(),
                passportIds = (localPassports - documents.flatMap { it.passports }.map { it.id }.toSet()).keys.toList(),
                organizationIds = (localOrganizations - remoteProfile.organizations.orEmpty().map { it.id }.toSet()).keys.toList()
            )
        }
            .flatMap { database.transportDao().deleteAll(it.transportIds).andThen(Single.just(it)) }
            .flatMap { database.dlDao().deleteByIds(it.dlIds).andThen(Single.just(it)) }
            .flatMap { database.innDao().deleteByIds(it.innIds).andThen(Single.just(it)) }
            .flatMap { database.passportDao().deleteAll(it.passportIds).andThen(Single.just(it)) }
            .flatMap { database.organizationDao().deleteByIds(it.organizationIds).andThen(Single.just(it)) }
            .flatMap { removeFines().andThen(Single.just(it)) }
            .flatMap { Single.just(remoteProfile) }
    }

    /**
     * Reads transports once and pairs each id with its stored fines-loaded flag.
     */
    private fun observeTransportDocuments(): Single<List<DocumentState>> =
        database.transportDao().getAll()
            .map { it.map { item -> DocumentState(item.id, item.isFinesLoaded) } }

    /**
     * Only when the response carries a count is the transport row chosen by the count's carId
     * updated; otherwise the response passes straight through.
     */
    private fun saveFineCount(response: TalveVikResponse): Single<TalveVikResponse> {
        return response.finesCount?.let {
            database.transportDao().updateFinesCount(it.carId, it.count).andThen(Single.just(response))
        } ?: Single.just(response)
    }

    private fun observeDlDocuments(): Single<List<DocumentState>> =
        database.dlDao().getAll()
            .map { it.map { item -> DocumentState(item.id, item.isFinesLoaded) } }

    /**
     * A null fines list skips this step. A present list, even an empty one, reads all local fines,
     * merges each remote fine with the local fine of the same id through mergeWith, and inserts
     * the results.
     */
    private fun saveFines(response: TalveVikResponse): Single<TalveVikResponse> {
        return response.fines?.let { remoteFines ->
            database.fineDao().getAll()
                .map { it.map { entity -> entity.toFine() } }
                .map { it.associateBy { fine -> fine.id } }
                .map { localFines -> remoteFines.map { fine -> fine.mergeWith(localFines[fine.id]) } }
                .flatMapCompletable { fines ->
                    database.fineDao().insert(*fines.map { it.toEntity() }.toTypedArray())
                }
                .andThen(Single.just(response))
        } ?: Single.just(response)
    }

    /**
     * Keeps the local new-flag and creation date of a fine, and the user's deletion of it (the
     * server doesn't know of it); a fine not stored yet is new as of now.
     */
    private fun Fine.mergeWith(localFine: Fine?): Fine = (if (localFine?.deletedByUser == true) copy(deletedByUser = true, deletedDate = localFine.deletedDate) else this).apply {
        // Example: local fine 7 with isNewFine false and creationDate 100 makes remote fine 7 not
        // new, dated 100; remote fine 8, not stored yet, becomes new with the current time. Unless
        // a copy was made, these flags are set on the response's own fine object.
        isNewFine = localFine?.isNewFine ?: true
        creationDate = localFine?.creationDate ?: System.currentTimeMillis()
    }

    private fun observeHashes(): Single<List<Hash>> =
        database.hashDao().getAll().map { it.map { hash -> hash.toDbEntity() } }

    /**
     * Для каждого документа запускает загрузку штрафов с учётом сохранённого хэша
     */
    private fun getHashValue(): Single<List<Completable>> =
        Singles.zip(observeHashes(), observeTransportDocuments(), observeDlDocuments(), getInnDocuments()) { hashes, transports, dls, inns ->
            val transportHashes = HashMap<Long, String?>()
            val dlHashes = HashMap<Long, String?>()
            val innHashes = HashMap<Long, String?>()
            val loaders = ArrayList<Completable>()
            // A hash with no id of its kind is filed under key 0; when two hashes share a kind and
            // an id, the later one in the list wins.
            hashes.forEach { hash ->
                when (hash.type) {
                    Hash.DocumentType.TRANSPORT -> transportHashes[hash.carId ?: 0L] = hash.version
                    Hash.DocumentType.DL -> dlHashes[hash.dlId ?: 0L] = hash.version
                    Hash.DocumentType.INN -> innHashes[hash.innId ?: 0L] = hash.version
                    else -> {}
                }
            }
            // Each document's slot is reset to Idle and its loader is built but not subscribed;
            // subscribeOn makes each loader run on an IO thread once loadFines merges them.
            transports.forEach {
                documentSyncResult.car[it.id] = SyncResult.Idle
                loaders.add(loadFineByDocument(it, Hash.DocumentType.TRANSPORT, transportHashes[it.id]).subscribeOn(Schedulers.io()))
            }
            dls.forEach {
                documentSyncResult.dl[it.id] = SyncResult.Idle
                loaders.add(loadFineByDocument(it, Hash.DocumentType.DL, dlHashes[it.id]).subscribeOn(Schedulers.io()))
            }
            inns.forEach {
                documentSyncResult.inn[it.id] = SyncResult.Idle
                loaders.add(loadFineByDocument(it, Hash.DocumentType.INN, innHashes[it.id]).subscribeOn(Schedulers.io()))
            }
            // Published once, after all slots are Idle and before any loader runs, so observers
            // first see every document waiting.
            finesStateSubject.onNext(documentSyncResult)
            loaders
        }

    /**
     * INNs are loaded only when the feature store reports feature 319. Their state is marked
     * loaded in every case, so logFinesLoaded reports them as not a first load.
     */
    private fun getInnDocuments(): Single<List<DocumentState>> =
        Single.fromCallable { featureManager.hasFeature(319) }
            .flatMap { hasFeature ->
                if (hasFeature) {
                    database.innDao().getAll().map { it.map { inn -> DocumentState(inn.id, true) } }
                } else {
                    Single.just(emptyList<DocumentState>())
                }
            }

    private fun saveFinesAndOrders(document: DocumentState, type: Hash.DocumentType, hash: String?, response: TalveVikResponse): Single<TalveVikResponse> {
        // The stored hash is what was sent to the API. A non-empty hash that matches it means
        // nothing changed, so every write below is skipped. The Complete result recorded
        // afterwards still lists only the ids this response carries. The hash is saved after the
        // fines and orders, so a sync cancelled by a newer one never leaves the new hash with the
        // old items, which the newer sync would then skip.
        return if (!response.version.isNullOrEmpty() && response.version == hash) {
            Single.just(response)
        } else {
            // Fines are written before orders. saveOrders then writes the fines attached to
            // orders, so a fine present in both lists ends up stored in its order version.
            saveFines(response)
                .flatMap { saveFineCount(it) }
                .flatMap { saveOrders(it) }
                .flatMap { saveHash(document.id, type, it) }
                .flatMap { setFinesLoaded(document.id, type, it) }
                .flatMap { logFinesLoaded(document, type, it) }
                .flatMap { memCache.fines.clear(it) }
                .flatMap { memCache.orders.clear(it) }
        }
    }

    /**
     * Gathers ids only from documents whose result is Complete; Idle and Error entries add
     * nothing. Example: transport 1 with fines {10, 11}, licence 5 with fines {11, 12} and a
     * failed INN 9 give fineIds {10, 11, 12}. The sets are handed to
     * removeDeadFinesAndOrderUseCase.
     */
    private fun collectSyncedDocuments(): FinesOrdersSyncUseCase.SyncParams {
        val carResults = documentSyncResult.car.values.filterIsInstance<SyncResult.Complete>()
        val dlResults = documentSyncResult.dl.values.filterIsInstance<SyncResult.Complete>()
        val innResults = documentSyncResult.inn.values.filterIsInstance<SyncResult.Complete>()
        val fineIds = carResults.map { it.fineIds }.flatten().toHashSet()
        fineIds.addAll(dlResults.map { it.fineIds }.flatten().toHashSet())
        fineIds.addAll(innResults.map { it.fineIds }.flatten().toHashSet())
        val orderIds = carResults.map { it.ordersIds }.flatten().toHashSet()
        orderIds.addAll(dlResults.map { it.ordersIds }.flatten().toHashSet())
        orderIds.addAll(innResults.map { it.ordersIds }.flatten().toHashSet())
        return FinesOrdersSyncUseCase.SyncParams(fineIds, orderIds)
    }

    /**
     * A null list does nothing. Existing licences keep their stored fines-loaded flag across the
     * upsert; new ones start as not loaded.
     */
    private fun insertDls(dls: List<Dl>?): Completable {
        return dls?.let {
            database.dlDao().getAll()
                .map { it.associate { dl -> dl.id to dl.isFinesLoaded } }
                .flatMapCompletable { map ->
                    database.dlDao().upsert(*dls.map { dl ->
                        val entity = dl.toEntity()
                        entity.isFinesLoaded = map[entity.id] ?: false
                        entity
                    }.toTypedArray())
                }
        } ?: Completable.complete()
    }

    private fun insertInns(inns: List<Inn>?): Completable {
        return inns?.let {
            database.innDao().upsert(*inns.map { it.toEntity() }.toTypedArray())
        } ?: Completable.complete()
    }

    private fun insertOrganizations(organizations: List<Organization>?): Completable {
        return organizations?.let {
            database.organizationDao().upsert(*organizations.map { it.toEntity() }.toTypedArray())
        } ?: Completable.complete()
    }

    /**
     * When the response has orders, they are merged with local orders in place, so the orders
     * inserted next already carry the merged new-flag and creation date. The fines attached to
     * those orders are then deduplicated by id (the first occurrence is kept), merged with the
     * stored order fines through FineMergeWithLocal and inserted. A null orders list skips all of
     * this.
     */
    private fun saveOrders(response: TalveVikResponse): Single<TalveVikResponse> {
        return response.orders?.let { orders ->
            database.orderDao().getAll()
                .map { it.map { entity -> entity.toOrder() } }
                .map { it.associateBy { order -> order.id } }
                .map { localOrders -> OrderMergeWithLocal(orders).merge(localOrders.toMap()) }
                .flatMap { mergedOrders ->
                    database.orderDao().insert(*orders.map { it.toEntity() }.toTypedArray())
                        .andThen(Single.just(mergedOrders.mapNotNull { it.fine }))
                }
                .map { fines -> fines.distinctBy { it.id } }
                .flatMap { remoteFines ->
                    database.fineDao().getAllWithOrders()
                        .map { it.map { entity -> entity.toFine() } }
                        .map { it.associateBy { fine -> fine.id } }
                        .map { localFines -> FineMergeWithLocal(remoteFines).merge(localFines.toMap()) }
                }
                .flatMapCompletable { fines ->
                    database.fineDao().insert(*fines.map { it.toEntity() }.toTypedArray())
                }
                .andThen(Single.just(response))
        } ?: Single.just(response)
    }

    private fun insertPassports(passports: List<Passport>?): Completable {
        return passports?.let {
            database.passportDao().insert(*passports.map { it.toEntity() }.toTypedArray())
        } ?: Completable.complete()
    }

    /**
     * Profile documents are saved before the licences, INNs and passports gathered from all of
     * them.
     */
    private fun insertProfileDocuments(documents: List<ProfileDocument>): Completable {
        val dls = documents.map { it.dls }.flatten()
        val inns = documents.map { it.inns }.flatten()
        val passports = documents.map { it.passports }.flatten()
        return database.profileDocumentDao().upsert(*documents.map { it.toEntity() }.toTypedArray())
            .andThen(insertDls(dls))
            .andThen(insertInns(inns))
            .andThen(insertPassports(passports))
    }

    /**
     * Transports are saved first, keeping their local flags, and then each attached part; a
     * transport without a given part adds nothing to that part's insert.
     */
    private fun insertTransportData(transports: List<Transport>?): Completable {
        return transports?.let { list ->
            insertTransports(list)
                .andThen(database.stsDao().insert(*list.mapNotNull { it.sts?.toEntity() }.toTypedArray()))
                .andThen(database.policyDao().upsert(*list.mapNotNull { it.policy?.toEntity() }.toTypedArray()))
                .andThen(database.ptsDao().upsert(*list.mapNotNull { it.pts?.toEntity() }.toTypedArray()))
                .andThen(database.dcDao().insert(*list.mapNotNull { it.dc?.toEntity() }.toTypedArray()))
                .andThen(database.transportOwnerDao().upsert3(*list.mapNotNull { it.transportOwner?.toEntity() }.toTypedArray()))
        } ?: Completable.complete()
    }

    // Сохраняет локальные флаг загрузки и число штрафов у обновляемых ТС
    private fun insertTransports(transports: List<Transport>): Completable {
        return database.transportDao().getAll()
            .map { it.associate { transport -> transport.id to (transport.isFinesLoaded to transport.finesCount) } }
            .flatMapCompletable { map ->
                database.transportDao().upsert(*transports.map { transport ->
                    val entity = transport.toEntity()
                    // Example: stored transport 4 with flag true and count 3 keeps true and 3
                    // after the upsert; a transport not stored yet gets false and 0.
                    entity.isFinesLoaded = map[entity.id]?.first ?: false
                    entity.finesCount = map[entity.id]?.second ?: 0
                    entity
                }.toTypedArray())
            }
    }

    /**
     * Автообновление штрафов — не чаще раза в час; после ошибки — сразу
     */
    private fun isSyncDue(): Boolean {
        // && binds tighter than ||, so the result is true on an Error result whatever the time,
        // and true on a Complete result only once the hour has passed. Example: a last update at
        // 1,000,000 ms and a current time of 4,700,000 ms give 4,700,000 > 4,600,000, so a
        // Complete state is due; an Idle or Documents state, seen while a sync runs, is not.
        val result = finesStateSubject.value
        return System.currentTimeMillis() > preferencesManager.getLong(LAST_FINE_AUTO_UPDATE_KEY, 0L) + FINE_AUTO_UPDATE_PERIOD &&
            result is SyncResult.Complete || result is SyncResult.Error
    }

    private fun loadFineByDocument(document: DocumentState, type: Hash.DocumentType, hash: String?): Completable {
        var startTime = 0L
        // startTime is taken when the chain is subscribed, not when it is built, so the reported
        // duration covers only the request.
        return Single.fromCallable { System.currentTimeMillis() }
            .flatMap {
                startTime = it
                apiService.getTalveVik(document.id, type.value, hash.orEmpty())
            }
            .flatMap {
                reportTalveVikDuration(startTime)
                saveFinesAndOrders(document, type, hash, it)
            }
            .flatMapCompletable { response ->
                Completable.fromAction {
                    // The Complete entry lists the ids of the response's fines and orders, or an
                    // empty set when either list is null.
                    val results = when (type) {
                        Hash.DocumentType.TRANSPORT -> documentSyncResult.car
                        Hash.DocumentType.DL -> documentSyncResult.dl
                        Hash.DocumentType.INN -> documentSyncResult.inn
                    }
                    results[document.id] = SyncResult.Complete(
                        response.fines.orEmpty().map { it.id }.toSet(),
                        response.orders.orEmpty().map { it.id }.toSet()
                    )
                    finesStateSubject.onNext(documentSyncResult)
                }
            }
            .onErrorResumeNext {
                // A failure at any step marks this document as Error, publishes the change,
                // reports the exception and rethrows it, so loadFines fails only after every other
                // document has finished.
                val results = when (type) {
                    Hash.DocumentType.TRANSPORT -> documentSyncResult.car
                    Hash.DocumentType.DL -> documentSyncResult.dl
                    Hash.DocumentType.INN -> documentSyncResult.inn
                }
                results[document.id] = SyncResult.Error(it)
                finesStateSubject.onNext(documentSyncResult)
                crashlyticsManager.logException(it)
                Completable.error(it)
            }
    }

    /**
     * Fire-and-forget: errors are dropped, and the subscription is not kept in syncDisposable, so
     * a new sync does not cancel it.
     */
    private fun sendNotification() {
        apiService.setPushNotificationState(NotificationHelper.areNotificationsEnabled(context))
            .onErrorComplete()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Marks transports and licences as loaded once their fines are saved, so later syncs report
     * them as not first loads.
     */
    private fun setFinesLoaded(id: Long, type: Hash.DocumentType, response: TalveVikResponse): Single<TalveVikResponse> {
        return when (type) {
            Hash.DocumentType.TRANSPORT -> database.transportDao().setFinesLoaded(id).andThen(Single.just(response))
            Hash.DocumentType.DL -> database.dlDao().setFinesLoaded(id).andThen(Single.just(response))
            // INNs have no loaded flag to set here; getInnDocuments treats them as loaded anyway.
            Hash.DocumentType.INN -> Single.just(response)
        }
    }

    /**
     * The profile is first used to delete what it no longer lists; then it is saved together with
     * its transports, documents and organizations, in that order.
     */
    private fun syncProfile(): Completable {
        return apiService.getProfiles()
            .map { it.profile }
            .flatMap { removeDeletedDocuments(it) }
            .flatMapCompletable {
                log(4, it)
                database.profileDao().upsert(it.toEntity())
                    .andThen(insertTransportData(it.transports))
                    .andThen(insertProfileDocuments(it.profileDocuments))
                    .andThen(insertOrganizations(it.organizations))
            }
    }

    /**
     * syncState becomes PRELOAD, and only then is the previous chain disposed, which stops an
     * earlier sync at whatever step it had reached.
     */
    private fun loadTalveVik() {
        syncState = SyncState.PRELOAD
        sendNotification()
        syncDisposable?.dispose()
        // Clearing the stored update time at the start means a sync that fails or is cancelled
        // leaves the time at zero, so the next check finds it due.
        syncDisposable = Single.fromCallable {
            finesStateSubject.onNext(SyncResult.Idle)
            clearLastFineUpdate()
        }
            .flatMap {
                // Set right before preload, so the preload report covers preload alone and the
                // full report covers everything from here on.
                lastLoadTime = System.currentTimeMillis()
                preloadModel.preload("")
            }
            .flatMap {
                reportPreloadDuration()
                paymentTypesModel.refreshPaymentTypes().andThen(Single.just(it))
            }
            .flatMap {
                // From here on a forced request restarts the sync instead of being ignored.
                syncState = SyncState.LOADING
                syncProfile().andThen(Single.just(it))
            }
            .flatMap { loadFines().andThen(Single.just(it)) }
            .flatMap { removeDeadFinesAndOrderUseCase.execute(collectSyncedDocuments()).andThen(Single.just(it)) }
            .flatMap { Completable.fromAction { offersManager.refreshFinesOffers() }.andThen(Single.just(it)) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Only a full success stores the update time and pushes Complete. A document that
                // fails inside loadFines sends the chain to the error branch instead, which also
                // skips the stale-data removal and the offers refresh.
                syncState = SyncState.COMPLETE
                preferencesManager.putLong(LAST_FINE_AUTO_UPDATE_KEY, System.currentTimeMillis())
                finesStateSubject.onNext(SyncResult.Complete())
                reportFullSyncDuration()
            }, {
                logError(it)
                syncState = SyncState.COMPLETE
                finesStateSubject.onNext(SyncResult.Error(it))
            })
    }

    /**
     * Only the durations given are added, so each of the three reporters sends one key, in
     * seconds.
     */
    private fun logTalveVikEvent(preload: Long? = null, talvevik: Long? = null, full: Long? = null) {
        val bundle = LinkedHashMap<String, Long>()

        preload?.let { bundle["preload"] = it }
        talvevik?.let { bundle["talvevik"] = it }
        full?.let { bundle["full"] = it }

        analyticsManager.sendEvent(R.string.event_loading_talvevik, bundle)
    }

    /**
     * toSeconds truncates, so 2,999 ms is reported as 2.
     */
    private fun reportTalveVikDuration(startTime: Long) {
        val currentTime = System.currentTimeMillis()
        logTalveVikEvent(talvevik = TimeUnit.MILLISECONDS.toSeconds(currentTime - startTime))
    }

    /**
     * Counts unpaid fines and orders that are neither in progress nor deleted, reading the
     * response objects as the merge steps left them (orders carry the new-flags
     * OrderMergeWithLocal set in place), and sends the counts with the document type.
     * isFinesLoaded comes from the state read before setFinesLoaded ran, so it tells whether this
     * was the first load.
     */
    private fun logFinesLoaded(document: DocumentState, type: Hash.DocumentType, response: TalveVikResponse): Single<TalveVikResponse> {
        return Single.fromCallable {
            val notPaidFines = response.fines?.filter { it.fineStatus == "notpaid" && !it.isInProgress && !it.deletedByUser } ?: emptyList()
            val notPaidOrders = response.orders?.filter { it.isUnpaid() && !it.isInProgress() && !it.deletedByUser } ?: emptyList()
            val notPaidCount = notPaidFines.size + notPaidOrders.size
            val newNotPaidCount = notPaidFines.count { it.isNewFine } + notPaidOrders.count { it.isNewOrder }
            analyticsManager.sendEvent(
                R.string.event_fines_loaded,
                mapOf(
                    context.getString(R.string.event_fines_list_screen_loaded_not_paid_count) to notPaidCount,
                    context.getString(R.string.event_fines_list_screen_loaded_new_not_paid_count) to newNotPaidCount,
                    context.getString(R.string.event_fines_list_screen_loaded_is_first_loading) to !document.isFinesLoaded,
                    context.getString(R.string.event_fines_list_screen_loaded_document_type) to type.value
                )
            )
        }.map { response }
    }

    /**
     * mergeDelayError runs all document loaders together and reports an error only after every
     * loader has finished, so one failing document does not stop the others.
     */
    private fun loadFines(): Completable {
        return getHashValue()
            .flatMapCompletable { Completable.mergeDelayError(it) }
    }

    private fun reportFullSyncDuration() {
        val currentTime = System.currentTimeMillis()
        logTalveVikEvent(full = TimeUnit.MILLISECONDS.toSeconds(currentTime - lastLoadTime))
    }

    private fun reportPreloadDuration() {
        val currentTime = System.currentTimeMillis()
        logTalveVikEvent(preload = TimeUnit.MILLISECONDS.toSeconds(currentTime - lastLoadTime))
    }

    /**
     * LATEST keeps only the newest result for slow subscribers; the subject hands each new
     * subscriber the current result at once.
     */
    fun observeFinesState(): Flowable<SyncResult> = finesStateSubject.toFlowable(BackpressureStrategy.LATEST)

    fun clearLastFineUpdate() {
        preferencesManager.putLong(LAST_FINE_AUTO_UPDATE_KEY, 0L)
    }

    /**
     * In COMPLETE, a sync starts when forced or when one is due; in PRELOAD the request is
     * ignored; in LOADING a sync starts over only when forced, disposing the running chain.
     * Example: runSyncIfNeeded(false) during LOADING does nothing, while runSyncIfNeeded(true)
     * starts over.
     */
    fun runSyncIfNeeded(postLogin: Boolean = true) {
        when (syncState) {
            SyncState.COMPLETE -> { if (postLogin || isSyncDue()) loadTalveVik() }
            SyncState.PRELOAD -> return
            SyncState.LOADING -> if (postLogin) loadTalveVik()
        }
    }

    /** Starts a sync now, e.g. after a document was added or a debt paid. */
    fun refreshSync() = runSyncIfNeeded(true)

    /**
     * force chooses between syncing whenever no sync is running and syncing only when one is due;
     * syncFines below behaves the same.
     */
    fun refresh(force: Boolean) = runSyncIfNeeded(force)

    fun syncFines(force: Boolean) = runSyncIfNeeded(force)

    fun observeFineSync(): Flowable<SyncResult> = observeFinesState()

    /**
     * Unlike observeFinesState, this has no backpressure strategy, and hide keeps callers from
     * pushing values through the subject.
     */
    fun observeSync(): Observable<SyncResult> = finesStateSubject.hide()

    /** The next runSyncIfNeeded(false) then syncs without waiting for the hour to pass. */
    fun markCacheAsOutdated() = clearLastFineUpdate()

    /** The per-document results of the current sync. */
    fun resultMaps(): SyncResult.Documents = documentSyncResult

    /** Publishes a result to the observers of observeFinesState(). */
    fun syncResultSubject(): Consumer<SyncResult> = Consumer { finesStateSubject.onNext(it) }

    fun crashReporter(): CrashReporter = crashlyticsManager

    companion object {
        private const val LAST_FINE_AUTO_UPDATE_KEY = "last_fine_auto_update"
        /**
         * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
         */
        private const val FINE_AUTO_UPDATE_PERIOD = 60 * 60 * 1000L
    }
}
