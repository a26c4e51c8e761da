/*
 * Reads and writes stored taxes in the taxes_united table through Room. Writes go through the
 * insertion adapter and the shared delete statement built in the constructor, and they run at once
 * inside a transaction. Reads and the per-document delete are wrapped in Rx types and run their
 * SQL only on subscription. Each read binds its arguments when its method is called and turns rows
 * into entities through __readList. That method applies the same three converters the insert uses,
 * so a value written by formatType, formatProgress or formatDetails is read back by the matching
 * parse call.
 */
package taxdomain;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.tax.dao.TaxDocumentEntity;
import app.tax.dao.TaxEntity;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link TaxUnitedDao} over the `taxes_united` table, in the shape
 * room-compiler generates. history and details are stored as JSON text with the converters the
 * taxes table uses; the document is split into document_type and document_number.
 */
public final class TaxUnitedDaoImpl implements TaxUnitedDao {
    /**
     * All statements and transactions of this DAO run on this database.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<TaxUnitedEntity> __insertionAdapterOfTaxUnitedEntity;

    /**
     * This one compiled DELETE statement is reused across deleteAll calls, so each acquire must be
     * paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * The converters are created once per DAO and used both by the insert binding and by
     * __readList, so the text written and the text parsed go through the same converter instances.
     */
    private final TaxEntity.ProgressConverter __historyConverter = new TaxEntity.ProgressConverter();

    private final TaxEntity.TaxDetailsConverter __detailsConverter = new TaxEntity.TaxDetailsConverter();

    private final TaxDocumentEntity.TypeConverters __documentTypeConverter = new TaxDocumentEntity.TypeConverters();

    public TaxUnitedDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaxUnitedEntity = new EntityInsertionAdapter<TaxUnitedEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR REPLACE, a row whose _id conflicts with a stored one replaces it instead
                // of failing the insert. If one list holds two items with id 7, the later one is
                // the row that remains.
                return "INSERT OR REPLACE INTO `taxes_united` (`_id`,`description`,`amount`,`amount_upcoming`,`history`,`details`,`document_type`,`document_number`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final TaxUnitedEntity entity) {
                // Bind indexes 1 to 8 follow the column list of the query above, so a new column
                // means changing both places.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getDescription());
                statement.bindLong(3, entity.getAmount());
                // amount_upcoming is the one nullable value, and a null is stored as SQL NULL
                // rather than as a number.
                if (entity.getAmountUpcoming() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getAmountUpcoming());
                }
                statement.bindString(5, __historyConverter.formatProgress(entity.getHistory()));
                statement.bindString(6, __detailsConverter.formatDetails(entity.getDetails()));
                // The document is split into two columns. Its type is stored as the converter's
                // text, which is the form that getByDocument and deleteByDocument must be given.
                statement.bindString(7, __documentTypeConverter.formatType(entity.getDocument().getType()));
                statement.bindString(8, entity.getDocument().getNumber());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM taxes_united";
            }
        };
    }

    @Override
    public void insertAll(final List<TaxUnitedEntity> items) {
        // This is Room's check that the call is not inside a suspending transaction, which this
        // blocking method cannot join.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any insert throws, endTransaction runs without
        // setTransactionSuccessful and none of the rows are kept. An empty list commits nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTaxUnitedEntity.insert(items);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The shared statement is released in the outer finally, so it goes back to its pool even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public Single<List<TaxUnitedEntity>> getAll() {
        // The query is taken from Room's pool here, when getAll is called, and not when the Single
        // is subscribed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxes_united", 0);
        // createSingle runs the callable on each subscription and delivers its result or its
        // exception.
        return RxRoom.createSingle(new Callable<List<TaxUnitedEntity>>() {
            @Override
            public List<TaxUnitedEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                // The pooled query is given back only when the callable is garbage collected, so
                // the Single can be subscribed more than once and rerun the same query.
                _statement.release();
            }
        });
    }

    @Override
    public Completable deleteByDocument(final String docType, final String docNumber) {
        // Nothing runs until subscription, and the callable compiles a fresh statement on each run
        // instead of using a shared one.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __db.compileStatement("DELETE FROM taxes_united WHERE document_type = ? AND document_number = ?");
                _stmt.bindString(1, docType);
                _stmt.bindString(2, docNumber);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                // The callable is typed Void, so the null it returns only signals completion.
                return null;
            }
        });
    }

    @Override
    public Single<List<TaxUnitedEntity>> getByDocument(final String docType, final String docNumber) {
        // Both arguments are bound now, not at subscription. They must be the stored forms: the
        // type text from formatType and the raw number.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxes_united WHERE document_type = ? AND document_number = ?", 2);
        _statement.bindString(1, docType);
        _statement.bindString(2, docNumber);
        return RxRoom.createSingle(new Callable<List<TaxUnitedEntity>>() {
            @Override
            public List<TaxUnitedEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<TaxUnitedEntity> getByRequestId(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM taxes_united WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<TaxUnitedEntity>() {
            @Override
            public TaxUnitedEntity call() throws Exception {
                // The whole result is read through the common row reader, and only its first row
                // is used.
                final List<TaxUnitedEntity> _list = __readList(_statement);
                if (_list.isEmpty()) {
                    // When no row has the id, the Single fails with EmptyResultSetException naming
                    // the SQL instead of emitting null.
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

    // Columns are looked up by name, so the table's column order does not matter.
    private List<TaxUnitedEntity> __readList(final RoomSQLiteQuery _statement) {
        // The query runs with no cancellation signal, and the cursor is closed in the finally
        // below whatever happens.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column makes getColumnIndexOrThrow throw, which fails the read before any
            // row is built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfAmountUpcoming = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_upcoming");
            final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
            final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
            final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
            final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
            // The list is sized to the row count, and an empty table gives an empty list.
            final List<TaxUnitedEntity> _result = new ArrayList<TaxUnitedEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // getLong on a NULL column returns 0, so the isNull check is what keeps a missing
                // upcoming amount null rather than 0.
                final Long _tmpAmountUpcoming = _cursor.isNull(_cursorIndexOfAmountUpcoming) ? null : _cursor.getLong(_cursorIndexOfAmountUpcoming);
                // The document is rebuilt from its two columns, with the stored type text parsed
                // back into its type.
                final TaxDocumentEntity _tmpDocument = new TaxDocumentEntity(
                        __documentTypeConverter.parseType(_cursor.getString(_cursorIndexOfDocumentType)),
                        _cursor.getString(_cursorIndexOfDocumentNumber));
                _result.add(new TaxUnitedEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfDescription),
                        _tmpDocument,
                        _cursor.getLong(_cursorIndexOfAmount),
                        _tmpAmountUpcoming,
                        __historyConverter.parseProgress(_cursor.getString(_cursorIndexOfHistory)),
                        __detailsConverter.parseDetails(_cursor.getString(_cursorIndexOfDetails))));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
