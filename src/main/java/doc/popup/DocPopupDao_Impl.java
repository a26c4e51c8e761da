/*
 * Implements DocPopupDao on Room: insert and update bind each entity through the one shared column
 * binder, and both reads map rows through one cursor reader, so a column change touches those two
 * places and the SQL strings. Screen and document type pass through converters to and from stored
 * strings. Writes run in a transaction inside a Completable and reads inside an RxRoom Single, so
 * no database work happens until subscription.
 */
package doc.popup;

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

import ru.syredex.android.common.entities.Document;
import ru.syredex.android.common.utils.Screen;

/**
 * Room access to the popups_doc table, in the shape of the other DAO implementations. The popup's
 * document is stored in doc_type and doc_number.
 */
public final class DocPopupDao_Impl implements DocPopupDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<DocPopupEntity> __insertionAdapterOfDocPopupEntity;

    private final EntityDeletionOrUpdateAdapter<DocPopupEntity> __updateAdapterOfDocPopupEntity;

    private final DocPopupEntity.ScreenConverter __screenConverter = new DocPopupEntity.ScreenConverter();

    private final DocumentEntity.DocumentConverter __documentConverter = new DocumentEntity.DocumentConverter();

    /**
     * Shared so each delete reuses one compiled statement; deleteByScreen acquires it per run and
     * hands it back in its finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByScreen;

    public DocPopupDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDocPopupEntity = new EntityInsertionAdapter<DocPopupEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: an entity whose _id is already stored replaces that row,
                // is_shown included, so re-inserting a popup already shown sets the flag to
                // whatever the entity carries.
                return "INSERT OR REPLACE INTO `popups_doc` (`_id`,`screen`,`content`,`is_shown`,`doc_type`,`doc_number`,`event_on_show`,`event_on_close`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocPopupEntity value) {
                __bindColumns(stmt, value);
            }
        };
        this.__updateAdapterOfDocPopupEntity = new EntityDeletionOrUpdateAdapter<DocPopupEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT matches by _id; an entity whose _id is not stored changes no row
                // and raises no error.
                return "UPDATE OR ABORT `popups_doc` SET `_id` = ?,`screen` = ?,`content` = ?,`is_shown` = ?,`doc_type` = ?,`doc_number` = ?,`event_on_show` = ?,`event_on_close` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DocPopupEntity value) {
                __bindColumns(stmt, value);
                // Position 9 is the WHERE _id, after the eight SET values; _id is set to itself,
                // so an update never moves a row to another id.
                stmt.bindString(9, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByScreen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM popups_doc WHERE screen = ?";
            }
        };
    }

    // Positions 1 to 8 follow the column list of the insert and of the update's SET.
    private void __bindColumns(SupportSQLiteStatement stmt, DocPopupEntity value) {
        // id, screen and content go through bindString, which rejects null, so these three, and
        // the converted screen value, must be non-null on every entity.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, __screenConverter.toValue(value.getScreen()));
        stmt.bindString(3, value.getContent());
        stmt.bindLong(4, value.isShown() ? 1 : 0);
        // The document is read without a null check, so each entity must carry a DocumentEntity;
        // only its type and number may be null, and then they become SQL NULL.
        final DocumentEntity _document = value.getDocEntity();
        if (_document.getType() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, __documentConverter.toValue(_document.getType()));
        }
        if (_document.getNumber() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, _document.getNumber());
        }
        if (value.getEventOnShow() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getEventOnShow());
        }
        if (value.getEventOnClose() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getEventOnClose());
        }
    }

    @Override
    public Completable insert(final List<DocPopupEntity> popups) {
        // The whole list goes in one transaction: if one row throws, endTransaction runs without
        // setTransactionSuccessful and every row of the call is rolled back.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfDocPopupEntity.insert(popups);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final List<DocPopupEntity> popups) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the UPDATE once per entity; its count of changed rows is
                    // dropped.
                    __updateAdapterOfDocPopupEntity.handleMultiple(popups);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<DocPopupEntity>> getByScreen(final String screen) {
        // The query is acquired and bound when the Single is built, not on subscription, and
        // released only in finalize, so the same Single can be subscribed more than once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM popups_doc WHERE screen = ?", 1);
        // A null screen binds NULL, and screen = NULL is never true in SQL, so the Single emits an
        // empty list.
        if (screen == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, screen);
        }
        return RxRoom.createSingle(new Callable<List<DocPopupEntity>>() {
            @Override
            public List<DocPopupEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<DocPopupEntity>> getByDocument(final String screen, final String docType, final String docNumber) {
        // The loop binds positions 1 to 3 as screen, docType, docNumber; a null in any of them
        // matches nothing, so popups stored without a document type or number are never returned
        // here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM popups_doc WHERE screen = ? AND doc_type = ? AND doc_number = ?", 3);
        final String[] _args = new String[]{screen, docType, docNumber};
        for (int _i = 0; _i < _args.length; _i++) {
            if (_args[_i] == null) {
                _statement.bindNull(_i + 1);
            } else {
                _statement.bindString(_i + 1, _args[_i]);
            }
        }
        return RxRoom.createSingle(new Callable<List<DocPopupEntity>>() {
            @Override
            public List<DocPopupEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable deleteByScreen(final String screen) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquired and bound inside the callable, so each subscription binds its own
                // screen; the finally releases it even when the delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByScreen.acquire();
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
                    __preparedStmtOfDeleteByScreen.release(_stmt);
                }
            }
        });
    }

    private List<DocPopupEntity> __readList(final RoomSQLiteQuery _statement) {
        // The cursor is closed in the finally, even when a column lookup or a converter throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so SELECT * works whatever the table's column order;
            // a missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfIsShown = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shown");
            final int _cursorIndexOfDocType = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_type");
            final int _cursorIndexOfDocNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "doc_number");
            final int _cursorIndexOfEventOnShow = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_show");
            final int _cursorIndexOfEventOnClose = CursorUtil.getColumnIndexOrThrow(_cursor, "event_on_close");
            final List<DocPopupEntity> _result = new ArrayList<DocPopupEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpId = _cursor.getString(_cursorIndexOfId);
                final Screen _tmpScreen = __screenConverter.fromValue(_cursor.getString(_cursorIndexOfScreen));
                final String _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final boolean _tmpIsShown = _cursor.getInt(_cursorIndexOfIsShown) != 0;
                // A NULL doc_type stays null without reaching the converter.
                final Document.Type _tmpDocType = _cursor.isNull(_cursorIndexOfDocType) ? null : __documentConverter.fromValue(_cursor.getString(_cursorIndexOfDocType));
                final String _tmpDocNumber = _cursor.isNull(_cursorIndexOfDocNumber) ? null : _cursor.getString(_cursorIndexOfDocNumber);
                final String _tmpEventOnShow = _cursor.isNull(_cursorIndexOfEventOnShow) ? null : _cursor.getString(_cursorIndexOfEventOnShow);
                final String _tmpEventOnClose = _cursor.isNull(_cursorIndexOfEventOnClose) ? null : _cursor.getString(_cursorIndexOfEventOnClose);
                // A DocumentEntity is built for every row, even with both document columns NULL,
                // so a read entity can be written back through __bindColumns.
                _result.add(new DocPopupEntity(_tmpId, _tmpScreen, new DocumentEntity(_tmpDocType, _tmpDocNumber), _tmpContent, _tmpIsShown, _tmpEventOnShow, _tmpEventOnClose));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
