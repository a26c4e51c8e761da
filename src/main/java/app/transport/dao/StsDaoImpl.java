/*
 * Reads and writes the sts table through Room. insertAndReturnIds and update bind a StsEntity's
 * twelve fields through one shared binder, and every full-row query maps rows back through
 * __readList; __readOne adds an EmptyResultSetException when nothing matches. StsDao's upsert
 * pairs the two writes: rows whose insert was ignored come back as -1 and are passed to update.
 * Each write runs its batch in one transaction inside a Single or Completable that does nothing
 * until subscribed. The queries take a pooled RoomSQLiteQuery when the method is called and
 * release it only when the callable is finalized, and the two Flowables query again when Room
 * reports a change to sts.
 */
package app.transport.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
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
 * The Room implementation of {@link StsDao} over the `sts` table, in the shape room-compiler
 * generates.
 */
public final class StsDaoImpl extends StsDao {
    /**
     * Shared by all operations: it provides transactions for writes, DBUtil.query for reads and
     * change tracking for the Flowables.
     */
    private final RoomDatabase __db;

    // INSERT OR IGNORE: a stored id is left as it is and comes back as -1.
    private final EntityInsertionAdapter<StsEntity> __insertionAdapterOfStsEntity;

    /**
     * Matches rows by _id, and an entity whose id is not stored updates nothing. That is why
     * upsert sends only the entities whose insert was ignored.
     */
    private final EntityDeletionOrUpdateAdapter<StsEntity> __updateAdapterOfStsEntity;

    public StsDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStsEntity = new EntityInsertionAdapter<StsEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `sts` (`_id`,`transport_id`,`number`,`issue_date`,`mark`,`model`,`year`,`engine_power`,`vin`,`body_number`,`is_127_error`,`organization_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StsEntity entity) {
                __bindStsEntity(statement, entity);
            }
        };
        this.__updateAdapterOfStsEntity = new EntityDeletionOrUpdateAdapter<StsEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // SET `_id` is bound to the same id as the WHERE key, so an update never moves a
                // row to another id. A constraint failure aborts with an exception, which the
                // transaction in update turns into a rollback.
                return "UPDATE OR ABORT `sts` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ?,`mark` = ?,`model` = ?,`year` = ?,`engine_power` = ?,`vin` = ?,`body_number` = ?,`is_127_error` = ?,`organization_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final StsEntity entity) {
                __bindStsEntity(statement, entity);
                // The thirteenth placeholder is the WHERE key, not a column value.
                statement.bindLong(13, entity.getId());
            }
        };
    }

    // Placeholders follow the column order of the INSERT and UPDATE statements above.
    private static void __bindStsEntity(final SupportSQLiteStatement statement, final StsEntity entity) {
        // Text columns use bindString, which rejects null on Android. So number, issue date, mark,
        // model, vin and body number must be non-null here, even though __readList turns NULL text
        // into "".
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCarId());
        statement.bindString(3, entity.getNumber());
        statement.bindString(4, entity.getIssueDate());
        statement.bindString(5, entity.getMark());
        statement.bindString(6, entity.getModel());
        // Nullable year, engine power and organization id are bound as SQL NULL. The null check
        // runs before the unboxing bind call, which would throw NullPointerException on null.
        if (entity.getProductionYear() == null) {
            statement.bindNull(7);
        } else {
            statement.bindLong(7, entity.getProductionYear());
        }
        if (entity.getEnginePower() == null) {
            statement.bindNull(8);
        } else {
            statement.bindDouble(8, entity.getEnginePower());
        }
        statement.bindString(9, entity.getVin());
        statement.bindString(10, entity.getBodyNumber());
        // The flag is stored as 1 or 0. getTransportIds matches it by binding 1, and the readers
        // treat any non-zero value as true.
        statement.bindLong(11, entity.is127Error() ? 1 : 0);
        if (entity.getOrganizationId() == null) {
            statement.bindNull(12);
        } else {
            statement.bindLong(12, entity.getOrganizationId());
        }
    }

    /**
     * Returns one id per entity in argument order, with -1 for an id that is already stored;
     * StsDao.upsert relies on that order to pair ids with entities. An empty vararg yields an
     * empty list.
     */
    @Override
    public Single<List<Long>> insertAndReturnIds(final StsEntity... entities) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // The batch is all or nothing: an exception skips setTransactionSuccessful, and
                // endTransaction then rolls back.
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertionAdapterOfStsEntity.insertAndReturnIdsList(entities);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Overwrites every column of the stored rows in one transaction, and entities without a stored
     * row are not inserted. The affected-row count from handleMultiple is dropped.
     */
    @Override
    public Completable update(final StsEntity... entities) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfStsEntity.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * There is no ORDER BY, so rows come in whatever order SQLite returns them.
     */
    @Override
    public Single<List<StsEntity>> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts", 0);
        return RxRoom.createSingle(new Callable<List<StsEntity>>() {
            @Override
            public List<StsEntity> call() throws Exception {
                return __readList(_statement);
            }

            // The statement is shared by every subscription, so it returns to Room's pool only
            // once the callable is no longer reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** Re-emits whenever the sts table changes. */
    @Override
    public Flowable<List<StsEntity>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts", 0);
        // The first result comes on subscription. The false runs each query outside a transaction,
        // and the array names the tables whose changes trigger a new query.
        return RxRoom.createFlowable(__db, false, new String[]{"sts"}, new Callable<List<StsEntity>>() {
            @Override
            public List<StsEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list when no row has this id, so the caller never gets the
     * EmptyResultSetException that getByTransport can raise.
     */
    @Override
    public Single<List<StsEntity>> getById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<List<StsEntity>>() {
            @Override
            public List<StsEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Goes through __readOne: it returns the first matching row, or fails with
     * EmptyResultSetException when there is none. With several rows for one transport, which row
     * comes first depends on SQLite's row order, since there is no ORDER BY.
     */
    @Override
    public Single<StsEntity> getByTransport(final long transportId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE transport_id = ?", 1);
        _statement.bindLong(1, transportId);
        return RxRoom.createSingle(new Callable<StsEntity>() {
            @Override
            public StsEntity call() throws Exception {
                return __readOne(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Matches number with =, and like getByTransport it takes the first row or fails when there is
     * none.
     */
    @Override
    public Single<StsEntity> getByNumber(final String number) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sts WHERE number = ?", 1);
        _statement.bindString(1, number);
        return RxRoom.createSingle(new Callable<StsEntity>() {
            @Override
            public StsEntity call() throws Exception {
                return __readOne(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /** Re-emits whenever the sts table changes. */
    @Override
    public Flowable<Integer> listFlowable() {
        // COUNT(_id) counts only the rows whose _id is not NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM sts", 0);
        return RxRoom.createFlowable(__db, false, new String[]{"sts"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT always yields one row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads only the flag column. With several rows for the transport only the first is checked,
     * and an empty result fails with EmptyResultSetException carrying the SQL text.
     */
    @Override
    public Single<Boolean> hasError127(final long transportId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT is_127_error FROM sts WHERE transport_id = ?", 1);
        _statement.bindLong(1, transportId);
        return RxRoom.createSingle(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    if (!_cursor.moveToFirst()) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    // 0 maps to false and any other value to true.
                    return _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<Long>> getTransportIds() {
        // The 1 is bound as a parameter and matches the value that __bindStsEntity stores for
        // true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT transport_id FROM sts WHERE is_127_error = ?", 1);
        _statement.bindLong(1, 1);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The query selects only transport_id, so it is read at index 0 with no lookup
                    // by name. Duplicates are kept, one per matching row.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.getLong(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Maps the full list and keeps its first element. When the list is empty it throws
     * EmptyResultSetException, which the Single delivers as an error.
     */
    private StsEntity __readOne(final RoomSQLiteQuery _statement) {
        final List<StsEntity> _list = __readList(_statement);
        if (_list.isEmpty()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _list.get(0);
    }

    // Text columns the schema leaves nullable are read as "" when NULL, since the entity keeps
    // them as non-null strings.
    private static String __readText(final Cursor _cursor, final int _index) {
        return _cursor.isNull(_index) ? "" : _cursor.getString(_index);
    }

    // Columns are looked up by name, so the table's column order does not matter.
    private List<StsEntity> __readList(final RoomSQLiteQuery _statement) {
        // The cursor is closed in finally, even when a column lookup or the StsEntity constructor
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException before any row is read if a
            // column is absent from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
            final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
            final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
            final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
            final int _cursorIndexOfEnginePower = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_power");
            final int _cursorIndexOfVin = CursorUtil.getColumnIndexOrThrow(_cursor, "vin");
            final int _cursorIndexOfBodyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "body_number");
            final int _cursorIndexOfIs127Error = CursorUtil.getColumnIndexOrThrow(_cursor, "is_127_error");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final List<StsEntity> _result = new ArrayList<StsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Year, engine power and organization id keep NULL as null. Year is read with
                // getInt, so a stored year must fit in an int.
                final Integer _tmpYear = _cursor.isNull(_cursorIndexOfYear) ? null : _cursor.getInt(_cursorIndexOfYear);
                final Double _tmpEnginePower = _cursor.isNull(_cursorIndexOfEnginePower) ? null : _cursor.getDouble(_cursorIndexOfEnginePower);
                final Long _tmpOrganizationId = _cursor.isNull(_cursorIndexOfOrganizationId) ? null : _cursor.getLong(_cursorIndexOfOrganizationId);
                _result.add(new StsEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfTransportId),
                        _cursor.getString(_cursorIndexOfNumber),
                        __readText(_cursor, _cursorIndexOfIssueDate),
                        __readText(_cursor, _cursorIndexOfMark),
                        __readText(_cursor, _cursorIndexOfModel),
                        _tmpYear,
                        _tmpEnginePower,
                        __readText(_cursor, _cursorIndexOfVin),
                        __readText(_cursor, _cursorIndexOfBodyNumber),
                        _cursor.getInt(_cursorIndexOfIs127Error) != 0,
                        _tmpOrganizationId));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Room's list of the type converters this class needs. It is empty because each column maps
     * directly to a primitive, a String or a boxed number.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
