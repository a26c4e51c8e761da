/*
 * Builds a live stream of one tab's fines, orders and loading flags from database observables. The
 * tab's type selects the DAO query behind each of four streams, and buildWithoutSchedulers joins
 * their latest values into a Result. Fines and orders are mapped to domain objects and sorted by
 * descending id, and mergeItems then drops INN-bound items unless a feature is enabled. build adds
 * the threading: work is subscribed on the io scheduler and delivered on the main thread. run
 * simply delegates to build.
 */
package app.fines.support

import app.action.MaybeArgAction
import app.fines.list.FineOrderLists
import app.order.dao.FullOrderEntity
import app.review.FeatureStore
import app.transport.TransportEntity
import dao.DriverLicense
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.fines.pager.FineTabItem

class FinesTabUseCase(
    private val database: Database,
    private val featureManager: FeatureStore
) : MaybeArgAction<FineTabItem, FinesTabUseCase.Result>() {

    /**
     * Database work runs off the main thread and each Result arrives on the main thread;
     * buildWithoutSchedulers leaves threading to the caller.
     */
    override fun build(item: FineTabItem): io.reactivex.Flowable<Result> {
        return item
            .let(this::buildWithoutSchedulers)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun run(item: FineTabItem): io.reactivex.Flowable<Result> = build(item)

    fun buildWithoutSchedulers(item: FineTabItem): io.reactivex.Flowable<Result> {
        // Nothing is emitted until all four sources have emitted once. After that, every emission
        // from any source yields a new Result built with the latest values of the others.
        return io.reactivex.Flowable.combineLatest(
            getFinesFlowable(item),
            getOrdersFlowable(item),
            getLoadingResultFlowable(item),
            observeDocumentsLoaded(item)
        ) { fines: List<Fine>, orders: List<Order>, isLoaded: LoadingResult, isAllDocumentLoaded: Boolean ->
            Result(mergeItems(fines, orders), isLoaded, isAllDocumentLoaded)
        }
    }

    private fun getFinesFlowable(item: FineTabItem): io.reactivex.Flowable<List<Fine>> {
        // The when must cover every type. ALL ignores filterValue, while the other three pass it
        // to their query.
        val finesFlowable = when (item.type) {
            FineTabItem.Type.ALL -> database.fineDao().subscribeAll()
            FineTabItem.Type.INN -> database.fineDao().subscribeByInn(item.filterValue)
            FineTabItem.Type.CAR -> database.fineDao().subscribeByCar(item.filterValue)
            FineTabItem.Type.DL -> database.fineDao().subscribeByDl(item.filterValue)
        }
        // distinctUntilChanged before map skips re-mapping and re-sorting when the DAO re-emits an
        // equal list.
        return finesFlowable
            .distinctUntilChanged()
            .map(FinesSortMapper::mapAndSort)
    }

    private fun getOrdersFlowable(item: FineTabItem): io.reactivex.Flowable<List<Order>> {
        val ordersFlowable = when (item.type) {
            FineTabItem.Type.ALL -> database.orderDao().observeAllFullOrders()
            FineTabItem.Type.INN -> database.orderDao().observeFullOrdersByInnId(item.filterValue)
            FineTabItem.Type.CAR -> database.orderDao().observeFullOrdersByStsId(item.filterValue)
            FineTabItem.Type.DL -> database.orderDao().observeFullOrdersByLicenseId(item.filterValue)
        }
        return ordersFlowable
            .distinctUntilChanged()
            .map(OrdersSortMapper::mapAndSort)
    }

    private fun getLoadingResultFlowable(item: FineTabItem): io.reactivex.Flowable<LoadingResult> {
        // ALL and INN emit one constant LoadingResult so combineLatest is not blocked. CAR queries
        // by item.id and DL by item.documentId rather than filterValue.
        return when (item.type) {
            FineTabItem.Type.ALL -> io.reactivex.Flowable.just(
                LoadingResult(true, 0)
            )
            FineTabItem.Type.INN -> io.reactivex.Flowable.just(
                LoadingResult(true, 0)
            )
            // Because distinctUntilChanged follows the map, entity updates that leave
            // isFinesLoaded and finesCount unchanged are dropped.
            FineTabItem.Type.CAR -> database.transportDao()
                .observeByProfileId(item.id)
                .map(CarLoadingMapper::toLoadingResult)
                .distinctUntilChanged()
            FineTabItem.Type.DL -> database.dlDao()
                .subscribeById(item.documentId)
                .map(
                    DlLoadingMapper::toLoadingResult
                )
                .distinctUntilChanged()
        }
    }

    private fun observeDocumentsLoaded(item: FineTabItem): io.reactivex.Flowable<Boolean> {
        return when (item.type) {
            // For ALL the flag is true only when every transport and every driver licence reports
            // fines loaded. Every other type emits true once.
            FineTabItem.Type.ALL -> {
                val transportInfoFlowable = database.transportDao()
                    .observeFinesLoaded()
                    .distinctUntilChanged()
                val driverLicenceInfoFlowable = database.dlDao()
                    .subscribeLoadedStates()
                    .distinctUntilChanged()
                io.reactivex.Flowable.combineLatest(
                    transportInfoFlowable,
                    driverLicenceInfoFlowable,
                    AllLoadedCombiner()
                )
            }
            else -> io.reactivex.Flowable.just(true)
        }
    }

    private fun mergeItems(fineList: List<Fine>, orderList: List<Order>): FineOrderLists {
        // Unless feature 319 is enabled, items bound to an INN are left out
        if (!featureManager.hasFeature(319)) {
            // Fines and orders are filtered independently; an item passes only if its innId is
            // null.
            val fines = fineList.filter { it.innId == null }
            val orders = orderList.filter { it.innId == null }
            return FineOrderLists(fines, orders)
        }
        return FineOrderLists(fineList, orderList)
    }

    /**
     * count comes from the transport's finesCount for CAR; DL and the constant cases always give
     * 0.
     */
    data class LoadingResult(val isLoaded: Boolean, val count: Int)

    /**
     * isAddDocumentLoaded carries the value from observeDocumentsLoaded.
     */
    data class Result(
        val itemsCollections: FineOrderLists,
        val loadingResult: LoadingResult,
        val isAddDocumentLoaded: Boolean
    )

    //CAR
    internal object CarLoadingMapper {
        fun toLoadingResult(it: TransportEntity): LoadingResult {
            return LoadingResult(it.isFinesLoaded, it.finesCount)
        }
    }

    //DL
    internal object DlLoadingMapper {
        fun toLoadingResult(it: DriverLicense): LoadingResult {
            return LoadingResult(it.isFinesLoaded, 0)
        }
    }

    //ORDERS
    internal object OrdersSortMapper {
        fun mapAndSort(list: List<FullOrderEntity>): List<Order> {
            return list
                .map { orderWithDetails -> orderWithDetails.toOrder() }
                .sortedWith(OrderIdComparator)
        }

        internal object OrderIdComparator : Comparator<Order> {
            /**
             * Arguments are swapped, so ids sort in descending order: 3, 7, 5 become 7, 5, 3.
             */
            override fun compare(order1: Order, order2: Order) =
                compareValues(order2.id, order1.id)
        }
    }

    //FINES
    internal object FinesSortMapper {
        fun mapAndSort(list: List<FineEntity>): List<Fine> {
            return list
                .map { fine -> fine.toFine() }
                .sortedWith(FineIdComparator)
        }

        internal object FineIdComparator : Comparator<Fine> {
            /**
             * Same descending order as the order comparator, so the newest ids come first.
             */
            override fun compare(fine1: Fine, fine2: Fine) =
                compareValues(fine2.id, fine1.id)
        }
    }

    //DOCUMENTS
    internal class AllLoadedCombiner : io.reactivex.functions.BiFunction<List<Boolean>, List<Boolean?>, Boolean> {
        override fun apply(t1: List<Boolean>, t2: List<Boolean?>): Boolean {
            // An empty list counts as all loaded, and a null entry in t2 counts as not loaded. For
            // example, [true, true] with [true, null] gives false.
            return t1.all { it } && t2.all { it == true }
        }
    }
}
