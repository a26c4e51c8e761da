/*
 * Stores and reads popup rows through Room and returns each operation as an RxJava Completable or
 * Single. Insert and update share __bindColumns, which stores the Screen value as a string through
 * the converter and the shown flag as 1 or 0; getByScreen reverses both. Delete by screen reuses
 * one shared statement, while a query binds its argument when the method is called and runs on
 * subscription.
 */
package app.popup.entity;

import android.database.Cursor;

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
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.utils.Screen;

/**
 * Room access to the popups_screen table, in the shape of the other DAO implementations.
 */
public final class ScreenPopupDao_Impl implements ScreenPopupDao {
    private final RoomDatabase __db;

    /**
     * INSERT OR REPLACE: a popup whose id is already stored replaces that row, which overwrites
     * its shown flag too.
     */
    private final EntityInsertionAdapter<ScreenPopupEntity> __insertionAdapterOfScreenPopupEntity;

    private final EntityDeletionOrUpdateAdapter<ScreenPopupEntity> __updateAdapterOfScreenPopupEntity;

    /**
     * One converter instance serves both binding and reading; it maps a Screen to the string held
     * in the screen column and back.
     */
    private final ScreenPopupEntity.ScreenConverter __screenConverter = new ScreenPopupEntity.ScreenConverter();

    /**
     * A reusable DELETE statement; acquire and release bracket each use, so concurrent calls do
     * not share one bound instance.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByScreen;

    public ScreenPopupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfScreenPopupEntity = new EntityInsertionAdapter<ScreenPopupEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `popups_screen` (`_id`,`screen`,`content`,`is_shown`,`event_on_show`,`event_on_close`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScreenPopupEntity value) {
                __bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfScreenPopupEntity = new EntityDeletionOrUpdateAdapter<ScreenPopupEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list rewrites _id as well, with the same value, and the WHERE
                // placeholder at position 7 selects the row; OR ABORT makes a constraint failure
                // undo that statement's changes.
                return "UPDATE OR ABORT `popups_screen` SET `_id` = ?,`screen` = ?,`content` = ?,`is_shown` = ?,`event_on_show` = ?,`event_on_close` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ScreenPopupEntity value) {
                __bindColumns(stmt, value);
                // The id again, for the WHERE clause; a popup whose id is not stored matches no
                // row and is skipped without error.
                stmt.bindString(7, value.getPopupId());
            }
        };
        this.__preparedStmtOfDeleteByScreen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM popups_screen WHERE screen = ?";
            }
        };
    }

    // Positions 1 to 6 follow the column list of the insert and of the update's SET.
    private void __bindColumns(SupportSQLiteStatement stmt, ScreenPopupEntity value) {
        stmt.bindString(1, value.getPopupId());
        // The screen column holds the converter's string, so getByScreen and deleteByScreen must
        // be given that same string form.
        stmt.bindString(2, __screenConverter.toValue(value.getScreen()));
        stmt.bindString(3, value.getContent());
        // Booleans are stored as 1 or 0; getByScreen reads any nonzero value back as true.
        stmt.bindLong(4, value.isShown() ? 1 : 0);
        // The two event columns are optional and take SQL NULL when the entity has no event.
        if (value.getOnShowEvent() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getOnShowEvent());
        }
        if (value.getOnCloseEvent() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getOnCloseEvent());
        }
    }

    @Override
    public Completable insert(final List<ScreenPopupEntity> popups) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction for the whole list: a failure on any popup rolls back all of
                // them.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfScreenPopupEntity.insert(popups);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final List<ScreenPopupEntity> popups) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per popup; an abort throws out of here
                    // and skips setTransactionSuccessful, so every update in the batch is rolled
                    // back.
                    __updateAdapterOfScreenPopupEntity.handleMultiple(popups);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<ScreenPopupEntity>> getByScreen(final String screen) {
        // Acquired and bound when the method is called; each subscription re-runs this same query
        // until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM popups_screen WHERE screen = ?", 1);
        // A null screen binds NULL, and screen = NULL is never true in SQL, so the result is an
        // empty list.
        if (screen == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, screen);
        }
        return RxRoom.createSingle(new Callable<List<ScreenPopupEntity>>() {
            @Override
            public List<ScreenPopupEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
                    final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
                    final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
                    final int _cursorIndexOfEventOnShow = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_show");
                    final int _cursorIndexOfEventOnClose = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_close");
                    // Sized to the row count; no rows give an empty list, not an error.
                    final List<ScreenPopupEntity> _result = new ArrayList<ScreenPopupEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final String _tmpId = _cursor.getString(_cursorIndexOfId);
                        final Screen _tmpScreen = __screenConverter.fromValue(_cursor.getString(_cursorIndexOfScreen));
                        final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        final boolean _tmpIsShown = _cursor.getInt(_cursorIndexOfIsShown) != 0;
                        final String _tmpEventOnShow = _cursor.isNull(_cursorIndexOfEventOnShow) ? null : _cursor.getString(_cursorIndexOfEventOnShow);
                        final String _tmpEventOnClose = _cursor.isNull(_cursorIndexOfEventOnClose) ? null : _cursor.getString(_cursorIndexOfEventOnClose);
                        _result.add(new ScreenPopupEntity(_tmpId, _tmpScreen, _tmpContent, _tmpIsShown, _tmpEventOnShow, _tmpEventOnClose));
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

    @Override
    public Completable deleteByScreen(final String screen) {
        // Deferred: nothing is deleted until subscription.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByScreen.acquire();
                // As in getByScreen, a null screen matches no row, so nothing is deleted.
                if (screen == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, screen);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Releasing in finally frees the shared statement for the next call even if
                    // the delete throws.
                    __preparedStmtOfDeleteByScreen.release(_stmt);
                }
            }
        });
    }
}
