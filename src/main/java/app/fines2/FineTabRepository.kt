/*
 * Reads fines, orders, transport, DL and INN records from the local database to build the tabs and
 * fine lists of a fines screen, and calls FinesApi to close fines and orders and to refresh the
 * ones in progress. Reads are Singles zipped from several DAO queries, and the table observers are
 * Flowables that emit only when identifying fields change. processFines runs a string-keyed chain
 * of steps: COUNT_FINES counts in-progress ids, LOAD_FINES refetches them, and TIMER waits and
 * counts again, until COMPLETE or NOTIFY_LIST is reached. The loading field is shared by these
 * steps and read through isLoading.
 */
package app.fines2

import android.content.Context
import api.FinesApi
import app.cache.MemCache
import extensions.mapItems
import app.review.FeatureStore
import app.fines.list.FineOrderLists
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R
import java.util.concurrent.TimeUnit

/**
 * Репозиторий вкладок списка штрафов.
 */
class FineTabRepository(
    private val context: Context,
    private val database: Database,
    private val apiService: FinesApi,
    private val memCache: MemCache,
    private val featureManager: FeatureStore,
) {

    /**
     * Флаг загрузки.
     */
    private var loading = false

    /**
     * distinctUntilChanged drops a list equal to the one before, so subscribeToFineChanges emits a
     * new count only when the stored list actually differs.
     */
    fun getFinesObservable() =
        database.fineDao().subscribeFines()
            .distinctUntilChanged()

    /**
     * Emits the number of stored fines each time the fine list really changes.
     */
    fun subscribeToFineChanges(): Flowable<Int> = getFinesObservable().map { it.size }

    /**
     * Emits true each time the transport, DL or INN list changes (see subscribeToTables).
     */
    fun subscribeToAllTables(): Flowable<Boolean> = subscribeToTables().map { true }

    /**
     * Each table stream emits only real changes, and skip(2) then drops the first two of those
     * from whichever tables they come from. For example, with changes to transport, then DL, then
     * INN, only the INN change reaches subscribers.
     */
    fun subscribeToTables(): Flowable<Any> {
        return subscribeToTransportTable()
            .mergeWith(subscribeToDlTable())
            .mergeWith(subscribeToInnTable())
            .skip(2)
    }

    /**
     * Загрузка всех штрафов и ордеров.
     * Штрафы и ордера с ИНН остаются только при включенной функции 319.
     */
    fun getAllFinesTabs(): Single<FineOrderLists> {
        // Fines are read once and converted, then zipped with the orders so both lists come from
        // one subscription.
        val fines = database.fineDao()
            .getAllFines()
            .map { list -> list.map { it.toFine() } }
        // With feature 319 off, only records without an INN are kept. For example, fines with
        // innId null and innId 5 reduce to the first one, and orders are filtered the same way by
        // inn.
        return Singles.zip(fines, loadOrdersForTabs()) { f, o ->
            if (!featureManager.hasFeature(319)) {
                FineOrderLists(f.filter { it.innId == null }, o.filter { it.inn == null })
            } else {
                FineOrderLists(f, o)
            }
        }
    }

    /**
     * Gives CAR tabs first, then DL tabs, with no counts, INN tabs or combined tab.
     */
    fun getTransportAndDlTabItems(): Single<List<FineTabItem>> {
        return Singles.zip(loadTransportTabs(), loadDlTabs()) { car, dl ->
            car.map {
                FineTabItem(it.id, it.getDisplayName(), type = FineTabItem.Type.CAR)
            } + dl.map {
                FineTabItem(it.id, it.name, type = FineTabItem.Type.DL)
            }
        }
    }

    /**
     * Tabs are ordered cars, DLs, then INNs, and only car tabs get a fines count.
     */
    fun getTransportTabItems(): Single<List<FineTabItem>> {
        return Singles.zip(loadTransportTabs(), loadDlTabs(), getInnList()) { car, dl, inn ->
            var list = car.map { transport ->
                FineTabItem(transport).apply { count = transport.finesCount }
            } + dl.map {
                FineTabItem(it)
            } + inn.map {
                FineTabItem(it)
            }

            // The combined tab is added at the front only when there are at least two tabs. One
            // car alone gives a single tab, while one car plus one DL gives three items.
            if (list.size > 1) {
                val allTabItem = FineTabItem(context.getString(R.string.app_all))
                // Titles are keyed by the car's STS id, or 0 when it has no STS, and by DL and INN
                // ids. An INN with a null name is titled by its number.
                allTabItem.titles = car.associate { transport -> (transport.sts?.id ?: 0L) to transport.getDisplayName() } +
                        dl.associate { dlLicense -> dlLicense.id to dlLicense.name } +
                        inn.associate { innItem -> innItem.id to (innItem.name ?: innItem.number) }
                allTabItem.transportCount = car.size
                allTabItem.dlCount = dl.size
                allTabItem.innCount = inn.size
                list = listOf(allTabItem) + list
            }
            list
        }
    }

    /**
     * Проверка транспорта.
     */
    fun loadTabItemInfo(tabItem: FineTabItem): Single<Transport127Error> {
        // Only CAR queries the database, and a query error becomes a false flag instead of failing
        // the Single. DL and INN always give false.
        return when (tabItem.type) {
            FineTabItem.Type.CAR -> {
                database.stsDao().hasError127(tabItem.id)
                    .map { Transport127Error(it, tabItem.id) }
                    .onErrorReturn { Transport127Error(false, tabItem.id) }
            }
            FineTabItem.Type.DL -> Single.just(Transport127Error(false, tabItem.id))
            FineTabItem.Type.INN -> Single.just(Transport127Error(false, tabItem.id))
            FineTabItem.Type.ALL -> {
                // For the combined tab the flag is true when any transport id exists, and the id
                // is the first one, or 0 for an empty list.
                database.stsDao().getTransportIds()
                    .map { Transport127Error(it.isNotEmpty(), it.firstOrNull() ?: 0L) }
            }
        }
    }

    /**
     * True from the start of a COUNT_FINES step until a COMPLETE or NOTIFY_LIST step runs.
     */
    fun isLoading(): Boolean {
        return loading
    }

    /**
     * Runs in order: close on the server, fetch the updated fine, store it with deletedByUser
     * false and the current time as deletedDate, then clear three caches. Any failure stops the
     * chain, so the caches are left as they were.
     */
    fun moveFineToPaid(fineId: Long): Completable {
        return apiService.closeFine(fineId)
            .andThen(apiService.getFine(fineId).map { it.fine })
            .flatMapCompletable { fine ->
                val entity = fine.toEntity().copy(
                    deletedByUser = false,
                    deletedDate = System.currentTimeMillis()
                )
                database.fineDao().insertFines(entity)
            }
            .andThen(memCache.finesCache.clear())
            .andThen(memCache.ordersCache.clear())
            .andThen(memCache.historyDataCache.clear())
    }

    /**
     * The order is stored before its fine. A fine attached to the order is saved with isOrderFine
     * set, and an order with no fine completes without a fine write.
     */
    fun moveOrderToPaid(orderId: Long): Completable {
        return apiService.closeOrder(orderId)
            .andThen(apiService.getOrder(orderId).map { it.order })
            .flatMap { order ->
                database.orderDao().insert(order.toEntity())
                    .andThen(Single.just(order))
            }
            .flatMapCompletable { order ->
                order.fine?.let { fine ->
                    val entity = fine.toEntity().copy(
                        deletedByUser = false,
                        deletedDate = System.currentTimeMillis()
                    ).apply {
                        isOrderFine = true
                    }
                    database.fineDao().insertFines(entity)
                } ?: Completable.complete()
            }
            .andThen(memCache.finesCache.clear())
            .andThen(memCache.ordersCache.clear())
            .andThen(memCache.historyDataCache.clear())
    }

    /**
     * Maps a step name to its step, and any unknown name ends the chain as COMPLETE. Every path
     * ends in COMPLETE or NOTIFY_LIST, so those are the only values emitted.
     */
    fun processFines(type: String): Flowable<String> {
        return when (type) {
            TIMER -> timer()
            COMPLETE -> completeState()
            NOTIFY_LIST -> notifyListState()
            COUNT_FINES -> countInProgressFines()
            LOAD_FINES -> loadFines()
            else -> completeState()
        }
    }

    /**
     * Attaches to each order the fine whose id equals its cachedDate, which loadOrderById set to
     * the fine id. Orders with a null or unmatched cachedDate keep a null fine, and the order
     * objects are changed in place.
     */
    private fun loadOrdersForTabs(): Single<List<Order>> {
        val orderDao = database.orderDao()
        val fineDao = database.fineDao()
        val orders = orderDao.getAll()
            .map { list -> list.map { it.toOrder() } }
        val fines = fineDao.getAllOrderFines()
            .map { list -> list.map { it.toFine() }.associateBy { it.id } }
        return Singles.zip(orders, fines) { o, f ->
            o.forEach { order -> order.cachedDate?.let { order.fine = f[it] } }
            o
        }
    }

    /**
     * Информация для вкладок о ВУ.
     */
    private fun loadDlTabs(): Single<List<Dl>> {
        // Wraps each stored DL row into a Dl for the tab builders.
        return database.dlDao().getAll()
            .mapItems { Dl(it) }
    }

    /**
     * Идентификаторы ордеров и штрафов в обработке.
     */
    private fun loadInProgressIds(): Single<Pair<List<Long>, List<Long>>> {
        // The first list holds order ids and the second holds fine ids.
        return Singles.zip(
            database.orderDao().getInProgressIds(),
            database.fineDao().getInProgressFineIds()
        )
    }

    /**
     * Список ИНН, если функция 319 включена и есть штрафы или ордера с ИНН.
     */
    private fun getInnList(): Single<List<Inn>> {
        // fromCallable checks the feature at subscription time, not when the Single is built.
        return Single.fromCallable { featureManager.hasFeature(319) }
            .flatMap { enabled ->
                if (enabled) {
                    // Fine and order INN counts are summed, so the INN list loads when either
                    // count is above zero. For example, 0 fines and 2 orders give 2 and load the
                    // list.
                    Single.zip(
                        database.fineDao().countInnFines(),
                        database.orderDao().getInnOrdersCount(),
                        BiFunction<Int, Int, Int> { fines, orders -> orders + fines }
                    ).flatMap { count ->
                        if (count > 0) {
                            database.innDao().getAll()
                                .map { entities -> entities.map { Inn(it) } }
                        } else {
                            Single.just(listOf<Inn>())
                        }
                    }
                } else {
                    Single.just(listOf())
                }
            }
    }

    private fun loadTransportTabs(): Single<List<Transport>> {
        return database.transportDao().getAllOrdered()
            .mapItems { it.toTransport() }
    }

    /**
     * Загружает ордера и штрафы в обработке и заново их считает.
     */
    private fun loadFines(): Flowable<String> {
        // Refetches all in-progress orders, then all in-progress fines, each group in parallel
        // through merge. onErrorComplete ignores any failed request so the recount still runs.
        return loadInProgressIds()
            .flatMapCompletable { ids ->
                Completable.merge(ids.first.map { loadOrderById(it) })
                    .andThen(Completable.merge(ids.second.map { loadFineById(it) }))
                    .onErrorComplete()
            }
            .andThen(loadInProgressIds())
            .map { it.first.size + it.second.size }
            .flatMapPublisher { count ->
                processFines(if (count > 0) TIMER else NOTIFY_LIST)
            }
    }

    /**
     * subscribeOn puts each request on the io scheduler, so the merged loads in loadFines run
     * concurrently.
     */
    private fun loadFineById(fineId: Long): Completable {
        return apiService.getFine(fineId)
            .map { it.fine }
            .flatMapCompletable { fine ->
                loadFineTabCompletable(fine)
            }
            .subscribeOn(Schedulers.io())
    }

    private fun loadOrderById(orderId: Long): Completable {
        return apiService.getOrder(orderId)
            .map { it.order }
            .map { order ->
                order.cachedDate = order.fine?.id
                order
            }
            .flatMapCompletable { order ->
                database.orderDao().insert(order.toEntity())
                    .andThen(loadFineTabCompletable(order.fine?.apply { isOrderFine = true }))
            }
            .subscribeOn(Schedulers.io())
    }

    private fun loadFineTabCompletable(fine: Fine?): Completable {
        // A null fine writes nothing and completes at once.
        return fine?.let { database.fineDao().insertFines(it.toEntity()) } ?: Completable.complete()
    }

    /**
     * Извещение после обновления данных.
     */
    private fun notifyListState(): Flowable<String> {
        // Final step after a refresh: clears the loading flag and emits once.
        loading = false
        return Flowable.just(NOTIFY_LIST)
    }

    /**
     * Подсчет ордеров и штрафов в обработке.
     */
    private fun countInProgressFines(): Flowable<String> {
        // Sets the flag at the start of a cycle, and it stays set through LOAD_FINES and the TIMER
        // waits.
        loading = true
        return loadInProgressIds()
            .map { it.first.size + it.second.size }
            .flatMapPublisher { count ->
                processFines(if (count > 0) LOAD_FINES else COMPLETE)
            }
    }

    /**
     * Извещение о завершении.
     */
    private fun completeState(): Flowable<String> {
        // Final step when nothing is in progress or the step name is unknown.
        loading = false
        return Flowable.just(COMPLETE)
    }

    /**
     * Повторный подсчет через 5 минут.
     */
    private fun timer(): Flowable<String> {
        // Emits once after five minutes and restarts at COUNT_FINES, so the loop repeats while
        // anything stays in progress.
        return Flowable.timer(5L, TimeUnit.MINUTES)
            .flatMap { processFines(COUNT_FINES) }
    }

    private fun subscribeToTransportTable(): Flowable<Any> {
        // The one-shot query seeds scan, and each later distinct emission is compared with the
        // list before it. skip(1) drops the seed and the filter keeps only emissions marked as
        // changed.
        return database.transportDao().getAllOrdered()
            .flatMapPublisher<Any> { transportList ->
                database.transportDao().observeAll()
                    .distinctUntilChanged()
                    // Отмечает, изменился ли список по сравнению с предыдущим
                    .scan(Pair(transportList, true)) { (previous, _), next ->
                        next to if (previous.map { it.stsWithOrganization?.sts?.number } == next.map { it.stsWithOrganization?.sts?.number }) {
                            previous.map { it.transportEntity.customName + it.transportEntity.plateNumber } !=
                                    next.map { it.transportEntity.customName + it.transportEntity.plateNumber }
                        } else {
                            true
                        }
                    }
                    .skip(1)
                    .filter { lists -> lists.second }
            }
    }

    private fun subscribeToInnTable(): Flowable<Any> {
        // Only the ordered INN numbers are compared, so a change to other fields alone does not
        // emit.
        return database.innDao().getAll()
            .flatMapPublisher<Any> { innList ->
                database.innDao().observeLoaded()
                    .distinctUntilChanged()
                    // Отмечает, изменился ли список по сравнению с предыдущим
                    .scan(Pair(innList, true)) { (previous, _), next ->
                        next to (previous.map { it.number } != next.map { it.number })
                    }
                    .skip(1)
                    .filter { lists -> lists.second }
            }
    }

    private fun subscribeToDlTable(): Flowable<Any> {
        // Only the ordered DL numbers are compared, so changing a DL name alone does not emit.
        return database.dlDao().getAll()
            .flatMapPublisher<Any> { dlList ->
                database.dlDao().observeAll()
                    .distinctUntilChanged()
                    // Отмечает, изменился ли список по сравнению с предыдущим
                    .scan(Pair(dlList, true)) { (previous, _), next ->
                        next to (previous.map { it.number } != next.map { it.number })
                    }
                    .skip(1)
                    .filter { lists -> lists.second }
            }
    }

    /**
     * Result of loadTabItemInfo: the flag and the id it refers to, which is 0 for an empty
     * combined tab.
     */
    class Transport127Error(
        val hasError: Boolean,
        val id: Long
    )

    /**
     * These names are both inputs to processFines and the values it emits.
     */
    companion object {
        const val TIMER = "TIMER"
        const val COMPLETE = "COMPLETE"
        const val NOTIFY_LIST = "NOTIFY_LIST"
        const val COUNT_FINES = "COUNT_FINES"
        const val LOAD_FINES = "LOAD_FINES"
    }
}
