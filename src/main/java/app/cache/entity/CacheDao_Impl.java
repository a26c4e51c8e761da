/*
 * Runs the widgets table queries through Room: a read of one row by url, an insert or replace of
 * one row, and a delete of every row. Each method returns an RxJava type that does its database
 * work on subscription and repeats it on every subscription. The insert and the delete each run
 * inside a transaction that is ended in a finally block.
 */
package app.cache.entity;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Room access to the widgets table, in the shape of the other DAO implementations.
 */
public final class CacheDao_Impl extends CacheDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WidgetEntity> __insertionAdapterOfWidgetEntity;

    /**
     * One compiled DELETE statement shared across calls; acquire and release lend it out so
     * concurrent calls do not use one statement at the same time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public CacheDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfWidgetEntity = new EntityInsertionAdapter<WidgetEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `widgets` (`url`,`response`,`timestamp`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetEntity value) {
                // Bind positions 1 to 3 follow the column order url, response, timestamp in the
                // query above; swapping them would store values in the wrong columns.
                stmt.bindString(1, value.getUrl());
                stmt.bindString(2, value.getResponse());
                stmt.bindLong(3, value.getTimestamp());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM widgets";
            }
        };
    }

    @Override
    public Single<WidgetEntity> get(final String url) {
        // The query comes from Room's pool and is bound once here, so every subscription to the
        // returned Single reads the same url.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM widgets WHERE url = ?", 1);
        _statement.bindString(1, url);
        return RxRoom.createSingle(new Callable<WidgetEntity>() {
            @Override
            public WidgetEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the column order of SELECT * does not
                    // matter; a missing column throws before any row is read.
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
                    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                    // With no row for the url the Single fails with EmptyResultSetException
                    // instead of emitting null.
                    if (!_cursor.moveToFirst()) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return new WidgetEntity(
                            _cursor.getString(_cursorIndexOfUrl),
                            _cursor.getString(_cursorIndexOfResponse),
                            _cursor.getLong(_cursorIndexOfTimestamp));
                } finally {
                    // Closed in finally, so the cursor is released whether the row is built or the
                    // lookup throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query goes back to the pool only when this callable is garbage collected,
                // since the Single may be subscribed again and needs the bound statement until
                // then.
                _statement.release();
            }
        });
    }

    @Override
    public Completable insert(final WidgetEntity response) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // If the insert throws, setTransactionSuccessful is skipped and endTransaction
                // rolls it back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfWidgetEntity.insert(response);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<Integer> deleteAll() {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                    // Released after the transaction ends, even on failure, so the next deleteAll
                    // can reuse the statement.
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }
}
