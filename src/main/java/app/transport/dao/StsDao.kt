package app.transport.dao

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The sts table's DAO in Room's abstract-class form: StsDaoImpl implements the queries, and
 * insert and upsert are built here on top of them.
 */
abstract class StsDao {

    abstract fun getAll(): Single<List<StsEntity>>

    /** Every stored STS; re-emits whenever the sts table changes. */
    abstract fun observeAll(): Flowable<List<StsEntity>>

    /** A list with the STS of this id, empty when there is none. */
    abstract fun getById(id: Long): Single<List<StsEntity>>

    /** Fails with EmptyResultSetException when the transport has no STS. */
    abstract fun getByTransport(transportId: Long): Single<StsEntity>

    /** Fails with EmptyResultSetException when no STS has this number. */
    abstract fun getByNumber(number: String): Single<StsEntity>

    /** The number of stored STS, emitted again whenever the sts table changes. */
    abstract fun listFlowable(): Flowable<Int>

    /**
     * Whether the transport's STS carries the 127 error; fails with EmptyResultSetException when
     * the transport has no STS.
     */
    abstract fun hasError127(transportId: Long): Single<Boolean>

    /** The ids of the transports whose STS carries the 127 error. */
    abstract fun getTransportIds(): Single<List<Long>>

    /** INSERT OR IGNORE: an id that is already stored comes back as -1 and its row is left as it is. */
    abstract fun insertAndReturnIds(vararg entities: StsEntity): Single<List<Long>>

    abstract fun update(vararg entities: StsEntity): Completable

    /**
     * Inserts the new STS and updates the ones already stored (those the insert ignored), so the
     * rows end up exactly as given.
     */
    fun upsert(vararg entities: StsEntity): Completable {
        return insertAndReturnIds(*entities)
            .flatMapCompletable { ids ->
                val existing = entities.filterIndexed { index, _ -> ids.getOrNull(index) == -1L }
                if (existing.isEmpty()) Completable.complete() else update(*existing.toTypedArray())
            }
    }

    /** Stores the STS, replacing the stored rows with the same id. */
    fun insert(vararg entities: StsEntity): Completable = upsert(*entities)
}
