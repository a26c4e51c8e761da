/*
 * Declares Rx storage operations for SnilsEntity rows, and only upsert has a body. It inserts the
 * entities first and then replaces whichever ones were not inserted.
 */
package app.snils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class SnilsDao {

    /**
     * Entities whose id is missing from the returned list go to replace. For example, with ids 1,
     * 2 and 3, if 1 and 3 are returned, only entity 2 is replaced.
     */
    fun upsert(vararg snilses: SnilsEntity): Completable =
        prepareInsert(*snilses).map { inserted ->
            snilses.filter { !inserted.contains(it.id) }
        }.flatMapCompletable { notInserted ->
            replace(*notInserted.toTypedArray())
        }

    abstract fun prepareInsert(vararg snilses: SnilsEntity): Single<List<Long>>

    abstract fun insert(vararg snilses: SnilsEntity): Completable

    abstract fun insertAll(snilses: List<SnilsEntity>): Completable

    /** Deletes the rows with the given ids. */
    abstract fun deleteByIds(ids: List<Long>): Completable

    abstract fun replace(vararg snilses: SnilsEntity): Completable

    abstract fun getById(id: Long): Single<SnilsEntity>

    abstract fun getByNumber(number: String): Single<SnilsEntity>

    abstract val all: Single<List<SnilsEntity>>

    abstract fun observeAll(): Flowable<List<SnilsEntity>>

    abstract val database: Single<Int>
}
