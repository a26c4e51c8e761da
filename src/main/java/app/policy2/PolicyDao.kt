/*
 * Room access to policy rows, queried and deleted by policy id or by transport id and returned as
 * RxJava Single or Completable; upsert chains an ignoring insert with an update of the rows that
 * insert skipped.
 */
package app.policy2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Дао для хранения полисов в БД.
 */
@Dao
abstract class PolicyDao {

    @Query("SELECT * FROM transport_policies WHERE id = :id")
    abstract fun findById(id: Long): Single<List<PolicyEntity>>

    @Query("SELECT * FROM transport_policies WHERE transportId = :transportId")
    abstract fun findByTransportId(transportId: Long): Single<List<PolicyEntity>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(vararg entities: PolicyEntity): Single<List<Long>>

    @Update
    abstract fun updateAll(vararg entities: PolicyEntity): Completable

    // Вставляет новые полисы, а те, что уже есть, обновляет.
    fun upsert(vararg pts: PolicyEntity): Completable {
        // Under IGNORE the insert yields -1 for each skipped row and the row id, here the policy
        // id, otherwise: ids 5 and 7 with 5 already stored give [-1, 7], so only 5 goes to
        // updateAll.
        return insertAll(*pts)
            .map { insertedIds -> pts.filter { !insertedIds.contains(it.id) } }
            .flatMapCompletable { updateAll(*it.toTypedArray()) }
    }

    @Query("DELETE FROM transport_policies WHERE id = :id")
    abstract fun deleteById(id: Long): Completable

    @Query("DELETE FROM transport_policies WHERE transportId = :transportId")
    abstract fun deleteByTransportId(transportId: Long): Completable
}
