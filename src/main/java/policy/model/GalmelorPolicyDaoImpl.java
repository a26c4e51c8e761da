/*
 * Maps OsagoPolicy2 rows of galmelor_policies onto Room's low-level statements and RxJava types.
 * Reads use pooled RoomSQLiteQuery objects whose Callables run on subscribe; all three read
 * methods turn the cursor into entities through __readList. A transport's observed list is queried
 * again each time Room reports a change to the table. Writes run in Completable callables that
 * begin a transaction, execute a shared statement or an entity adapter, mark the transaction
 * successful and end it. An exception thrown before the success mark therefore rolls the whole
 * write back. Inserts and updates bind the entity through one helper that fixes the placeholder
 * order.
 */
package policy.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link GalmelorPolicyDao} over the `galmelor_policies` table, in the
 * shape room-compiler generates.
 */
public final class GalmelorPolicyDaoImpl extends GalmelorPolicyDao {
    /**
     * The database that every statement, adapter, cursor and transaction here runs against. It
     * also drives the table-change notifications behind observeFor.
     */
    private final RoomDatabase __db;

    // _id is bound through nullif(?, 0), so an entity with id 0 gets a generated row id.
    private final EntityInsertionAdapter<OsagoPolicy2> __insertionAdapterOfOsagoPolicy2;

    /**
     * Binds all thirteen columns plus the key, so an update rewrites every stored field of the
     * row, not only the changed ones.
     */
    private final EntityDeletionOrUpdateAdapter<OsagoPolicy2> __updateAdapterOfOsagoPolicy2;

    /**
     * Reused by every insertPolicies call. Each acquire is matched by a release in that method's
     * finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTransportId;

    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Only builds the adapters and statement holders. Room compiles each statement's SQL when the
     * statement is first acquired.
     */
    public GalmelorPolicyDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOsagoPolicy2 = new EntityInsertionAdapter<OsagoPolicy2>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Because of OR ABORT, a non-zero _id that already exists fails this statement.
                // Inside insertPolicies, that exception also undoes the earlier delete.
                return "INSERT OR ABORT INTO `galmelor_policies` (`_id`,`transport_id`,`rsa_id`,`status`,`source`,`series`,`number`,`start_date`,`expiration_date`,`company_name`,`company_logo_url`,`download_url`,`preview_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OsagoPolicy2 entity) {
                __bindOsagoPolicy2(statement, entity);
            }
        };
        this.__updateAdapterOfOsagoPolicy2 = new EntityDeletionOrUpdateAdapter<OsagoPolicy2>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `galmelor_policies` SET `_id` = ?,`transport_id` = ?,`rsa_id` = ?,`status` = ?,`source` = ?,`series` = ?,`number` = ?,`start_date` = ?,`expiration_date` = ?,`company_name` = ?,`company_logo_url` = ?,`download_url` = ?,`preview_url` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OsagoPolicy2 entity) {
                __bindOsagoPolicy2(statement, entity);
                // The fourteenth placeholder is the WHERE key, not a column value.
                statement.bindLong(14, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteByTransportId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM galmelor_policies WHERE transport_id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM galmelor_policies WHERE _id = ?";
            }
        };
    }

    // Placeholders follow the column order of the INSERT and UPDATE statements above.
    private static void __bindOsagoPolicy2(final SupportSQLiteStatement statement, final OsagoPolicy2 entity) {
        // Bound as a plain long. In the INSERT, nullif turns 0 into NULL; in the UPDATE, this sets
        // _id to the row's current value.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getVehicleId());
        // Nullable fields go through the two helpers below, so a null value is stored as SQL NULL.
        __bindLong(statement, 3, entity.getPolicyId());
        __bindText(statement, 4, entity.getStatus());
        // source, series and number are non-null in the entity and are bound directly as text.
        statement.bindString(5, entity.getSource());
        statement.bindString(6, entity.getSeries());
        statement.bindString(7, entity.getNumber());
        __bindLong(statement, 8, entity.getStartDate());
        __bindLong(statement, 9, entity.getExpirationDate());
        __bindText(statement, 10, entity.getCompanyName());
        __bindText(statement, 11, entity.getCompanyLogoUrl());
        __bindText(statement, 12, entity.getDownloadUrl());
        __bindText(statement, 13, entity.getPreviewUrl());
    }

    private static void __bindLong(final SupportSQLiteStatement statement, final int index, final Long value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    private static void __bindText(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The bound query is reused on each subscription. It returns to Room's query pool only when
     * the Callable is garbage-collected and its finalize runs.
     */
    @Override
    public Single<List<OsagoPolicy2>> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM galmelor_policies", 0);
        return RxRoom.createSingle(new Callable<List<OsagoPolicy2>>() {
            @Override
            public List<OsagoPolicy2> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * __readList never returns null, so an empty result is checked here. A missing id then ends
     * the Single with EmptyResultSetException instead of emitting a value.
     */
    @Override
    public Single<OsagoPolicy2> getById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM galmelor_policies WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<OsagoPolicy2>() {
            @Override
            public OsagoPolicy2 call() throws Exception {
                final List<OsagoPolicy2> _list = __readList(_statement);
                if (_list.isEmpty()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                return _list.get(0);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** Re-emits whenever the galmelor_policies table changes. */
    @Override
    public Flowable<List<OsagoPolicy2>> observeFor(final long transportId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM galmelor_policies WHERE transport_id = ?", 1);
        _statement.bindLong(1, transportId);
        // false means the query runs outside a transaction. Room watches the named table, so a
        // change to any transport's policies runs this query again and re-emits, even when this
        // transport's list is unchanged.
        return RxRoom.createFlowable(__db, false, new String[]{"galmelor_policies"}, new Callable<List<OsagoPolicy2>>() {
            @Override
            public List<OsagoPolicy2> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Replaces rather than merges. If transport 5 holds rows 1 and 2, insertPolicies(5, [a])
     * leaves only a new row for a, with a generated id when a.id is 0. An empty list deletes all
     * of that transport's policies.
     */
    @Override
    public Completable insertPolicies(final long transportId, final List<OsagoPolicy2> policies) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTransportId.acquire();
                _stmt.bindLong(1, transportId);
                // The delete and the inserts share one transaction, so observers never see the
                // transport without its policies in between.
                __db.beginTransaction();
                try {
                    // If the delete or any insert throws, setTransactionSuccessful is skipped, and
                    // endTransaction rolls both back, leaving the old rows in place.
                    _stmt.executeUpdateDelete();
                    __insertionAdapterOfOsagoPolicy2.insert(policies);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released only after the transaction has ended, returning the statement to
                    // its holder for the next call.
                    __preparedStmtOfDeleteByTransportId.release(_stmt);
                }
            }
        });
    }

    /**
     * A policy whose id matches no row updates nothing, and the Completable still completes,
     * because the row count that handle returns is ignored.
     */
    @Override
    public Completable update(final OsagoPolicy2 policy) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfOsagoPolicy2.handle(policy);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Deleting an id that is not stored changes nothing, and the Completable completes normally.
     */
    @Override
    public Completable deleteById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
                _stmt.bindLong(1, id);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteById.release(_stmt);
                }
            }
        });
    }

    // Columns are looked up by name, so the table's column order does not matter.
    private List<OsagoPolicy2> __readList(final RoomSQLiteQuery _statement) {
        // false means the cursor is used directly, without first copying the result. The finally
        // block closes it whatever happens while reading.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws when its column is missing from the result, so the read fails
            // instead of putting values into the wrong fields.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
            final int _cursorIndexOfRsaId = CursorUtil.getColumnIndexOrThrow(_cursor, "rsa_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
            final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
            final int _cursorIndexOfCompanyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo_url");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
            final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_url");
            // Sized from the cursor's row count so the list does not need to grow while it is
            // filled.
            final List<OsagoPolicy2> _result = new ArrayList<OsagoPolicy2>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new OsagoPolicy2(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfTransportId),
                        __readLong(_cursor, _cursorIndexOfRsaId),
                        __readText(_cursor, _cursorIndexOfStatus),
                        _cursor.getString(_cursorIndexOfSource),
                        _cursor.getString(_cursorIndexOfSeries),
                        _cursor.getString(_cursorIndexOfNumber),
                        __readLong(_cursor, _cursorIndexOfStartDate),
                        __readLong(_cursor, _cursorIndexOfExpirationDate),
                        __readText(_cursor, _cursorIndexOfCompanyName),
                        __readText(_cursor, _cursorIndexOfCompanyLogoUrl),
                        __readText(_cursor, _cursorIndexOfDownloadUrl),
                        __readText(_cursor, _cursorIndexOfPreviewUrl)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Cursor.getLong returns 0 for NULL, so isNull is checked first. A NULL rsa_id therefore comes
     * back as null, not as 0.
     */
    private static Long __readLong(final Cursor _cursor, final int _index) {
        return _cursor.isNull(_index) ? null : _cursor.getLong(_index);
    }

    private static String __readText(final Cursor _cursor, final int _index) {
        return _cursor.isNull(_index) ? null : _cursor.getString(_index);
    }

    /**
     * Empty because every column maps to a Long or a String, so this DAO needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
