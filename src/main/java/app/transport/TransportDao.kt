package app.transport

import androidx.room.Dao
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
internal abstract class TransportDao {

    /**
     * With ids 1, 2, 3 where only 2 already exists, insert returns [1, -1, 3]. Removing 1 and 3
     * leaves entity 2, which goes to update. This relies on the returned row id equalling the
     * entity id, which holds because id is a Long primary key. With duplicate ids in one call,
     * associateBy keeps only the last entity per id. If that id was inserted, no copy of it
     * reaches update.
     */
    fun upsert(vararg transport: TransportEntity): Completable {
        return insert(*transport)
            .map { insertedIds ->
                // Rows whose insert was ignored (id -1) already exist and are updated instead
                transport.associateBy { it.id }
                    .toMutableMap()
                    .minus(insertedIds.filter { it != -1L })
                    .values
                    .toTypedArray()
            }
            .flatMapCompletable { update(*it) }
    }

    /**
     * At most one row, since _id is the primary key. Errors with EmptyResultSetException when no
     * row matches.
     */
    abstract fun getById(id: Long): Single<TransportEntity>

    /** The transport with the given _id, with its sts, policy, dc, pts and owner rows. */
    abstract fun getByProfileId(id: Long): Single<FullTransport>

    /** Matches plate number and region written together, e.g. "A123BC77". */
    abstract fun getByPlateNumber(plate: String): Single<TransportEntity>

    abstract fun deleteById(id: Long): Completable

    /** Clears the fines-loaded flag of the transport. */
    abstract fun deleteByIdAndProfile(id: Long): Completable

    /** Sets the fines-loaded flag of the transport. */
    abstract fun deleteByProfileId(id: Long): Completable

    /** Marks the transport's fines as loaded: TransportDaoImpl runs "SET is_fines_loaded = 1" under the name deleteByProfileId. */
    fun setFinesLoaded(id: Long): Completable = deleteByProfileId(id)

    /** Clears the fines-loaded flag after the transport's STS changed, so its fines are loaded again. */
    fun markStsIsNotLoaded(id: Long): Completable = deleteByIdAndProfile(id)

    abstract fun updateFinesCount(id: Long, finesCount: Int): Completable

    abstract fun getAllOrdered(): Single<List<FullTransport>>

    abstract fun getAll(): Single<List<TransportEntity>>

    /** Re-emits on every change to transport or any of its document tables. */
    abstract fun observeById(id: Long): Flowable<FullTransport>

    abstract fun observeAll(): Flowable<List<FullTransport>>

    abstract fun observeByProfileId(id: Long): Flowable<TransportEntity>

    /** The fines-loaded flag of every transport; re-emits when the transport table changes. */
    abstract fun observeFinesLoaded(): Flowable<List<Boolean>>

    /**
     * A row whose id already exists is skipped and reports -1 at its position in the returned
     * list. upsert depends on this.
     */
    abstract fun insert(vararg transports: TransportEntity): Single<List<Long>>

    /**
     * Matches rows by primary key. An entity whose id is not in the table changes nothing.
     */
    abstract fun update(vararg transports: TransportEntity): Completable

    /** Deletes the transports whose ids are in [list]. */
    abstract fun deleteAll(list: List<Long>): Completable

}
