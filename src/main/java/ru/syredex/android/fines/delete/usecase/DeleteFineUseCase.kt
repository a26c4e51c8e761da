package ru.syredex.android.fines.delete.usecase

import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable
import ru.syredex.android.common.database.Database

/**
 * Marks a fine as deleted by the user: it stays stored, with the deletion time, and the lists
 * show it among the deleted fines.
 */
class DeleteFineUseCase(
    private val database: Database
) : CompletableArgAction<Long>() {

    override fun run(fineId: Long): Completable = deleteFine(fineId)
        .applyIoMainCompletable()

    fun deleteFine(fineId: Long): Completable {
        return database.fineDao().getById(fineId)
            .map { it.copy(deletedByUser = true, deletedDate = System.currentTimeMillis()) }
            .flatMapCompletable { database.fineDao().update(it) }
    }
}
