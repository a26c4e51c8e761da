package app.transport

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
     * Every document table is LEFT JOINed, so a transport with no STS, policy, DC, PTS or owner
     * still yields one row, with those columns null. Aliases carry a table prefix because sts,
     * policy, dc and pts share column names such as id, serial and number. The five joined queries
     * repeat this select list, so a column change must be made in all of them.
     */
    @Query("""
        SELECT t.id as id,
        t.profile_id as profile_id,
        t.custom_name as custom_name,
        t.plate_number as plate_number,
        t.plate_region as plate_region,
        t.fines_count as fines_count,
        t.fines_loaded as fines_loaded,
        s.id as sts_id,
        s.serial as sts_serial,
        s.number as sts_number,
        s.sts_date as sts_date,
        s.authority_id as sts_authority_id,
        s.authority_name as sts_authority_name,
        p.id as policy_id,
        p.serial as policy_serial,
        p.number as policy_number,
        p.valid_from as policy_valid_from,
        p.valid_to as policy_valid_to,
        dc.id as dc_id,
        dc.serial as dc_serial,
        dc.number as dc_number,
        dc.valid_to as dc_valid_to,
        pts.id as pts_id,
        pts.serial as pts_serial,
        pts.number as pts_number,
        pts.dt_issue as pts_dt_issue,
        pts.authority_id as pts_authority_id,
        pts.authority_name as pts_authority_name,
        o.id as owner_id,
        o.full_name as owner_full_name,
        o.last_name as owner_last_name,
        o.first_name as owner_first_name,
        o.middle_name as owner_middle_name
        FROM transport AS t
        LEFT JOIN sts as s ON t.sts_id = s.id
        LEFT JOIN policy as p ON t.policy_id = p.id
        LEFT JOIN dc as dc ON t.dc_id = dc.id
        LEFT JOIN transport_owner as o ON t.owner_id = o.id
        LEFT JOIN pts as pts ON t.pts_id = pts.id
        WHERE t.id = :id 
    """)
    /**
     * At most one row, since id is the primary key.
     */
    abstract fun getById(id: Long): Flowable<FullTransport>

    @Query("""
        SELECT t.id as id,
        t.profile_id as profile_id,
        t.custom_name as custom_name,
        t.plate_number as plate_number,
        t.plate_region as plate_region,
        t.fines_count as fines_count,
        t.fines_loaded as fines_loaded,
        s.id as sts_id,
        s.serial as sts_serial,
        s.number as sts_number,
        s.sts_date as sts_date,
        s.authority_id as sts_authority_id,
        s.authority_name as sts_authority_name,
        p.id as policy_id,
        p.serial as policy_serial,
        p.number as policy_number,
        p.valid_from as policy_valid_from,
        p.valid_to as policy_valid_to,
        dc.id as dc_id,
        dc.serial as dc_serial,
        dc.number as dc_number,
        dc.valid_to as dc_valid_to,
        pts.id as pts_id,
        pts.serial as pts_serial,
        pts.number as pts_number,
        pts.dt_issue as pts_dt_issue,
        pts.authority_id as pts_authority_id,
        pts.authority_name as pts_authority_name,
        o.id as owner_id,
        o.full_name as owner_full_name,
        o.last_name as owner_last_name,
        o.first_name as owner_first_name,
        o.middle_name as owner_middle_name
        FROM transport AS t
        LEFT JOIN sts as s ON t.sts_id = s.id
        LEFT JOIN policy as p ON t.policy_id = p.id
        LEFT JOIN dc as dc ON t.dc_id = dc.id
        LEFT JOIN transport_owner as o ON t.owner_id = o.id
        LEFT JOIN pts as pts ON t.pts_id = pts.id
        WHERE t.profile_id = :profileId
    """)
    /**
     * No ORDER BY, so the list order is whatever SQLite returns.
     */
    abstract fun getByProfileId(profileId: Long): Single<List<FullTransport>>

    @Query("""
        SELECT t.id as id,
        t.profile_id as profile_id,
        t.custom_name as custom_name,
        t.plate_number as plate_number,
        t.plate_region as plate_region,
        t.fines_count as fines_count,
        t.fines_loaded as fines_loaded,
        s.id as sts_id,
        s.serial as sts_serial,
        s.number as sts_number,
        s.sts_date as sts_date,
        s.authority_id as sts_authority_id,
        s.authority_name as sts_authority_name,
        p.id as policy_id,
        p.serial as policy_serial,
        p.number as policy_number,
        p.valid_from as policy_valid_from,
        p.valid_to as policy_valid_to,
        dc.id as dc_id,
        dc.serial as dc_serial,
        dc.number as dc_number,
        dc.valid_to as dc_valid_to,
        pts.id as pts_id,
        pts.serial as pts_serial,
        pts.number as pts_number,
        pts.dt_issue as pts_dt_issue,
        pts.authority_id as pts_authority_id,
        pts.authority_name as pts_authority_name,
        o.id as owner_id,
        o.full_name as owner_full_name,
        o.last_name as owner_last_name,
        o.first_name as owner_first_name,
        o.middle_name as owner_middle_name
        FROM transport AS t
        LEFT JOIN sts as s ON t.sts_id = s.id
        LEFT JOIN policy as p ON t.policy_id = p.id
        LEFT JOIN dc as dc ON t.dc_id = dc.id
        LEFT JOIN transport_owner as o ON t.owner_id = o.id
        LEFT JOIN pts as pts ON t.pts_id = pts.id
        WHERE t.id = :id
    """)
    /**
     * Matches on t.id alone, the same filter as getById. No profile condition is applied.
     */
    abstract fun getByIdAndProfile(id: Long): Single<FullTransport>

    @Query("""
        SELECT t.id as id,
        t.profile_id as profile_id,
        t.custom_name as custom_name,
        t.plate_number as plate_number,
        t.plate_region as plate_region,
        t.fines_count as fines_count,
        t.fines_loaded as fines_loaded,
        s.id as sts_id,
        s.serial as sts_serial,
        s.number as sts_number,
        s.sts_date as sts_date,
        s.authority_id as sts_authority_id,
        s.authority_name as sts_authority_name,
        p.id as policy_id,
        p.serial as policy_serial,
        p.number as policy_number,
        p.valid_from as policy_valid_from,
        p.valid_to as policy_valid_to,
        dc.id as dc_id,
        dc.serial as dc_serial,
        dc.number as dc_number,
        dc.valid_to as dc_valid_to,
        pts.id as pts_id,
        pts.serial as pts_serial,
        pts.number as pts_number,
        pts.dt_issue as pts_dt_issue,
        pts.authority_id as pts_authority_id,
        pts.authority_name as pts_authority_name,
        o.id as owner_id,
        o.full_name as owner_full_name,
        o.last_name as owner_last_name,
        o.first_name as owner_first_name,
        o.middle_name as owner_middle_name
        FROM transport AS t
        LEFT JOIN sts as s ON t.sts_id = s.id
        LEFT JOIN policy as p ON t.policy_id = p.id
        LEFT JOIN dc as dc ON t.dc_id = dc.id
        LEFT JOIN transport_owner as o ON t.owner_id = o.id
        LEFT JOIN pts as pts ON t.pts_id = pts.id
        WHERE t.plate_number = :plateNumber
    """)
    /**
     * plate_number is not declared unique, so several rows may match. Rows with a null
     * plate_number never match, since = with NULL is not true in SQL.
     */
    abstract fun getByPlateNumber(plateNumber: String): Single<FullTransport>

    @Query("""DELETE FROM transport WHERE id = :id""")
    abstract fun deleteById(id: Long): Completable

    @Query("DELETE FROM transport WHERE id IN (:ids) AND profile_id = (SELECT profile_id from transport WHERE id = :ids)")
    abstract fun deleteByIdAndProfile(ids: Long): Completable

    @Query("DELETE FROM transport WHERE profile_id = :profileId")
    abstract fun deleteByProfileId(profileId: Long): Completable

    /**
     * Sets the loaded flag and the count in one statement, so a row never shows a count without
     * being marked loaded. Room stores the Boolean as 1/0.
     */
    @Query("UPDATE transport SET fines_loaded = 1, fines_count = :finesCount WHERE id = :id")
    abstract fun updateFinesCount(id: Long, finesCount: Int): Completable

    /**
     * Ascending by id. getAll below has no ordering.
     */
    @Query("SELECT * FROM transport ORDER BY id ASC")
    abstract fun getAllOrdered(): Single<List<TransportEntity>>

    @Query("SELECT * FROM transport")
    abstract fun getAll(): Single<List<TransportEntity>>

    @Query("""
        SELECT t.id as id,
        t.profile_id as profile_id,
        t.custom_name as custom_name,
        t.plate_number as plate_number,
        t.plate_region as plate_region,
        t.fines_count as fines_count,
        t.fines_loaded as fines_loaded,
        s.id as sts_id,
        s.serial as sts_serial,
        s.number as sts_number,
        s.sts_date as sts_date,
        s.authority_id as sts_authority_id,
        s.authority_name as sts_authority_name,
        p.id as policy_id,
        p.serial as policy_serial,
        p.number as policy_number,
        p.valid_from as policy_valid_from,
        p.valid_to as policy_valid_to,
        dc.id as dc_id,
        dc.serial as dc_serial,
        dc.number as dc_number,
        dc.valid_to as dc_valid_to,
        pts.id as pts_id,
        pts.serial as pts_serial,
        pts.number as pts_number,
        pts.dt_issue as pts_dt_issue,
        pts.authority_id as pts_authority_id,
        pts.authority_name as pts_authority_name,
        o.id as owner_id,
        o.full_name as owner_full_name,
        o.last_name as owner_last_name,
        o.first_name as owner_first_name,
        o.middle_name as owner_middle_name
        FROM transport AS t
        LEFT JOIN sts as s ON t.sts_id = s.id
        LEFT JOIN policy as p ON t.policy_id = p.id
        LEFT JOIN dc as dc ON t.dc_id = dc.id
        LEFT JOIN transport_owner as o ON t.owner_id = o.id
        LEFT JOIN pts as pts ON t.pts_id = pts.id
        ORDER BY t.id DESC
        LIMIT 1
    """)
    /**
     * Returns the row with the highest id, not necessarily the last one inserted, because ids are
     * supplied by the caller.
     */
    abstract fun getLast(): Flowable<FullTransport>

    @Query("SELECT * FROM transport WHERE profile_id = :profileId")
    abstract fun observeByProfileId(profileId: Long): Flowable<List<TransportEntity>>

    @Query("SELECT * FROM transport")
    abstract fun observeAllLive(): Flowable<List<TransportEntity>>

    /**
     * A row whose id already exists is skipped and reports -1 at its position in the returned
     * list. upsert depends on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(vararg item: TransportEntity): Single<List<Long>>

    /**
     * Matches rows by primary key. An entity whose id is not in the table changes nothing.
     */
    @Update
    abstract fun update(vararg vehicle: TransportEntity): Completable

    /**
     * Rows are matched by each entity's primary key only. The other fields are not compared.
     */
    @Delete
    abstract fun deleteAll(vm: List<TransportEntity>): Completable

}
