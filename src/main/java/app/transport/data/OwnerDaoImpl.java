/*
 * Stores and reads vehicle owner rows of the transport_owner table: a batch insert that skips
 * stored ids, a batch update by _id, a lookup of one owner by id, and a lookup of all owners of a
 * car. The write methods return cold Rx sources whose work runs only on subscription, each inside
 * one transaction that commits only when every row was handled. The read methods bind their query
 * when called, map rows through the shared __readList on each subscription, and give the pooled
 * query back when the callable is finalized.
 */
package app.transport.data;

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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link OwnerDao} over the `transport_owner` table, in the shape
 * room-compiler generates.
 */
public final class OwnerDaoImpl extends OwnerDao {
    /**
     * The database that every adapter and query of this DAO runs against; its transaction calls
     * bracket each batch write.
     */
    private final RoomDatabase __db;

    // INSERT OR IGNORE: a stored id is left as it is and comes back as -1 (upsert3 relies on it).
    private final EntityInsertionAdapter<TransportOwnerEntity> __insertionAdapterOfTransportOwnerEntity;

    /**
     * Updates one row per entity, matched by _id; an entity whose _id is not stored changes
     * nothing, and a constraint clash aborts the statement with an exception.
     */
    private final EntityDeletionOrUpdateAdapter<TransportOwnerEntity> __updateAdapterOfTransportOwnerEntity;

    /**
     * Builds the two adapters around __db; no SQL runs here.
     */
    public OwnerDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTransportOwnerEntity = new EntityInsertionAdapter<TransportOwnerEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `transport_owner` (`_id`,`transport_id`,`surname`,`name`,`patronymic`,`address`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TransportOwnerEntity entity) {
                __bindTransportOwnerEntity(statement, entity);
            }
        };
        this.__updateAdapterOfTransportOwnerEntity = new EntityDeletionOrUpdateAdapter<TransportOwnerEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `transport_owner` SET `_id` = ?,`transport_id` = ?,`surname` = ?,`name` = ?,`patronymic` = ?,`address` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TransportOwnerEntity entity) {
                __bindTransportOwnerEntity(statement, entity);
                // The seventh placeholder is the WHERE key, not a column value.
                statement.bindLong(7, entity.getId());
            }
        };
    }

    // Placeholders follow the column order of the INSERT and UPDATE statements above.
    private static void __bindTransportOwnerEntity(final SupportSQLiteStatement statement, final TransportOwnerEntity entity) {
        // Both adapters share this binder, so the first six UPDATE placeholders get the same
        // values an INSERT would.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTransportId());
        statement.bindString(3, entity.getSurname());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getPatronymic());
        statement.bindString(6, entity.getAddress());
    }

    /**
     * Inserts the items and emits one row id per item, in item order, so a caller can match each
     * result to its item by position.
     */
    @Override
    public Single<List<Long>> findByIds(final List<TransportOwnerEntity> items) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // One transaction covers the whole list: if any insert throws, endTransaction
                // without the success mark rolls back the rows already inserted, and the Single
                // errors.
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertionAdapterOfTransportOwnerEntity.insertAndReturnIdsList(items);
                    // Reached only when every item was handled; this success mark is what lets
                    // endTransaction commit.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Completes once all items are written; an empty list still opens and commits an empty
     * transaction.
     */
    @Override
    public Completable updateAll(final List<TransportOwnerEntity> items) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // A failing update throws before setTransactionSuccessful, so none of the
                    // batch is kept and the Completable errors.
                    __updateAdapterOfTransportOwnerEntity.handleMultiple(items);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /** Errors with EmptyResultSetException when no owner has this id. */
    @Override
    public Single<TransportOwnerEntity> findById(final long id) {
        // The query is acquired and bound when findById is called, not on subscription, so every
        // subscription to the returned Single reruns the same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM transport_owner WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<TransportOwnerEntity>() {
            @Override
            public TransportOwnerEntity call() throws Exception {
                final List<TransportOwnerEntity> _list = __readList(_statement);
                // An unknown id becomes an error rather than a null item, which a Single cannot
                // emit.
                if (_list.isEmpty()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                // If more than one row matches, only the first is used.
                return _list.get(0);
            }

            @Override
            protected void finalize() {
                // The pooled query is given back only when the callable is garbage-collected, so
                // it stays bound for every run until then.
                _statement.release();
            }
        });
    }

    /**
     * Emits an empty list, not an error, when the car has no owners.
     */
    @Override
    public Single<List<TransportOwnerEntity>> getByCarId(final long carId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM transport_owner WHERE transport_id = ?", 1);
        _statement.bindLong(1, carId);
        return RxRoom.createSingle(new Callable<List<TransportOwnerEntity>>() {
            @Override
            public List<TransportOwnerEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Columns are looked up by name, so the table's column order does not matter.
    private List<TransportOwnerEntity> __readList(final RoomSQLiteQuery _statement) {
        // Runs the query without cancellation support and without copying the cursor into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            // The row count sizes the list up front; rows are then added in cursor order.
            final List<TransportOwnerEntity> _result = new ArrayList<TransportOwnerEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new TransportOwnerEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfTransportId),
                        _cursor.getString(_cursorIndexOfSurname),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfPatronymic),
                        _cursor.getString(_cursorIndexOfAddress)));
            }
            return _result;
        } finally {
            // The cursor is closed in finally, so it is freed even when getColumnIndexOrThrow
            // fails on a missing column.
            _cursor.close();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // There are no type converters, because every column maps straight to a long or a String.
        return Collections.emptyList();
    }
}
