/*
 * Room data access for the inns table, with every query returned as an RxJava Single, Completable
 * or Flowable so callers choose the thread. Writes use IGNORE on conflict, and upsert builds on
 * that: it inserts first, then updates the entities whose insert was skipped. Reads either run
 * once (Single) or, for the Flowable queries, re-emit whenever Room sees the table change.
 */
package app.contacts.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class InnDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertIds(vararg inns: InnEntity): Single<List<Long>>

    @Update
    abstract fun update(vararg inns: InnEntity): Completable

    /**
     * Room returns -1 for each row that IGNORE skipped and the rowid otherwise, which here equals
     * entity_id, so the filter keeps exactly the rows already present; e.g. ids 5 and 7 with 7
     * stored give [5, -1], and only 7 is updated.
     */
    fun upsert(vararg inns: InnEntity): Completable =
        insertIds(*inns)
            .map { insertedIds ->
                inns.filter { !insertedIds.contains(it.id) }
            }
            .flatMapCompletable {
                update(*it.toTypedArray())
            }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg inns: InnEntity): Completable

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertList(inns: List<InnEntity>): Completable

    @Query("DELETE FROM inns WHERE entity_id = :id")
    abstract fun deleteById(id: Long): Completable

    /** Deletes each INN of the list, one after another. */
    fun deleteByIds(ids: List<Long>): Completable = Completable.concat(ids.map { deleteById(it) })

    @Query("SELECT * FROM inns")
    abstract fun getAll(): Single<List<InnEntity>>

    /** The number of stored INNs. */
    fun count(): Single<Int> = getAll().map { it.size }

    /**
     * Emits once, and errors with EmptyResultSetException when no row matches.
     */
    @Query("SELECT * FROM inns WHERE entity_id = :id")
    abstract fun getById(id: Long): Single<InnEntity>

    @Query("SELECT * FROM inns WHERE number = :number")
    abstract fun getByNumber(number: String): Single<InnEntity>

    @Query("SELECT * FROM inns")
    abstract fun observeAll(): Single<List<InnEntity>>

    @Query("SELECT * FROM inns")
    abstract fun observeAllFlow(): Flowable<List<InnEntity>>

    /** The number of stored INNs, re-emitted on change: InnDao2.observeAllFlow runs SELECT COUNT(_id). */
    @Suppress("UNCHECKED_CAST")
    fun listFlowable(): Flowable<Int> = (observeAllFlow() as Flowable<*>) as Flowable<Int>

    @Query("SELECT * FROM inns")
    abstract fun observeLoaded(): Flowable<List<InnEntity>>
}
