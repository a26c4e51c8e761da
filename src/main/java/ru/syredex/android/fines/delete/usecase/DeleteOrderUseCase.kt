package ru.syredex.android.fines.delete.usecase

import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

/**
 * Marks an order as deleted by the user: it stays stored, with the deletion time, and the lists
 * show it among the deleted orders.
 */
class DeleteOrderUseCase(
    private val database: Database
) : CompletableArgAction<Long>() {

    override fun run(orderId: Long): Completable = deleteOrder(orderId)
        .applyIoMainCompletable()

    fun deleteOrder(orderId: Long): Completable {
        return database.orderDao().getOrderById(orderId)
            .map { it.copy(deletedByUser = true, deletedDate = System.currentTimeMillis()) }
            .flatMapCompletable { database.orderDao().insert(it) }
    }
}
