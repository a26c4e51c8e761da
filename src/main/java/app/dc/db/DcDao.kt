package app.dc.db

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The dc table's DAO in Room's abstract-class form: TransportDcDao implements the queries, and
 * insert and upsert are built here on top of them.
 */
abstract class DcDao {

    /** A list with the card of this id, empty when there is none. */
    abstract fun getById(id: Long): Single<List<DcEntity>>

    /** INSERT OR IGNORE: an id that is already stored comes back as -1 and its row is left as it is. */
    abstract fun insertAndReturnIds(vararg entities: DcEntity): Single<List<Long>>

    abstract fun update(vararg entities: DcEntity): Completable

    /**
     * Inserts the new cards and updates the ones already stored (those the insert ignored), so the
     * rows end up exactly as given.
     */
    fun upsert(vararg entities: DcEntity): Completable {
        return insertAndReturnIds(*entities)
            .flatMapCompletable { ids ->
                val existing = entities.filterIndexed { index, _ -> ids.getOrNull(index) == -1L }
                if (existing.isEmpty()) Completable.complete() else update(*existing.toTypedArray())
            }
    }

    /** Stores the cards, replacing the stored rows with the same id. */
    fun insert(vararg entities: DcEntity): Completable = upsert(*entities)
}
