/*
 * Reads and writes rows of the pts table through Room. insert and update bind a PtsEntity's ten
 * fields through one shared binder. The two queries select by transport_id or by _id and map the
 * rows back through one shared reader. Each write runs its whole batch in one transaction inside a
 * Single or Completable, so nothing touches the database until that is subscribed. Each query
 * takes a RoomSQLiteQuery from Room's pool when the method is called and releases it only when its
 * callable is finalized.
 */
package app.pts;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link PtsRepository} over the `pts` table, in the shape
 * room-compiler generates.
 */
public final class PtsRepositoryImpl extends PtsRepository {
    /**
     * Shared by every operation: writes use its transaction calls and reads query through it.
     */
    private final RoomDatabase __db;

    // INSERT OR IGNORE: a stored id is left as it is and comes back as -1.
    private final EntityInsertionAdapter<PtsEntity> __insertionAdapterOfPtsEntity;

    /**
     * Matches rows by _id; an entity whose id is not stored changes nothing and raises no error.
     */
    private final EntityDeletionOrUpdateAdapter<PtsEntity> __updateAdapterOfPtsEntity;

    public PtsRepositoryImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPtsEntity = new EntityInsertionAdapter<PtsEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `pts` (`_id`,`transport_id`,`number`,`issue_date`,`engine_model`,`engine_number`,`engine_volume`,`color`,`gross_weight`,`unladen_weight`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PtsEntity entity) {
                __bindPtsEntity(statement, entity);
            }
        };
        this.__updateAdapterOfPtsEntity = new EntityDeletionOrUpdateAdapter<PtsEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // SET `_id` is bound to the same id as the WHERE key, so an update never moves a
                // row to another id. A constraint failure aborts with an exception, and the
                // transaction in update then rolls the whole batch back.
                return "UPDATE OR ABORT `pts` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ?,`engine_model` = ?,`engine_number` = ?,`engine_volume` = ?,`color` = ?,`gross_weight` = ?,`unladen_weight` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PtsEntity entity) {
                __bindPtsEntity(statement, entity);
                // The eleventh placeholder is the WHERE key, not a column value.
                statement.bindLong(11, entity.getId());
            }
        };
    }

    // Placeholders follow the column order of the INSERT and UPDATE statements above.
    private static void __bindPtsEntity(final SupportSQLiteStatement statement, final PtsEntity entity) {
        // Text columns go through bindString, which rejects null on Android, so these string
        // getters must return non-null values. Only the three Double columns can be stored as
        // NULL.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTransportId());
        statement.bindString(3, entity.getNumber());
        statement.bindString(4, entity.getIssueDate());
        statement.bindString(5, entity.getEngineModel());
        statement.bindString(6, entity.getEngineNumber());
        __bindDouble(statement, 7, entity.getEngineVolume());
        statement.bindString(8, entity.getColor());
        __bindDouble(statement, 9, entity.getGrossWeight());
        __bindDouble(statement, 10, entity.getUnladenWeight());
    }

    /**
     * Binds SQL NULL for a null Double and the unboxed value otherwise. The null check must come
     * first, because bindDouble takes a primitive and unboxing null throws NullPointerException.
     */
    private static void __bindDouble(final SupportSQLiteStatement statement, final int index, final Double value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindDouble(index, value);
        }
    }

    /**
     * Returns one row id per entity, in argument order. An entity whose _id is already stored is
     * skipped and gives -1, so the -1 entries mark entities that were not written. An empty vararg
     * gives an empty list.
     */
    @Override
    public Single<List<Long>> insert(final PtsEntity... ptsDocuments) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // All inserts share one transaction: if any bind or insert throws,
                // setTransactionSuccessful is never reached and endTransaction rolls back the
                // whole batch.
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertionAdapterOfPtsEntity.insertAndReturnIdsList(ptsDocuments);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Overwrites the stored rows with the given entities in one transaction. Entities without a
     * stored row are not created, and any exception rolls back the batch.
     */
    @Override
    public Completable update(final PtsEntity... ptsDocuments) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the update statement once per entity; the affected-row
                    // count it returns is dropped.
                    __updateAdapterOfPtsEntity.handleMultiple(ptsDocuments);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns every pts row of one transport, or an empty list when it has none. The statement is
     * built and bound when this method is called, and the query runs again on each subscription.
     */
    @Override
    public Single<List<PtsEntity>> findByTransportId(final long transportId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pts WHERE transport_id = ?", 1);
        _statement.bindLong(1, transportId);
        return RxRoom.createSingle(new Callable<List<PtsEntity>>() {
            @Override
            public List<PtsEntity> call() throws Exception {
                return __readList(_statement);
            }

            // The same pooled statement serves every subscription, so it can go back to Room's
            // pool only once the callable itself is unreachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns a list rather than one entity: it is empty when no row has this _id. It shares
     * __readList with findByTransportId, so both methods map rows the same way.
     */
    @Override
    public Single<List<PtsEntity>> getPts(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pts WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<List<PtsEntity>>() {
            @Override
            public List<PtsEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Checks isNull first, because a Cursor's getDouble has no way to return null.
     */
    private static Double __readDouble(final Cursor _cursor, final int _index) {
        return _cursor.isNull(_index) ? null : _cursor.getDouble(_index);
    }

    // Columns are looked up by name, so the table's column order does not matter.
    private List<PtsEntity> __readList(final RoomSQLiteQuery _statement) {
        // The cursor is closed in finally, even when a column lookup or the PtsEntity constructor
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException before any row is read if a
            // column is absent from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
            final int _cursorIndexOfEngineModel = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_model");
            final int _cursorIndexOfEngineNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_number");
            final int _cursorIndexOfEngineVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "engine_volume");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfGrossWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "gross_weight");
            final int _cursorIndexOfUnladenWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "unladen_weight");
            // getCount sizes the list up front; an empty result gives an empty list, not an error.
            final List<PtsEntity> _result = new ArrayList<PtsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new PtsEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfTransportId),
                        _cursor.getString(_cursorIndexOfNumber),
                        _cursor.getString(_cursorIndexOfIssueDate),
                        _cursor.getString(_cursorIndexOfEngineModel),
                        _cursor.getString(_cursorIndexOfEngineNumber),
                        __readDouble(_cursor, _cursorIndexOfEngineVolume),
                        _cursor.getString(_cursorIndexOfColor),
                        __readDouble(_cursor, _cursorIndexOfGrossWeight),
                        __readDouble(_cursor, _cursorIndexOfUnladenWeight)));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Room's list of the type converters this class needs. It is empty because each column maps
     * directly to a long, a String or a Double.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
