package data.organization

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import db.b_2
import db.h_2
import db.u_2

@Dao
abstract class OrganizationDao {

    /**
     * IGNORE makes rows with an existing id skip silently instead of failing, so upsert can update
     * them afterwards.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg organization: OrganizationEntity): u_2<List<Long>>

    @Update
    abstract fun update(vararg organization: OrganizationEntity): b_2

    // Organizations whose ids were not returned by the insert are updated instead.
    fun upsert(vararg organization: OrganizationEntity) = insert(*organization)
        .r { insertedIds -> organization.filter { !insertedIds.contains(it.id) } }
        .m { update(*it.toTypedArray()) }

    @Delete
    abstract fun delete(organization: List<OrganizationEntity>): b_2

    @Query("select * from organization where id=:id")
    abstract fun getById(id: Long): u_2<OrganizationEntity>

    @Query("select * from organization")
    abstract fun getAll(): u_2<List<OrganizationEntity>>

    /**
     * Sorted only by the numeric type column; rows with equal type come back in no guaranteed
     * order.
     */
    @Query("select * from organization order by type asc")
    abstract fun getAllOrdered(): u_2<List<OrganizationEntity>>

    @Query("delete from organization where id=:id")
    abstract fun deleteById(id: Long): b_2

    @Query("select * from organization")
    abstract fun observeAll(): h_2<List<OrganizationEntity>>
}
