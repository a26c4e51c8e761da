package app.fines.sync

import app.action.CompletableArgAction
import app.order.dao.OrderEntity
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.database.fine.FineEntity

class FinesOrdersSyncUseCase(
        private val database: Database
) : CompletableArgAction<FinesOrdersSyncUseCase.SyncParams>() {

    /**
     * This delegates to execute, so both entry points apply the two Schedulers.io() calls.
     * buildWithoutSchedulers returns the chain without them.
     */
    override fun run(input: SyncParams): Completable {
        return execute(input)
    }

    /**
     * Call this method to sync local data (fines & orders) with remote.
     * @param params Ids of remote fines and orders to compare.
     */
    fun execute(params: SyncParams): Completable {
        return buildWithoutSchedulers(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
    }

    fun buildWithoutSchedulers(params: SyncParams): Completable {
        return Single
                .fromCallable { params }
                .flatMap { loadLocalIds() }
                .flatMapCompletable { compareItems(params, it) }
    }

    /**
     * The local ids the remote no longer lists are the dead ones passed to delete. Example: local
     * fines {a, b} and remote fines {b, c} give {a}.
     */
    private fun compareItems(remoteItems: SyncParams, localItems: SyncParams): Completable {
        return Single
                .fromCallable { deadParams(localItems, remoteItems) }
                .flatMapCompletable {
                    // When both dead sets are empty, Completable.complete() is returned and no
                    // delete call is made.
                    if (it.isEmpty()) {
                        Completable.complete()
                    } else {
                        // Fine ids are deleted first, with the order deletion chained after it
                        // through andThen.
                        database.fineDao().deleteByIds(it.finesIds.toList()).andThen(database.orderDao().deleteByIds(it.ordersIds.toList()))
                    }
                }
    }

    private fun loadLocalIds(): Single<SyncParams> {
        // Both local lists are combined into one SyncParams. Duplicate ids collapse because the
        // zipper converts each list to a set.
        return Single.zip(
                database.fineDao().all.map { FineIdsMapper.extractIds(it) },
                database.orderDao().all.map { OrderIdsMapper.extractIds(it) },
                FineOrderIdsZipper()
        )
    }

    private fun deadParams(localItems: SyncParams, remoteItems: SyncParams): SyncParams {
        return SyncParams(localItems.finesIds - remoteItems.finesIds, localItems.ordersIds - remoteItems.ordersIds)
    }

    private object FineIdsMapper {
        fun extractIds(fines: List<FineEntity>): List<Long> {
            return fines.map { it.id }
        }
    }

    private object OrderIdsMapper {
        fun extractIds(orders: List<OrderEntity>): List<Long> {
            return orders.map { it.id }
        }
    }

    private class FineOrderIdsZipper : io.reactivex.functions.BiFunction<List<Long>, List<Long>, SyncParams> {
        override fun apply(fines: List<Long>, orders: List<Long>): SyncParams {
            return SyncParams(fines.toSet(), orders.toSet())
        }
    }

    data class SyncParams(val finesIds: Set<Long>, val ordersIds: Set<Long>) {
        fun isEmpty() = finesIds.isEmpty() && ordersIds.isEmpty()
    }
}
