/*
 * Refreshes local data when a push arrives. The default and updates channels reload settings and
 * features, while the by-id channel fetches the fines, orders and taxes named in the push. Each
 * fine and order is fetched from the API, flagged as new with the current time, and inserted into
 * the database; taxes are refreshed in one bulk update. The three loads run in parallel on the io
 * scheduler, and both memory caches are cleared only after all of them finish.
 */
package ru.syredex.android.common.notification

import api.FinesApi
import app.cache.MemCache as AllRightBinding
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.toFlowable
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineDao
import app.order.dao.OrderDao
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.network.response.FineResponse
import ru.syredex.android.common.network.response.OrderResponse
import ru.syredex.android.common.network.response.PreloadResponse
import app.notification.di.toNotCancelable
import app.fines.TaxesLoader
import app.logs.FeaturesLoader
import app.logs.SettingsLoader

class NotificationSyncRepository(
    private val updateFeaturesUseCase: FeaturesLoader,
    private val updateSettingsUseCase: SettingsLoader,
    private val apiService: FinesApi,
    private val memCache: AllRightBinding,
    private val database: Database,
    taxSyncModel: TaxesLoader
) : NotificationChannels {
    private val taxUpdater = taxSyncModel::updateAllTaxes

    override fun getDefaultChannel(): Completable =
        updateSettingsUseCase.loadSettings().toNotCancelable()

    override fun getUpdatesChannel(): Completable =
        updateFeaturesUseCase.loadFeatures().toNotCancelable()

    override fun getChannelById(ids: Push.Ids): Completable =
        loadIds(ids).ignoreElement().toNotCancelable()

    /**
     * A null id list yields an empty list without touching the network. zip waits for all three
     * loads and then passes the original ids through. If any load fails, zip errors and the caches
     * are not cleared.
     */
    private fun loadIds(ids: Push.Ids): Single<Push.Ids> =
        Singles.zip(
            ids.fineIds?.let(::loadFines)?.subscribeOn(Schedulers.io()) ?: Single.just(listOf()),
            ids.orderIds?.let(::loadOrders)?.subscribeOn(Schedulers.io()) ?: Single.just(listOf()),
            ids.taxIds?.let { loadTaxes(it).subscribeOn(Schedulers.io()) } ?: Single.just(listOf())
        )
            .map { ids }
            .flatMap { clearCache().andThen(Single.just(it)) }

    private fun loadTaxes(taxIds: List<Long>): Single<List<Long>> {
        // An empty list skips the update. A non-empty list triggers one update of all taxes,
        // whichever ids were sent, and returns the input unchanged: [5, 9] yields [5, 9].
        if (taxIds.isEmpty()) return Single.just(listOf())

        return taxUpdater.invoke(null, true, PreloadResponse(taxeslist = true))
            .map { taxIds }
    }

    /**
     * The caches are cleared in sequence, so if the primary clear fails the secondary one never
     * runs.
     */
    private fun clearCache(): Completable =
        memCache.primaryCache().clear()
            .andThen(memCache.secondaryCache().clear())

    private fun loadOrders(orderIds: List<Long>): Single<List<Long>> {
        val orderDao = database.orderDao()
        val fineDao = database.fineDao()
        // flatMap merges the results, so ids come back in completion order, not input order. Ids
        // that fail to load are dropped: [1, 2, 3] with 2 failing yields two ids.
        return orderIds.toFlowable()
            .flatMap { id ->
                // Orders that fail to load are skipped
                apiService.getOrder(id)
                    .toFlowable()
                    .map(OrderResponse::order)
                    .map(Order::markProcessed as (Order) -> Order)
                    .onErrorResumeNext(Flowable.empty())
            }
            .flatMapSingle { saveOrder(orderDao, fineDao, it) }
            .toList()
    }

    /**
     * The order row is inserted before its fine, and the order id is returned in both branches.
     */
    private fun saveOrder(orderDao: OrderDao, fineDao: FineDao, order: Order): Single<Long> =
        orderDao.insert(order.toEntity())
            .andThen(Single.just(order))
            .flatMap {
                it.fine?.let { fine ->
                    fineDao.insert(fine.toEntity()).andThen(Single.just(it.id))
                } ?: Single.just(it.id)
            }

    private fun loadFines(fineIds: List<Long>): Single<List<Long>> {
        val fineDao = database.fineDao()
        return fineIds.toFlowable()
            .flatMap {
                // Fines that fail to load are skipped
                apiService.getFine(it)
                    .toFlowable()
                    .map(FineResponse::fine)
                    .map(Fine::markProcessed as (Fine) -> Fine)
                    .onErrorResumeNext(Flowable.empty())
            }
            .flatMapSingle { saveFine(fineDao, it) }
            .toList()
    }

    private fun saveFine(fineDao: FineDao, fine: Fine): Single<Long> =
        fineDao.insert(fine.toEntity()).andThen(Single.just(fine.id))
}

/**
 * Mutates this order in place and returns the same instance. A nested fine is also flagged as new
 * and as belonging to an order, and gets its own timestamp.
 */
private fun Order.markProcessed(): Order {
    isNewOrder = true
    creationDate = System.currentTimeMillis()
    fine?.also {
        it.isNewFine = true
        it.isOrderFine = true
        it.creationDate = System.currentTimeMillis()
    }
    return this
}

private fun Fine.markProcessed(): Fine {
    isNewFine = true
    creationDate = System.currentTimeMillis()
    return this
}
