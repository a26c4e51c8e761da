/*
 * Reads and writes widgets_by_screen rows through Room and returns RxJava types that do no work
 * until subscribed. Writes go through one insertion adapter that binds an entity to a
 * four-parameter INSERT OR REPLACE. Both reads run the same query and share readAll to map rows
 * back to WidgetsEntity. Screen and space round-trip as strings: getValue on the way in, fromValue
 * on the way out.
 */
package rg;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.payment.request.WidgetsByScreenUseCase;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the widgets_by_screen table, in the shape of the other DAO implementations.
 * Screen and space are stored as their string values.
 */
public final class WidgetsDao_Impl extends WidgetsDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<WidgetsEntity> __insertionAdapterOfWidgetsEntity;

    public WidgetsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once per DAO and reused for every insert call. Its bind fills the
        // four placeholders in column order.
        this.__insertionAdapterOfWidgetsEntity = new EntityInsertionAdapter<WidgetsEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `widgets_by_screen` (`screen`,`space`,`response`,`timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, WidgetsEntity value) {
                stmt.bindString(1, value.getScreen().getValue());
                stmt.bindString(2, value.getSpace().getValue());
                // The json property is stored in the column named response, and readAll reads it
                // back from there.
                stmt.bindString(3, value.getJson());
                stmt.bindLong(4, value.getTimestamp());
            }
        };
    }

    @Override
    public Completable insert(final List<WidgetsEntity> entities) {
        // Nothing touches the database until the Completable is subscribed.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // All entities go in one transaction. If any insert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls the whole list back
                // and the error reaches the subscriber. An empty list commits with no rows
                // changed.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfWidgetsEntity.insert(entities);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<WidgetsEntity>> getByScreen(final String screen, final String space) {
        // The 2 is the number of bind arguments. Both arguments are bound right away, before
        // subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM widgets_by_screen WHERE screen = ? AND space = ?", 2);
        _statement.bindString(1, screen);
        _statement.bindString(2, space);
        return RxRoom.createSingle(new Callable<List<WidgetsEntity>>() {
            @Override
            public List<WidgetsEntity> call() throws Exception {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                // The pooled statement is returned only when the callable is garbage collected.
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<List<WidgetsEntity>> observeByScreen(final String screen, final String space) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM widgets_by_screen WHERE screen = ? AND space = ?", 2);
        _statement.bindString(1, screen);
        _statement.bindString(2, space);
        // Room re-runs the query and emits again whenever anything in widgets_by_screen changes,
        // including rows for other screen and space pairs, so equal lists can be emitted more than
        // once.
        return RxRoom.createFlowable(__db, false, new String[]{"widgets_by_screen"}, new Callable<List<WidgetsEntity>>() {
            @Override
            public List<WidgetsEntity> call() throws Exception {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<WidgetsEntity> readAll(RoomSQLiteQuery statement) {
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indices are looked up by name once per query, and a missing column throws.
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
            final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
            final int _cursorIndexOfResponse = CursorUtil.getColumnIndexOrThrow(_cursor, "response");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // The list is sized to the row count. No matching rows give an empty list, not null.
            final List<WidgetsEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new WidgetsEntity(
                        WidgetsByScreenUseCase.ScreenType.Companion.fromValue(_cursor.getString(_cursorIndexOfScreen)),
                        WidgetsByScreenUseCase.WidgetSpace.Companion.fromValue(_cursor.getString(_cursorIndexOfSpace)),
                        _cursor.getString(_cursorIndexOfResponse),
                        _cursor.getLong(_cursorIndexOfTimestamp)));
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when mapping a row throws.
            _cursor.close();
        }
    }
}
