package app.policy2

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import db.b_2
import db.u_2

/**
 * Дао для хранения полисов в БД.
 */
abstract class PolicyDao {

    @Query("SELECT * FROM transport_policies WHERE id = :id")
    abstract fun findById(id: Long): u_2<PolicyEntity>

    @Query("SELECT * FROM transport_policies WHERE transportId = :transportId")
    abstract fun findByTransportId(transportId: Long): u_2<PolicyEntity>

    /**
     * With IGNORE an existing row is left untouched, and Room reports -1 instead of a row id for
     * it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insertAll(vararg entities: PolicyEntity): u_2<List<Long>>

    @Update
    abstract fun updateAll(vararg entities: PolicyEntity): b_2

    // Вставляет новые полисы, а те, что уже есть, обновляет.
    fun upsert(vararg pts: PolicyEntity): b_2 {
        // Entities whose id is not among the returned row ids already existed, so they are passed
        // to updateAll instead.
        return insertAll(*pts)
            .r { insertedIds -> pts.filter { !insertedIds.contains(it.id) } }
            .m { updateAll(*it.toTypedArray()) }
    }

    @Query("DELETE FROM transport_policies WHERE id = :id")
    abstract fun deleteById(id: Long): b_2

    @Query("DELETE FROM transport_policies WHERE transportId = :transportId")
    abstract fun deleteByTransportId(transportId: Long): b_2
}
