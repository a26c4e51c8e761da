/*
 * Room data access for the organization table, returning RxJava types so that each query runs only
 * when it is subscribed to. Writes are insert-or-ignore plus update, which upsert combines into
 * one Completable. Deletes go by entity or by id. Reads return one row, all rows, rows sorted by
 * type, or a Flowable that emits the list again after each change.
 */
package data.organization

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class OrganizationDao {

    /**
     * With IGNORE, a row whose id already exists is left unchanged and gets -1 in the returned
     * list in place of its row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg organization: OrganizationEntity): Single<List<Long>>

    /**
     * upsert passes the skipped organizations here. For example, inserting ids 5 and 7 where 7
     * exists returns [5, -1], so only 7 is updated. When every organization is new, the vararg is
     * empty.
     */
    @Update
    abstract fun update(vararg organization: OrganizationEntity): Completable

    // Organizations whose ids were not returned by the insert are updated instead.
    fun upsert(vararg organization: OrganizationEntity) = insert(*organization)
        .map { insertedIds -> organization.filter { !insertedIds.contains(it.id) } }
        .flatMapCompletable { update(*it.toTypedArray()) }

    @Delete
    abstract fun delete(organization: List<OrganizationEntity>): Completable

    /**
     * If no row has this id, the Single fails instead of emitting null.
     */
    @Query("select * from organization where id=:id")
    abstract fun getById(id: Long): Single<OrganizationEntity>

    @Query("select * from organization")
    abstract fun getAll(): Single<List<OrganizationEntity>>

    @Query("select * from organization order by type asc")
    abstract fun getAllOrdered(): Single<List<OrganizationEntity>>

    @Query("delete from organization where id=:id")
    abstract fun deleteById(id: Long): Completable

    /** Deletes each organization of the list, one after another. */
    fun deleteByIds(ids: List<Long>): Completable = Completable.concat(ids.map { deleteById(it) })

    @Query("select * from organization")
    abstract fun observeAll(): Flowable<List<OrganizationEntity>>
}
