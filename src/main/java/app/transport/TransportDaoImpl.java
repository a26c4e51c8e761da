/*
 * Reads and writes rows of the transport table through Room and returns each overridden DAO
 * operation as an RxJava Completable, Single or Flowable whose database work runs only when
 * subscribed. Write methods run their statements inside a database transaction; the statements
 * come from shared statements, freshly compiled SQL or an insert/update adapter. The FullTransport
 * readers collect every transport _id from the cursor into five sparse maps. They fill each map
 * with one batched IN query per related table (sts, policies, dc, pts, transport_owner), and the
 * sts fetch also looks up organizations. They then rewind the cursor and build results from the
 * maps, all inside one transaction, and the observe methods re-run their callable when Room
 * reports a change to any table they list.
 */
package app.transport;

import android.database.Cursor;

import app.dc.db.DcEntity;
import app.policy2.PolicyEntity;
import app.pts.PtsEntity;
import app.transport.dao.StsEntity;
import app.transport.dao.StsWithOrganization;
import app.transport.data.TransportOwnerEntity;

import data.organization.OrganizationEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Concrete TransportDao whose methods all share the single RoomDatabase passed to the constructor.
 */
public final class TransportDaoImpl extends TransportDao {
    /**
     * Turns the policies.images text column into the object PolicyEntity expects, via fromJson; a
     * NULL column is passed to it as null.
     */
    private final PolicyEntity.ImagesConverter __Images_converter = new PolicyEntity.ImagesConverter();
    /**
     * Every query, statement and transaction in this class goes through this database.
     */
    private final RoomDatabase __db;
    /**
     * Writes whole TransportEntity rows for insert(); the SQL ignores rows that conflict with an
     * existing one.
     */
    private final EntityInsertionAdapter<TransportEntity> __insertionAdapterOfTransportEntity;
    /**
     * Rewrites whole TransportEntity rows for update(), matching each row by its _id.
     */
    private final EntityDeletionOrUpdateAdapter<TransportEntity> __updateAdapterOfTransportEntity;
    /**
     * Resets is_fines_loaded to 0 for one _id; used only by deleteByIdAndProfile.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearFinesLoaded;
    /**
     * Deletes one row by _id; used only by deleteById.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;
    /**
     * Sets is_fines_loaded to 1 for one _id; used only by deleteByProfileId.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetFinesLoaded;
    /**
     * Writes a new fines_count for one _id; used only by updateFinesCount.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateFinesCount;

    /**
     * Builds the adapters and shared statements once per DAO instance. Each SQL string fixes the
     * placeholder positions that the matching bind code and callers must fill.
     */
    public TransportDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfTransportEntity = new EntityInsertionAdapter<TransportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR IGNORE means a row whose _id or other constraint clashes with an existing row
                // is skipped silently instead of failing the whole insert transaction.
                return "INSERT OR IGNORE INTO `transport` (`_id`,`profile_id`,`custom_name`,`plate_number`,`plate_region`,`fines_count`,`is_fines_loaded`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransportEntity transportEntity) {
                // Placeholder positions follow the column list in the SQL above: 1 _id, 2
                // profile_id, 3 custom_name, 4 plate_number, 5 plate_region, 6 fines_count, 7
                // is_fines_loaded.
                statement.bindLong(1, transportEntity.getId());
                statement.bindLong(2, transportEntity.getProfileId());
                // Nullable text columns need an explicit bindNull; each of the three strings is
                // checked separately so a missing name does not affect the plate fields.
                if (transportEntity.getCustomName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, transportEntity.getCustomName());
                }
                if (transportEntity.getPlateNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, transportEntity.getPlateNumber());
                }
                if (transportEntity.getPlateRegion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, transportEntity.getPlateRegion());
                }
                // The int fine count is widened to long because SQLite statements bind integers
                // only as 64-bit values.
                statement.bindLong(6, (long) transportEntity.getFinesCount());
                // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back later
                // as getInt(...) != 0.
                statement.bindLong(7, transportEntity.isFinesLoaded() ? 1 : 0);
            }
        };
        this.__updateAdapterOfTransportEntity = new EntityDeletionOrUpdateAdapter<TransportEntity>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint clash fail this statement with an error, and the
                // exception leaves update()'s transaction without a success mark.
                return "UPDATE OR ABORT `transport` SET `_id` = ?,`profile_id` = ?,`custom_name` = ?,`plate_number` = ?,`plate_region` = ?,`fines_count` = ?,`is_fines_loaded` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TransportEntity transportEntity) {
                // Slots 1 to 7 repeat the insert binding, so every column including _id is
                // rewritten with the entity's current values.
                statement.bindLong(1, transportEntity.getId());
                statement.bindLong(2, transportEntity.getProfileId());
                if (transportEntity.getCustomName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, transportEntity.getCustomName());
                }
                if (transportEntity.getPlateNumber() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, transportEntity.getPlateNumber());
                }
                if (transportEntity.getPlateRegion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, transportEntity.getPlateRegion());
                }
                statement.bindLong(6, (long) transportEntity.getFinesCount());
                statement.bindLong(7, transportEntity.isFinesLoaded() ? 1 : 0);
                // Slot 8 is the WHERE key; it is the same getId() as slot 1, so a row keeps its
                // _id and only the other columns change.
                statement.bindLong(8, transportEntity.getId());
            }
        };
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // One positional argument, the _id to delete; deleting an absent _id changes zero
                // rows and raises no error.
                return "DELETE FROM transport WHERE _id = ?";
            }
        };
        this.__preparedStmtOfUpdateFinesCount = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Argument 1 is the new count and argument 2 the _id, in that order;
                // updateFinesCount binds them that way.
                return "UPDATE transport SET fines_count = ? WHERE _id = ?";
            }
        };
        this.__preparedStmtOfSetFinesLoaded = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // The value 1 is fixed in the SQL, so callers bind only the _id.
                return "UPDATE transport SET is_fines_loaded = 1 WHERE _id = ?";
            }
        };
        this.__preparedStmtOfClearFinesLoaded = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Same shape as the statement above but stores 0, so the two statements toggle the
                // same flag for one row.
                return "UPDATE transport SET is_fines_loaded = 0 WHERE _id = ?";
            }
        };
    }

    /**
     * Fills a map whose keys are transport ids with the dc row for each id. Keys with no dc row
     * keep their null value, and callers pass the map in already keyed.
     */
    private void __fetchRelationshipdcAsappTransportdbDcEntity(LongSparseArray<DcEntity> map) {
        int i;
        // An empty map returns at once, so no query is built with an empty IN list.
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<DcEntity> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                // Worked case: 2500 keys fill batches of 999 and 999, each fetched recursively and
                // copied back with putAll, then the leftover 502 keys go through the check below.
                // Keeping each IN list at 999 placeholders or fewer stays within SQLite's classic
                // bound-parameter limit.
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshipdcAsappTransportdbDcEntity(batch);
                        // The recursive call fills the batch in place; putAll then writes those
                        // values over the matching null entries in the caller's map.
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                // Handles the partial last batch; with an exact multiple of 999 keys (for example
                // 1998) batchCount is 0 here and the method falls through to the plain return.
                if (batchCount > 0) {
                    __fetchRelationshipdcAsappTransportdbDcEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`transport_id`,`number`,`issue_date` FROM `dc` WHERE `transport_id` IN (");
            int count = map.size();
            // Appends count comma-separated question marks, for example three keys give "IN
            // (?,?,?)", matching the binds below.
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            // The argument count passed here must equal the number of placeholders, or binding
            // past it would fail.
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                // Arguments bind in sparse-array key order, which is ascending by id; SQLite IN
                // ignores order, so this only keeps argIndex in step.
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            // false here because the cursor is walked only once; the methods that rewind and
            // re-read a cursor pass true.
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
            try {
                // If transport_id is not found the loop never runs and every key keeps null.
                int columnIndex = CursorUtil.getColumnIndex(cursor, "transport_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        long transportId = cursor.getLong(columnIndex);
                        // A row is stored only for keys the caller asked for. If two dc rows share
                        // a transport_id the later one read replaces the earlier, so each key ends
                        // with one entity.
                        if (map.containsKey(transportId)) {
                            // The positional indices 0 to 3 follow the SELECT column order above;
                            // changing that column list means changing these indices.
                            map.put(transportId, new DcEntity(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3)));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills a map keyed by organization _id with the matching organization rows. It is called from
     * the sts fetch, and ids with no row stay null there.
     */
    private void __fetchRelationshipOrganizationAsdataorganizationdbOrganizationEntity(LongSparseArray<OrganizationEntity> map) {
        int i;
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<OrganizationEntity> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshipOrganizationAsdataorganizationdbOrganizationEntity(batch);
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    __fetchRelationshipOrganizationAsdataorganizationdbOrganizationEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`profile_id`,`name`,`inn`,`kpp`,`address`,`type` FROM `organization` WHERE `_id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
            try {
                // Unlike the other fetches this one matches on the organization's own _id, not on
                // transport_id.
                int columnIndex = CursorUtil.getColumnIndex(cursor, "_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        // A NULL _id cannot be a map key, so such rows are skipped rather than
                        // read as 0.
                        if (!cursor.isNull(columnIndex)) {
                            long organizationId = cursor.getLong(columnIndex);
                            if (map.containsKey(organizationId)) {
                                // Column 6 (type) is read as a plain int, so a NULL there becomes
                                // 0 rather than null.
                                map.put(organizationId, new OrganizationEntity(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.getInt(6)));
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills a map keyed by transport id with one policies row per id, using the same batching, key
     * filtering and last-row-wins rule as the dc fetch.
     */
    private void __fetchRelationshippoliciesAsappTransportdbPolicyEntity(LongSparseArray<PolicyEntity> map) {
        int i;
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<PolicyEntity> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshippoliciesAsappTransportdbPolicyEntity(batch);
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    __fetchRelationshippoliciesAsappTransportdbPolicyEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`transport_id`,`status`,`series`,`number`,`begin_date`,`end_date`,`company_name`,`company_logo_url`,`images` FROM `policies` WHERE `transport_id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursor, "transport_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        long transportId = cursor.getLong(columnIndex);
                        if (map.containsKey(transportId)) {
                            // Status (column 2) is a plain int, and the images text (column 9) is
                            // decoded by the shared converter, which receives null when the column
                            // is NULL.
                            map.put(transportId, new PolicyEntity(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : cursor.getString(6), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : cursor.getString(8), this.__Images_converter.fromJson(cursor.isNull(9) ? null : cursor.getString(9))));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills a map keyed by transport id with one pts row per id, using the same batching and
     * matching rules as the dc fetch.
     */
    private void __fetchRelationshippts_carAsappTransportdbPtsEntity(LongSparseArray<PtsEntity> map) {
        int i;
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<PtsEntity> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshippts_carAsappTransportdbPtsEntity(batch);
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    __fetchRelationshippts_carAsappTransportdbPtsEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`transport_id`,`number`,`issue_date`,`engine_model`,`engine_number`,`engine_volume`,`color`,`gross_weight`,`unladen_weight` FROM `pts` WHERE `transport_id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursor, "transport_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        long transportId = cursor.getLong(columnIndex);
                        if (map.containsKey(transportId)) {
                            // Numeric columns 6, 8 and 9 are boxed to Double so that a NULL engine
                            // volume or weight stays null instead of becoming 0.0.
                            map.put(transportId, new PtsEntity(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : Double.valueOf(cursor.getDouble(6)), cursor.isNull(7) ? null : cursor.getString(7), cursor.isNull(8) ? null : Double.valueOf(cursor.getDouble(8)), cursor.isNull(9) ? null : Double.valueOf(cursor.getDouble(9))));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills a map keyed by transport id with an sts row plus its organization, if any. It resolves
     * organizations with a nested batched fetch, so the cursor is read in two passes.
     */
    private void __fetchRelationshipstsAsappTransportdbStsEntity(LongSparseArray<StsWithOrganization> map) {
        int i;
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<StsWithOrganization> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshipstsAsappTransportdbStsEntity(batch);
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    __fetchRelationshipstsAsappTransportdbStsEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`transport_id`,`number`,`issue_date`,`mark`,`model`,`year`,`engine_power`,`vin`,`body_number`,`is_127_error`,`organization_id` FROM `sts` WHERE `transport_id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            // true because the cursor is rewound and read a second time below.
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, true, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursor, "transport_id");
                if (columnIndex != -1) {
                    // Load the organizations referenced by organization_id first
                    LongSparseArray organizations = new LongSparseArray();
                    // First pass: gather every non-null organization_id (column 11) so all
                    // organizations for this batch load in one query.
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(11)) {
                            organizations.put(cursor.getLong(11), null);
                        }
                    }
                    // Moving to -1 puts the cursor before the first row so the next moveToNext
                    // starts the second pass at row 0.
                    cursor.moveToPosition(-1);
                    // Runs before any StsEntity is built so the second pass can look up each
                    // organization by id without querying per row.
                    __fetchRelationshipOrganizationAsdataorganizationdbOrganizationEntity(organizations);
                    while (cursor.moveToNext()) {
                        long transportId = cursor.getLong(columnIndex);
                        if (map.containsKey(transportId)) {
                            // is_127_error (column 10) is read as int and turned into a boolean;
                            // year, engine power and organization_id are boxed so NULL stays null.
                            StsEntity stsEntity = new StsEntity(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5), cursor.isNull(6) ? null : Integer.valueOf(cursor.getInt(6)), cursor.isNull(7) ? null : Double.valueOf(cursor.getDouble(7)), cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.getInt(10) != 0, cursor.isNull(11) ? null : Long.valueOf(cursor.getLong(11)));
                            // An sts row with no organization_id, or one whose organization row
                            // was not found, gets a null organization.
                            map.put(transportId, new StsWithOrganization(stsEntity, !cursor.isNull(11) ? (OrganizationEntity) organizations.get(cursor.getLong(11)) : null));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Fills a map keyed by transport id with one transport_owner row per id, following the same
     * batching and matching rules as the dc fetch.
     */
    private void __fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(LongSparseArray<TransportOwnerEntity> map) {
        int i;
        if (!map.isEmpty()) {
            // Large key sets are split into batches of 999 keys
            if (map.size() > 999) {
                LongSparseArray<TransportOwnerEntity> batch = new LongSparseArray<>(999);
                int size = map.size();
                int index = 0;
                int batchCount = 0;
                while (index < size) {
                    batch.put(map.keyAt(index), null);
                    index++;
                    batchCount++;
                    if (batchCount == 999) {
                        __fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(batch);
                        map.putAll(batch);
                        batch = new LongSparseArray<>(999);
                        batchCount = 0;
                    }
                }
                if (batchCount > 0) {
                    __fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(batch);
                    map.putAll(batch);
                    return;
                }
                return;
            }
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT `_id`,`transport_id`,`surname`,`name`,`patronymic`,`address` FROM `transport_owner` WHERE `transport_id` IN (");
            int count = map.size();
            StringUtil.appendPlaceholders(builder, count);
            builder.append(")");
            RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire(builder.toString(), count + 0);
            int argIndex = 1;
            for (i = 0; i < map.size(); i++) {
                sqliteQuery.bindLong(argIndex, map.keyAt(i));
                argIndex++;
            }
            Cursor cursor = DBUtil.query(this.__db, sqliteQuery, false, null);
            try {
                int columnIndex = CursorUtil.getColumnIndex(cursor, "transport_id");
                if (columnIndex != -1) {
                    while (cursor.moveToNext()) {
                        long transportId = cursor.getLong(columnIndex);
                        if (map.containsKey(transportId)) {
                            map.put(transportId, new TransportOwnerEntity(cursor.getLong(0), cursor.getLong(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5)));
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers must not add to it.
     */
    public static List<FullTransport> emptyTransportList() {
        return Collections.emptyList();
    }

    @Override
    public Completable deleteById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is acquired and bound before the transaction begins; the
                // release in finally returns it for reuse by later calls.
                SupportSQLiteStatement statement = TransportDaoImpl.this.__preparedStmtOfDeleteBy.acquire();
                statement.bindLong(1, id);
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    // Only marking success commits; if executeUpdateDelete throws, endTransaction
                    // rolls back and the error reaches the Completable.
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                    TransportDaoImpl.this.__preparedStmtOfDeleteBy.release(statement);
                }
            }
        });
    }

    @Override
    public Completable deleteAll(final List<Long> list) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder builder = StringUtil.newStringBuilder();
                builder.append("DELETE FROM transport WHERE _id IN(");
                // For ids [4, 9] this builds "DELETE FROM transport WHERE _id IN(?,?)". An empty
                // list gives "IN()", which SQLite accepts and which matches no row.
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                // Compiled per call rather than shared, because the placeholder count changes with
                // the list size; it is closed in finally.
                SupportSQLiteStatement statement = TransportDaoImpl.this.__db.compileStatement(builder.toString());
                int index = 1;
                for (Long id : list) {
                    // A null element binds SQL NULL, which never equals any _id, so it deletes
                    // nothing.
                    if (id == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, id.longValue());
                    }
                    index++;
                }
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                    statement.close();
                }
            }
        });
    }

    @Override
    public Single<List<TransportEntity>> getAll() {
        // The pooled query is taken when this method is called, not at subscription; finalize
        // returns it to Room's pool once the callable is garbage-collected.
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport", 0);
        return RxRoom.createSingle(new Callable<List<TransportEntity>>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public List<TransportEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, false, null);
                try {
                    // The OrThrow lookups fail fast if a column named here is absent from SELECT
                    // *.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                    int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                    int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                    int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                    int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                    // Sized from the cursor's row count so the list does not grow while rows are
                    // added.
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // The flag column is turned back into a boolean with != 0, so any non-zero
                        // stored value reads as true.
                        result.add(new TransportEntity(cursor.getLong(idIndex), cursor.getLong(profileIdIndex), cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex), cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex), cursor.isNull(plateRegionIndex) ? null : cursor.getString(plateRegionIndex), cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<FullTransport>> getAllOrdered() {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport", 0);
        return RxRoom.createSingle(new Callable<List<FullTransport>>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public List<FullTransport> call() throws Exception {
                // The transaction spans the parent query and the five relation fetches;
                // endTransaction in the outer finally runs even if a fetch throws.
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    // true because the cursor is read twice: once to collect ids and once to build
                    // results.
                    Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                        int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                        int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                        int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                        int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                        int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                        LongSparseArray<StsWithOrganization> stsMap = new LongSparseArray<>();
                        LongSparseArray<PolicyEntity> policyMap = new LongSparseArray<>();
                        LongSparseArray<DcEntity> dcMap = new LongSparseArray<>();
                        LongSparseArray<PtsEntity> ptsMap = new LongSparseArray<>();
                        LongSparseArray<TransportOwnerEntity> ownerMap = new LongSparseArray<>();
                        // Pass one registers each transport _id with a null value in all five
                        // maps; the fetch methods replace those nulls where related rows exist.
                        while (cursor.moveToNext()) {
                            stsMap.put(cursor.getLong(idIndex), null);
                            policyMap.put(cursor.getLong(idIndex), null);
                            dcMap.put(cursor.getLong(idIndex), null);
                            ptsMap.put(cursor.getLong(idIndex), null);
                            ownerMap.put(cursor.getLong(idIndex), null);
                        }
                        // Rewinds to before the first row so the result loop below starts from row
                        // 0.
                        cursor.moveToPosition(-1);
                        // The five fetches are independent of one another; only the sts fetch runs
                        // a further query, for organizations.
                        TransportDaoImpl.this.__fetchRelationshipstsAsappTransportdbStsEntity(stsMap);
                        TransportDaoImpl.this.__fetchRelationshippoliciesAsappTransportdbPolicyEntity(policyMap);
                        TransportDaoImpl.this.__fetchRelationshipdcAsappTransportdbDcEntity(dcMap);
                        TransportDaoImpl.this.__fetchRelationshippts_carAsappTransportdbPtsEntity(ptsMap);
                        TransportDaoImpl.this.__fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(ownerMap);
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            TransportEntity transportEntity = new TransportEntity(cursor.getLong(idIndex), cursor.getLong(profileIdIndex), cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex), cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex), cursor.isNull(plateRegionIndex) ? null : cursor.getString(plateRegionIndex), cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                            // A transport with no row in a related table passes null for that part
                            // of its FullTransport.
                            result.add(new FullTransport(transportEntity, stsMap.get(cursor.getLong(idIndex)), policyMap.get(cursor.getLong(idIndex)), dcMap.get(cursor.getLong(idIndex)), ptsMap.get(cursor.getLong(idIndex)), ownerMap.get(cursor.getLong(idIndex))));
                        }
                        // Marked successful only after every row is built, so an exception while
                        // building leaves the transaction uncommitted.
                        TransportDaoImpl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<TransportEntity> getById(long id) {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport WHERE _id = ?", 1);
        sqliteQuery.bindLong(1, id);
        return RxRoom.createSingle(new Callable<TransportEntity>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public TransportEntity call() throws Exception {
                TransportEntity transportEntity;
                Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                    int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                    int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                    int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                    int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                    // Only the first row is read; with _id as the filter at most one row is
                    // expected.
                    if (cursor.moveToFirst()) {
                        long transportId = cursor.getLong(idIndex);
                        long profileId = cursor.getLong(profileIdIndex);
                        String plateRegion = null;
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        String plateNumber = cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex);
                        if (!cursor.isNull(plateRegionIndex)) {
                            plateRegion = cursor.getString(plateRegionIndex);
                        }
                        transportEntity = new TransportEntity(transportId, profileId, customName, plateNumber, plateRegion, cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                    } else {
                        transportEntity = null;
                    }
                    // A Single cannot emit null, so a missing row is turned into an
                    // EmptyResultSetException that names the SQL text.
                    if (transportEntity != null) {
                        return transportEntity;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Query returned empty result set: ");
                    sb.append(sqliteQuery.getSql());
                    throw new EmptyResultSetException(sb.toString());
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Single<FullTransport> getByProfileId(long id) {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport WHERE _id = ?", 1);
        sqliteQuery.bindLong(1, id);
        return RxRoom.createSingle(new Callable<FullTransport>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public FullTransport call() throws Exception {
                FullTransport fullTransport;
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                        int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                        int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                        int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                        int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                        int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                        LongSparseArray<StsWithOrganization> stsMap = new LongSparseArray<>();
                        LongSparseArray<PolicyEntity> policyMap = new LongSparseArray<>();
                        LongSparseArray<DcEntity> dcMap = new LongSparseArray<>();
                        LongSparseArray<PtsEntity> ptsMap = new LongSparseArray<>();
                        LongSparseArray<TransportOwnerEntity> ownerMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            stsMap.put(cursor.getLong(idIndex), null);
                            policyMap.put(cursor.getLong(idIndex), null);
                            dcMap.put(cursor.getLong(idIndex), null);
                            ptsMap.put(cursor.getLong(idIndex), null);
                            ownerMap.put(cursor.getLong(idIndex), null);
                        }
                        cursor.moveToPosition(-1);
                        TransportDaoImpl.this.__fetchRelationshipstsAsappTransportdbStsEntity(stsMap);
                        TransportDaoImpl.this.__fetchRelationshippoliciesAsappTransportdbPolicyEntity(policyMap);
                        TransportDaoImpl.this.__fetchRelationshipdcAsappTransportdbDcEntity(dcMap);
                        TransportDaoImpl.this.__fetchRelationshippts_carAsappTransportdbPtsEntity(ptsMap);
                        TransportDaoImpl.this.__fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(ownerMap);
                        // The relation maps hold at most the ids read in the first pass, so the
                        // lookup below finds this row's data.
                        if (cursor.moveToFirst()) {
                            TransportEntity transportEntity = new TransportEntity(cursor.getLong(idIndex), cursor.getLong(profileIdIndex), cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex), cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex), cursor.isNull(plateRegionIndex) ? null : cursor.getString(plateRegionIndex), cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                            fullTransport = new FullTransport(transportEntity, stsMap.get(cursor.getLong(idIndex)), policyMap.get(cursor.getLong(idIndex)), dcMap.get(cursor.getLong(idIndex)), ptsMap.get(cursor.getLong(idIndex)), ownerMap.get(cursor.getLong(idIndex)));
                        } else {
                            fullTransport = null;
                        }
                        // Success is marked only when a row was found. For a missing row the
                        // exception is thrown and endTransaction closes the read-only transaction
                        // without a commit.
                        if (fullTransport != null) {
                            TransportDaoImpl.this.__db.setTransactionSuccessful();
                            return fullTransport;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append("Query returned empty result set: ");
                        sb.append(sqliteQuery.getSql());
                        throw new EmptyResultSetException(sb.toString());
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<TransportEntity> getByPlateNumber(String plate) {
        // In SQLite, || with a NULL operand yields NULL, so a row whose plate_number or
        // plate_region is NULL never matches.
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport WHERE plate_number || '' || plate_region  = ?", 1);
        // Binding NULL makes the comparison "= NULL", which is never true, so a null plate always
        // ends in EmptyResultSetException.
        if (plate == null) {
            sqliteQuery.bindNull(1);
        } else {
            sqliteQuery.bindString(1, plate);
        }
        return RxRoom.createSingle(new Callable<TransportEntity>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public TransportEntity call() throws Exception {
                TransportEntity transportEntity;
                Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                    int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                    int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                    int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                    int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                    if (cursor.moveToFirst()) {
                        long transportId = cursor.getLong(idIndex);
                        long profileId = cursor.getLong(profileIdIndex);
                        String plateRegion = null;
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        String plateNumber = cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex);
                        if (!cursor.isNull(plateRegionIndex)) {
                            plateRegion = cursor.getString(plateRegionIndex);
                        }
                        transportEntity = new TransportEntity(transportId, profileId, customName, plateNumber, plateRegion, cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                    } else {
                        transportEntity = null;
                    }
                    // As in getById, no matching row becomes EmptyResultSetException because a
                    // Single cannot carry null.
                    if (transportEntity != null) {
                        return transportEntity;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Query returned empty result set: ");
                    sb.append(sqliteQuery.getSql());
                    throw new EmptyResultSetException(sb.toString());
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Single<List<Long>> insert(final TransportEntity... transports) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    // All rows share one transaction, so an exception part way through rolls back
                    // every insert from this call.
                    List<Long> ids = TransportDaoImpl.this.__insertionAdapterOfTransportEntity.insertAndReturnIdsList(transports);
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return ids;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteByProfileId(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement statement = TransportDaoImpl.this.__preparedStmtOfSetFinesLoaded.acquire();
                statement.bindLong(1, id);
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                    TransportDaoImpl.this.__preparedStmtOfSetFinesLoaded.release(statement);
                }
            }
        });
    }

    @Override
    public Completable deleteByIdAndProfile(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement statement = TransportDaoImpl.this.__preparedStmtOfClearFinesLoaded.acquire();
                statement.bindLong(1, id);
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                    TransportDaoImpl.this.__preparedStmtOfClearFinesLoaded.release(statement);
                }
            }
        });
    }

    @Override
    public Flowable<FullTransport> observeById(long id) {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport WHERE _id = ?", 1);
        sqliteQuery.bindLong(1, id);
        // true asks Room to run the callable in a transaction, and the array lists every table the
        // query or its relation fetches read, so changes to any of them trigger a re-query.
        return RxRoom.createFlowable(this.__db, true, new String[]{"organization", "sts", "policies", "dc", "pts", "transport_owner", "transport"}, new Callable<FullTransport>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public FullTransport call() throws Exception {
                FullTransport fullTransport;
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                        int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                        int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                        int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                        int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                        int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                        LongSparseArray<StsWithOrganization> stsMap = new LongSparseArray<>();
                        LongSparseArray<PolicyEntity> policyMap = new LongSparseArray<>();
                        LongSparseArray<DcEntity> dcMap = new LongSparseArray<>();
                        LongSparseArray<PtsEntity> ptsMap = new LongSparseArray<>();
                        LongSparseArray<TransportOwnerEntity> ownerMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            stsMap.put(cursor.getLong(idIndex), null);
                            policyMap.put(cursor.getLong(idIndex), null);
                            dcMap.put(cursor.getLong(idIndex), null);
                            ptsMap.put(cursor.getLong(idIndex), null);
                            ownerMap.put(cursor.getLong(idIndex), null);
                        }
                        cursor.moveToPosition(-1);
                        TransportDaoImpl.this.__fetchRelationshipstsAsappTransportdbStsEntity(stsMap);
                        TransportDaoImpl.this.__fetchRelationshippoliciesAsappTransportdbPolicyEntity(policyMap);
                        TransportDaoImpl.this.__fetchRelationshipdcAsappTransportdbDcEntity(dcMap);
                        TransportDaoImpl.this.__fetchRelationshippts_carAsappTransportdbPtsEntity(ptsMap);
                        TransportDaoImpl.this.__fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(ownerMap);
                        if (cursor.moveToFirst()) {
                            // Room's Flowable skips a null result instead of erroring, so while
                            // the row is missing this stream emits nothing for that change.
                            TransportEntity transportEntity = new TransportEntity(cursor.getLong(idIndex), cursor.getLong(profileIdIndex), cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex), cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex), cursor.isNull(plateRegionIndex) ? null : cursor.getString(plateRegionIndex), cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                            fullTransport = new FullTransport(transportEntity, stsMap.get(cursor.getLong(idIndex)), policyMap.get(cursor.getLong(idIndex)), dcMap.get(cursor.getLong(idIndex)), ptsMap.get(cursor.getLong(idIndex)), ownerMap.get(cursor.getLong(idIndex)));
                        } else {
                            fullTransport = null;
                        }
                        // Success is marked even when no row was found, because the callable
                        // returns null rather than throwing.
                        TransportDaoImpl.this.__db.setTransactionSuccessful();
                        return fullTransport;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<List<FullTransport>> observeAll() {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport", 0);
        return RxRoom.createFlowable(this.__db, true, new String[]{"organization", "sts", "policies", "dc", "pts", "transport_owner", "transport"}, new Callable<List<FullTransport>>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public List<FullTransport> call() throws Exception {
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, true, null);
                    try {
                        int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                        int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                        int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                        int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                        int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                        int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                        int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                        LongSparseArray<StsWithOrganization> stsMap = new LongSparseArray<>();
                        LongSparseArray<PolicyEntity> policyMap = new LongSparseArray<>();
                        LongSparseArray<DcEntity> dcMap = new LongSparseArray<>();
                        LongSparseArray<PtsEntity> ptsMap = new LongSparseArray<>();
                        LongSparseArray<TransportOwnerEntity> ownerMap = new LongSparseArray<>();
                        while (cursor.moveToNext()) {
                            stsMap.put(cursor.getLong(idIndex), null);
                            policyMap.put(cursor.getLong(idIndex), null);
                            dcMap.put(cursor.getLong(idIndex), null);
                            ptsMap.put(cursor.getLong(idIndex), null);
                            ownerMap.put(cursor.getLong(idIndex), null);
                        }
                        cursor.moveToPosition(-1);
                        TransportDaoImpl.this.__fetchRelationshipstsAsappTransportdbStsEntity(stsMap);
                        TransportDaoImpl.this.__fetchRelationshippoliciesAsappTransportdbPolicyEntity(policyMap);
                        TransportDaoImpl.this.__fetchRelationshipdcAsappTransportdbDcEntity(dcMap);
                        TransportDaoImpl.this.__fetchRelationshippts_carAsappTransportdbPtsEntity(ptsMap);
                        TransportDaoImpl.this.__fetchRelationshiptransport_ownerAsappTransportdataTransportOwnerEntity(ownerMap);
                        // An empty table yields an empty list, which is emitted normally rather
                        // than skipped.
                        ArrayList result = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            TransportEntity transportEntity = new TransportEntity(cursor.getLong(idIndex), cursor.getLong(profileIdIndex), cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex), cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex), cursor.isNull(plateRegionIndex) ? null : cursor.getString(plateRegionIndex), cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                            result.add(new FullTransport(transportEntity, stsMap.get(cursor.getLong(idIndex)), policyMap.get(cursor.getLong(idIndex)), dcMap.get(cursor.getLong(idIndex)), ptsMap.get(cursor.getLong(idIndex)), ownerMap.get(cursor.getLong(idIndex))));
                        }
                        TransportDaoImpl.this.__db.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Flowable<TransportEntity> observeByProfileId(long id) {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT * FROM transport WHERE _id = ?", 1);
        sqliteQuery.bindLong(1, id);
        return RxRoom.createFlowable(this.__db, false, new String[]{"transport"}, new Callable<TransportEntity>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public TransportEntity call() throws Exception {
                TransportEntity transportEntity;
                Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    int customNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "custom_name");
                    int plateNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_number");
                    int plateRegionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "plate_region");
                    int finesCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fines_count");
                    int finesLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_fines_loaded");
                    if (cursor.moveToFirst()) {
                        long transportId = cursor.getLong(idIndex);
                        long profileId = cursor.getLong(profileIdIndex);
                        String plateRegion = null;
                        String customName = cursor.isNull(customNameIndex) ? null : cursor.getString(customNameIndex);
                        String plateNumber = cursor.isNull(plateNumberIndex) ? null : cursor.getString(plateNumberIndex);
                        if (!cursor.isNull(plateRegionIndex)) {
                            plateRegion = cursor.getString(plateRegionIndex);
                        }
                        transportEntity = new TransportEntity(transportId, profileId, customName, plateNumber, plateRegion, cursor.getInt(finesCountIndex), cursor.getInt(finesLoadedIndex) != 0);
                    } else {
                        transportEntity = null;
                    }
                    // Returns null when no row exists, and Room's Flowable then emits nothing for
                    // that change instead of failing.
                    return transportEntity;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Flowable<List<Boolean>> observeFinesLoaded() {
        final RoomSQLiteQuery sqliteQuery = RoomSQLiteQuery.acquire("SELECT is_fines_loaded FROM transport", 0);
        return RxRoom.createFlowable(this.__db, false, new String[]{"transport"}, new Callable<List<Boolean>>() {
            @Override
            protected void finalize() {
                sqliteQuery.release();
            }

            @Override
            public List<Boolean> call() throws Exception {
                Cursor cursor = DBUtil.query(TransportDaoImpl.this.__db, sqliteQuery, false, null);
                try {
                    ArrayList result = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL flag stays null in the list and any non-zero value becomes true.
                        result.add(cursor.isNull(0) ? null : Boolean.valueOf(cursor.getInt(0) != 0));
                    }
                    return result;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public Completable update(final TransportEntity... transports) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    // Applies the update statement to each entity in turn; an OR ABORT failure on
                    // any of them throws and rolls back the whole call.
                    TransportDaoImpl.this.__updateAdapterOfTransportEntity.handleMultiple(transports);
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable updateFinesCount(final long id, final int finesCount) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                SupportSQLiteStatement statement = TransportDaoImpl.this.__preparedStmtOfUpdateFinesCount.acquire();
                // Order matters: slot 1 is the SET value and slot 2 the WHERE _id, matching the
                // shared statement's SQL.
                statement.bindLong(1, (long) finesCount);
                statement.bindLong(2, id);
                TransportDaoImpl.this.__db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    TransportDaoImpl.this.__db.setTransactionSuccessful();
                    return null;
                } finally {
                    TransportDaoImpl.this.__db.endTransaction();
                    TransportDaoImpl.this.__preparedStmtOfUpdateFinesCount.release(statement);
                }
            }
        });
    }
}
