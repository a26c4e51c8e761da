/*
 * Maps TaxEntity objects to and from rows of the SQLite table taxes through Room, and exposes each
 * read and write as an RxJava Single, Completable or Flowable. Writes bind entity fields to
 * numbered statement parameters in column order. Enums, lists and payment objects become text or
 * integers through the converter fields, and booleans become 1 or 0. Reads look up each column
 * index once and rebuild entities with the same converters in reverse. Each write here runs in a
 * database transaction when its stream is subscribed, while read queries are bound when the method
 * is called and run only on subscription.
 */
package app.tax.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RxRoom;

import ru.syredex.android.common.entities.Tax;
import ru.syredex.android.taxes.entities.TaxDetail;
import ru.syredex.android.taxes.entities.TaxPayInfo;
import ru.syredex.android.taxes.entities.TaxPaymentDescription;
import ru.syredex.android.taxes.entities.TaxPaymentFlow;

/**
 * Implements TaxDao against a single RoomDatabase. The constructor builds the insert and update
 * adapters and the shared delete statements once, and every call reuses them. Query methods
 * instead acquire a pooled RoomSQLiteQuery per call and hand it back when their callable is
 * finalized.
 */
public final class TaxDaoImpl implements TaxDao {
    /**
     * The database that every query, transaction and statement below runs against. It is set once
     * in the constructor and never replaced.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT OR REPLACE statement one entity at a time. Only insert uses it.
     */
    private final EntityInsertionAdapter<TaxEntity> __insertionAdapterOfTaxEntity;
    /**
     * The converter instances are created once per DAO and shared by both adapters and every read
     * path. A change to how a value is formatted on write must be matched by the parse call on
     * read, or stored rows will not come back as they went in.
     */
    private final TaxEntity.StatusConverter __statusConverter = new TaxEntity.StatusConverter();
    private final TaxEntity.TaxTypeConverter __typeConverter = new TaxEntity.TaxTypeConverter();
    private final TaxEntity.FoundByTypeConverter __foundByTypeConverter = new TaxEntity.FoundByTypeConverter();
    /**
     * Despite its field name, this instance handles the progress column, a list of TaxPayInfo,
     * through formatProgress and parseProgress.
     */
    private final TaxEntity.ProgressConverter __stringListConverter = new TaxEntity.ProgressConverter();
    private final TaxEntity.PaymentFlowConverter __paymentFlowConverter = new TaxEntity.PaymentFlowConverter();
    private final TaxEntity.PaymentDescriptionConverter __paymentDescriptionConverter = new TaxEntity.PaymentDescriptionConverter();
    private final TaxEntity.TaxDetailsConverter __detailsConverter = new TaxEntity.TaxDetailsConverter();
    /**
     * Converts the type of the nested TaxDocumentEntity for document_type. The document number is
     * stored as plain text and needs no converter.
     */
    private final TaxDocumentEntity.TypeConverters __documentTypeConverter = new TaxDocumentEntity.TypeConverters();
    /**
     * Binds all 24 columns, then the id a second time for the WHERE clause. Only update uses it.
     */
    private final EntityDeletionOrUpdateAdapter<TaxEntity> __updateAdapterOfTaxEntity;
    /**
     * Reusable DELETE for the rows of one document type and number. deleteByKey acquires it, binds
     * both values and releases it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDocument;
    /**
     * Reusable DELETE with no parameters that empties the taxes table. clear uses it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Wires each adapter and shared statement to the given database. No SQL runs here, because
     * Room compiles these statements only when they are first acquired.
     */
    public TaxDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaxEntity = new EntityInsertionAdapter<TaxEntity>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, SQLite deletes any existing row that would break a
                // uniqueness constraint and then inserts the new one. With _id as the key,
                // inserting two entities with the same id leaves the one that came later in the
                // list. The 24 names listed here fix the parameter numbers that bind uses below.
                return "INSERT OR REPLACE INTO `taxes` (`_id`,`position`,`parent_id`,`status`,`ordinance_number`,`type`,`type_text`,`full_name`,`found_by_type`,`amount`,`year`,`is_penalties`,`file_url`,`execution_completion_date`,`progress`,`details`,`is_partial_payment_available`,`min_partial_payment_amount`,`payment_flow`,`payment_description`,`is_paid_by_service`,`group_name`,`document_type`,`document_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaxEntity value) {
                // Parameter numbers are one-based and follow the column list in createQuery: 1 is
                // _id, 2 is position, and so on up to 24 for document_number. Adding or moving a
                // column means renumbering every later bind here and in the update adapter.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPosition());
                // parent_id is a nullable Long. A null binds SQL NULL rather than being unboxed,
                // which would throw a NullPointerException.
                if (value.getParentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getParentId());
                }
                // If the status converter returns null, column 4 is written as NULL. The read
                // paths then pass that NULL back to parseStatus as a Java null.
                final String _tmp = __statusConverter.formatStatus(value.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getOrdinanceNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrdinanceNumber());
                }
                // type and found_by_type have no NULL branch: whatever toValue returns is bound as
                // a number. On read, the value comes back through getInt and fromValue.
                stmt.bindLong(6, __typeConverter.toValue(value.getType()));
                if (value.getTypeText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeText());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFullName());
                }
                stmt.bindLong(9, __foundByTypeConverter.toValue(value.getFoundByType()));
                // amount is a primitive long and is always bound. year, unlike it, is stored as
                // text and may be NULL.
                stmt.bindLong(10, value.getAmount());
                if (value.getYear() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getYear());
                }
                // Booleans are stored as 1 for true and 0 for false. The read paths treat any
                // non-zero value as true.
                final int _tmp_1 = value.isPenalties() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.getFileUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileUrl());
                }
                if (value.getExecutionCompletionDate() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExecutionCompletionDate());
                }
                // progress, details, payment_flow and payment_description are each collapsed into
                // one text value by their converter. A whole list or object therefore sits in a
                // single column, and SQL cannot filter on its parts.
                final String _tmp_2 = __stringListConverter.formatProgress(value.getProgress());
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __detailsConverter.formatDetails(value.getDetails());
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                final int _tmp_4 = value.isPartialPaymentAvailable() ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                // min_partial_payment_amount is bound whether or not partial payment is available,
                // so a row always carries a number here.
                stmt.bindLong(18, value.getMinPartialPaymentAmount());
                final String _tmp_5 = __paymentFlowConverter.formatFlow(value.getPaymentFlow());
                if (_tmp_5 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_5);
                }
                final String _tmp_6 = __paymentDescriptionConverter.formatDescription(value.getPaymentDescription());
                if (_tmp_6 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_6);
                }
                final int _tmp_7 = value.isPaidByService() ? 1 : 0;
                stmt.bindLong(21, _tmp_7);
                if (value.getGroup() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getGroup());
                }
                // The document is an embedded object flattened into two columns. A null document
                // writes NULL to both document_type and document_number. The read paths always
                // build a TaxDocumentEntity, so such a row reads back with a non-null document
                // holding parseType's result for null and a null number.
                final TaxDocumentEntity _tmpDocumentEntity = value.getDocumentEntity();
                if (_tmpDocumentEntity != null) {
                    final String _tmp_8 = __documentTypeConverter.formatType(_tmpDocumentEntity.getType());
                    if (_tmp_8 == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmp_8);
                    }
                    if (_tmpDocumentEntity.getNumber() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpDocumentEntity.getNumber());
                    }
                } else {
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                }
            }
        };
        // The update adapter binds exactly like the insert adapter for parameters 1 to 24. Both
        // blocks must change together whenever a column is added, removed or reordered.
        this.__updateAdapterOfTaxEntity = new EntityDeletionOrUpdateAdapter<TaxEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT stops the statement and throws on a constraint conflict. In
                // update, that means setTransactionSuccessful is never reached, so the whole batch
                // rolls back. The SET list repeats the insert column order, and parameter 25 is
                // the key in the WHERE clause.
                return "UPDATE OR ABORT `taxes` SET `_id` = ?,`position` = ?,`parent_id` = ?,`status` = ?,`ordinance_number` = ?,`type` = ?,`type_text` = ?,`full_name` = ?,`found_by_type` = ?,`amount` = ?,`year` = ?,`is_penalties` = ?,`file_url` = ?,`execution_completion_date` = ?,`progress` = ?,`details` = ?,`is_partial_payment_available` = ?,`min_partial_payment_amount` = ?,`payment_flow` = ?,`payment_description` = ?,`is_paid_by_service` = ?,`group_name` = ?,`document_type` = ?,`document_number` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaxEntity value) {
                // Same numbering as the insert bind: parameter 1 rewrites _id with the entity's
                // own id, which parameter 25 also uses to locate the row.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getPosition());
                if (value.getParentId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getParentId());
                }
                final String _tmp = __statusConverter.formatStatus(value.getStatus());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getOrdinanceNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getOrdinanceNumber());
                }
                stmt.bindLong(6, __typeConverter.toValue(value.getType()));
                if (value.getTypeText() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTypeText());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFullName());
                }
                stmt.bindLong(9, __foundByTypeConverter.toValue(value.getFoundByType()));
                stmt.bindLong(10, value.getAmount());
                if (value.getYear() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getYear());
                }
                final int _tmp_1 = value.isPenalties() ? 1 : 0;
                stmt.bindLong(12, _tmp_1);
                if (value.getFileUrl() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getFileUrl());
                }
                if (value.getExecutionCompletionDate() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getExecutionCompletionDate());
                }
                final String _tmp_2 = __stringListConverter.formatProgress(value.getProgress());
                if (_tmp_2 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmp_2);
                }
                final String _tmp_3 = __detailsConverter.formatDetails(value.getDetails());
                if (_tmp_3 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, _tmp_3);
                }
                final int _tmp_4 = value.isPartialPaymentAvailable() ? 1 : 0;
                stmt.bindLong(17, _tmp_4);
                stmt.bindLong(18, value.getMinPartialPaymentAmount());
                final String _tmp_5 = __paymentFlowConverter.formatFlow(value.getPaymentFlow());
                if (_tmp_5 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, _tmp_5);
                }
                final String _tmp_6 = __paymentDescriptionConverter.formatDescription(value.getPaymentDescription());
                if (_tmp_6 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_6);
                }
                final int _tmp_7 = value.isPaidByService() ? 1 : 0;
                stmt.bindLong(21, _tmp_7);
                if (value.getGroup() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getGroup());
                }
                final TaxDocumentEntity _tmpDocumentEntity = value.getDocumentEntity();
                if (_tmpDocumentEntity != null) {
                    final String _tmp_8 = __documentTypeConverter.formatType(_tmpDocumentEntity.getType());
                    if (_tmp_8 == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmp_8);
                    }
                    if (_tmpDocumentEntity.getNumber() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpDocumentEntity.getNumber());
                    }
                } else {
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                }
                // The id is bound a second time for the WHERE clause, so each entity updates the
                // row whose _id equals its id. If no such row exists, the statement changes
                // nothing and raises no error.
                stmt.bindLong(25, value.getId());
            }
        };
        // The SQL text is fixed and only the two values change per call, so one compiled statement
        // can be reused by deleteByKey.
        this.__preparedStmtOfDeleteByDocument = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM taxes WHERE document_type = ? AND document_number = ?";
                return _query;
            }
        };
        // Takes no parameters, so each clear can reuse the same compiled statement unchanged.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM taxes";
                return _query;
            }
        };
    }

    /**
     * Nothing is written until the Single is subscribed, and each subscription inserts the whole
     * list again. It emits the row ids one per item in list order, so three entities give three
     * ids; an empty list emits an empty list.
     */
    @Override
    public Single<List<Long>> insert(final List<TaxEntity> items) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // The transaction makes the batch all-or-nothing. If any single insert throws,
                // setTransactionSuccessful is skipped, endTransaction rolls back the rows already
                // written, and the Single fails with that exception.
                __db.beginTransaction();
                try {
                    List<Long> _result = __insertionAdapterOfTaxEntity.insertAndReturnIdsList(items);
                    // Marks the transaction for commit only after every item was inserted.
                    // endTransaction alone would roll the batch back.
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Empties the table in its own transaction when subscribed. Completable.fromCallable ignores
     * the returned null, so the Completable just completes, or fails with the thrown exception.
     */
    @Override
    public Completable clear() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement is acquired before the transaction and released in the
                // finally block after endTransaction. This returns it for reuse even when the
                // delete throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                __db.beginTransaction();
                try {
                    // A modification of taxes inside a Room transaction lets Room's invalidation
                    // tracker notify observers, so a subscribed observeUnpaidCount re-runs and
                    // emits 0 after this.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        });
    }

    /**
     * Deletes the rows whose _id appears in ids. The SQL text depends on how many ids there are,
     * so a fresh statement is compiled on each subscription instead of using a shared one.
     */
    @Override
    public Completable delete(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM taxes WHERE _id IN (");
                // Example: three ids give "DELETE FROM taxes WHERE _id IN (?,?,?)", with
                // parameters 1 to 3 bound in list order. An empty list gives "IN ()", which SQLite
                // accepts and which matches no row.
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element binds NULL, and NULL never equals an _id, so it deletes
                    // nothing. A repeated id matches the same row, which is deleted once.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is fully bound before the transaction begins, so the transaction
                // covers only the single DELETE.
                __db.beginTransaction();
                try {
                    // The delete runs inside a transaction. The finally block below ends that
                    // transaction and then closes the statement compiled for this run.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Yields the number of 'notpaid' rows, with 'paid_partially' rows excluded. The query goes
     * through RxRoom.createFlowable with the taxes table listed.
     */
    @Override
    public Flowable<Integer> observeUnpaidCount() {
        // Only the exact literal 'notpaid' is counted. It has to match the text the status
        // converter writes for that status, or such rows are not counted.
        final String _sql = "SELECT count(*) FROM taxes WHERE status = 'notpaid'";
        // The statement is taken from Room's query pool with zero arguments when the method is
        // called, and every re-run of the Flowable reuses it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The false argument means the query does not run in a transaction. Room emits the count
        // on subscription and runs the callable again whenever the taxes table is invalidated, for
        // example after insert, update, clear or any delete here.
        return RxRoom.createFlowable(__db, false, new String[]{"taxes"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // count(*) without GROUP BY yields exactly one row, so moveToFirst succeeds and
                // the value read is the count, which is 0 for an empty table.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to Room only when this callable is
                // garbage-collected. That lets the Flowable keep re-running the same query as long
                // as it is held.
                _statement.release();
            }
        });
    }

    /**
     * Loads one entity by id and fails with an EmptyResultSetException when no row has that id.
     */
    @Override
    public Single<TaxEntity> getById(final long id) {
        // The id is bound right away, so the returned Single carries a fixed query. Subscribing
        // again re-reads whatever row currently has that id.
        final String _sql = "SELECT * FROM taxes WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // createSingle runs the callable on subscription, and an exception it throws, including
        // the one for a missing row, reaches the subscriber as an error.
        return RxRoom.createSingle(new Callable<TaxEntity>() {
            @Override
            public TaxEntity call() throws Exception {
                // The cursor is closed in the finally block whether mapping finishes or throws,
                // for example from a converter.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each column index is resolved by name once before reading.
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                    // such as after a schema change renames it.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    final TaxEntity _result;
                    // Only the first row is read. With _id as the key there is at most one, and
                    // any further rows would be ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        // Nullable columns are checked with isNull before getLong or getString, so
                        // a NULL parent_id stays null instead of turning into 0.
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        // parseStatus receives null when the column is NULL. What status the
                        // entity gets then is up to the converter.
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        // type is read with getInt and no isNull check, and the integer goes
                        // straight to fromValue, matching the insert side, which always binds a
                        // number.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        // Any non-zero integer reads as true, so a 2 written by other code is
                        // treated the same as 1.
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // The stored text, or null for NULL, goes to parseProgress, which reverses
                        // the formatProgress call made in the insert and update adapters.
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        // The payment flow is rebuilt from its text column by parseFlow, and a
                        // NULL column passes null to it.
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        // The two document columns are read separately and recombined into one
                        // embedded object, reversing the flattening in bind.
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        // Built unconditionally, so a read entity's document is never null, even
                        // when both columns are NULL.
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Constructor order differs from column order: the document is tenth,
                        // between found-by type and amount, and group comes last. Every read
                        // method passes the same sequence, so any change to TaxEntity's
                        // constructor has to be made in each of them.
                        _result = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                    } else {
                        _result = null;
                    }
                    // A missing id ends in an EmptyResultSetException, not a null result. The
                    // message holds the SQL with its "?" placeholder, so the id that was asked for
                    // does not appear in it.
                    if (_result == null) {
                        throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
     * Reads the 'notpaid' count once per subscription, instead of following the table like
     * observeUnpaidCount. Rows with 'paid_partially' are left out, so the count can differ from
     * the size of getUnpaid. With two 'notpaid' rows and one 'paid_partially' row, this emits 2
     * while getUnpaid emits three entities.
     */
    @Override
    public Single<Integer> getUnpaidCount() {
        final String _sql = "SELECT count(*) FROM taxes WHERE status = 'notpaid'";
        // Acquired at call time with no arguments, and reused by every subscription to the
        // returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // Reading column 0 by position is enough because the query selects a single value.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // This throws an EmptyResultSetException when there is no row or the value is
                    // NULL, where observeUnpaidCount returns null instead. The message carries the
                    // SQL text only.
                    if (_result == null) {
                        throw new androidx.room.EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Hands the pooled query back once this callable is garbage-collected, so the same
                // Single can be subscribed many times before that.
                _statement.release();
            }
        });
    }

    /**
     * Updates each entity's row, found by its id, in one transaction on subscription. It completes
     * without reporting how many rows changed, so an id with no row goes unnoticed.
     */
    @Override
    public Completable update(final List<TaxEntity> items) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple binds and runs the update statement once per item in list
                    // order. An empty list runs nothing and still commits.
                    __updateAdapterOfTaxEntity.handleMultiple(items);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<TaxEntity>> getAll() {
        // There is no ORDER BY, so the list order is whatever SQLite returns. A caller that needs
        // the position order has to sort by position itself.
        final String _sql = "SELECT * FROM taxes";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits a list that may be empty. Unlike getById, finding no rows is not an error here.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                // Runs the fixed SELECT bound at call time each time the Single is subscribed, so
                // a second subscription sees rows written since the first.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Pre-sized to the row count so adding the entities does not grow the list
                    // again.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop body runs zero times for an empty table.
                    while(_cursor.moveToNext()) {
                        final TaxEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        // Same progress decoding as in getById: null text goes to parseProgress
                        // unchanged.
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        // is_paid_by_service follows the same rule as the other flags: 0 reads as
                        // false and any other integer as true.
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        // As in getById, a document object is built for every row, even when both
                        // document columns are NULL.
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Each row becomes its own TaxEntity. parent_id is only copied, and no
                        // parent or child entities are linked here, so the list stays flat.
                        _item = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releases the statement when this callable is collected, not after each run,
                // because every subscription reuses the same query.
                _statement.release();
            }
        });
    }

    /**
     * Loads the rows whose ids are in taxIds. The SQL and its bindings are fixed when this method
     * is called, so later changes to the list do not affect the query, and re-subscribing re-reads
     * those same ids.
     */
    @Override
    public Single<List<TaxEntity>> getByIds(final List<Long> taxIds) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM taxes WHERE _id IN (");
        final int _inputSize = taxIds.size();
        // Example: ids [7, 9] produce "SELECT * FROM taxes WHERE _id IN (?,?)", with 7 bound to
        // parameter 1 and 9 to parameter 2. An empty list gives "IN ()" and an empty result.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the list size, and the pooled statement is acquired with that
        // count so every placeholder gets a binding.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : taxIds) {
            // A null id binds NULL and matches nothing. Ids with no row are skipped without error,
            // so the result can be shorter than taxIds, and a repeated id still yields one entity
            // for its row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Nothing runs until subscription, and an empty match emits an empty list rather than
        // failing.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Result order follows SQLite, not the order of taxIds. A caller that pairs
                    // results with its input has to match them by id.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TaxEntity _item_1;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Mapping here is identical to getAll and getById, so the three must be
                        // changed together whenever a column changes.
                        _item_1 = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query, bound with this call's ids, returns to Room only when this
                // callable is garbage-collected.
                _statement.release();
            }
        });
    }

    /**
     * docType is compared against the stored document_type text as given. It therefore has to be
     * in the form the document type converter writes, not a Tax.Document.Type value.
     */
    @Override
    public Single<List<TaxEntity>> findByKey(final String docType, final String docNumber) {
        // A row matches only when both document_type and document_number equal the given strings.
        final String _sql = "SELECT * FROM taxes WHERE document_type = ? AND document_number = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds NULL. In SQL "column = NULL" is never true, so a null docType or
        // docNumber always yields an empty list, even for rows whose columns are NULL.
        if (docType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docType);
        }
        _argIndex = 2;
        if (docNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docNumber);
        }
        // Emits the matching rows or an empty list. The arguments were captured when the method
        // was called, so each subscription repeats the same lookup.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Sized from the cursor's row count. For a document with no rows, the loop
                    // below never runs and an empty list is returned.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TaxEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Entities are built exactly as in getAll; only the WHERE clause differs.
                        _item = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Releasing here, not after each run, keeps the two bound document arguments
                // available for every re-subscription.
                _statement.release();
            }
        });
    }

    /**
     * Deletes every row of one document, matched the same way as findByKey. A null argument
     * matches nothing, so nothing is deleted.
     */
    @Override
    public Completable deleteByKey(final String docType, final String docNumber) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands back the shared compiled statement when it is free, or compiles a
                // fresh one if another call holds it. Concurrent deletes therefore do not
                // overwrite each other's bindings.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDocument.acquire();
                int _argIndex = 1;
                if (docType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, docType);
                }
                _argIndex = 2;
                if (docNumber == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, docNumber);
                }
                // Arguments are bound before the transaction begins. If the delete throws, the
                // transaction rolls back and the finally block still releases the statement.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Releasing after endTransaction frees the shared statement for the next
                    // deleteByKey. A fresh statement made under contention is not kept for reuse.
                    __preparedStmtOfDeleteByDocument.release(_stmt);
                }
            }
        });
    }

    /**
     * Delegates to the default method on TaxDao.DefaultImpls, passing this DAO. Its behaviour is
     * defined there, not by SQL in this class.
     */
    @Override
    public Completable deleteByIds(final List<Long> taxIds) {
        return TaxDao.DefaultImpls.deleteByIds(this, taxIds);
    }

    @Override
    public Single<List<TaxEntity>> findUnpaidByKey(final String docType, final String docNumber) {
        // Narrows findByKey to rows whose status text is 'notpaid' or 'paid_partially'. The
        // parentheses keep the OR inside the AND; without them, every 'paid_partially' row would
        // match regardless of document.
        final String _sql = "SELECT * FROM taxes WHERE document_type = ? AND document_number = ? AND (status = 'notpaid' OR status = 'paid_partially')";
        // Two arguments, docType then docNumber. The status literals are part of the SQL text and
        // are not bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (docType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docType);
        }
        _argIndex = 2;
        if (docNumber == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, docNumber);
        }
        // Null arguments and empty results behave as in findByKey: a null gives an empty list, not
        // an error.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Only unpaid or partially paid rows of the one document reach this loop, so
                    // the list can be empty even when findByKey returns rows.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TaxEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        // Each status read here should be one of the two filtered values, but it
                        // still passes through parseStatus like every other read path.
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Same entity construction as the other list reads, so one constructor
                        // change has to be repeated here.
                        _item = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Keeps the two document arguments bound until the callable is collected, then
                // returns the query to Room's pool.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<TaxEntity>> getUnpaid() {
        // Applies the same status filter as findUnpaidByKey across all documents. With no other
        // condition here, the parentheses change nothing.
        final String _sql = "SELECT * FROM taxes WHERE (status = 'notpaid' OR status = 'paid_partially')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits every unpaid or partially paid row once per subscription, in SQLite's order, and
        // an empty list when there are none.
        return RxRoom.createSingle(new Callable<List<TaxEntity>>() {
            @Override
            public List<TaxEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinance_number");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfTypeText = CursorUtil.getColumnIndexOrThrow(_cursor, "type_text");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfFoundByType = CursorUtil.getColumnIndexOrThrow(_cursor, "found_by_type");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
                    final int _cursorIndexOfIsPenalties = CursorUtil.getColumnIndexOrThrow(_cursor, "is_penalties");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfExecutionCompletionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "execution_completion_date");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
                    final int _cursorIndexOfIsPartialPaymentAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_partial_payment_available");
                    final int _cursorIndexOfMinPartialPaymentAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "min_partial_payment_amount");
                    final int _cursorIndexOfPaymentFlow = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_flow");
                    final int _cursorIndexOfPaymentDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_description");
                    final int _cursorIndexOfIsPaidByService = CursorUtil.getColumnIndexOrThrow(_cursor, "is_paid_by_service");
                    final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
                    final int _cursorIndexOfDocumentType = CursorUtil.getColumnIndexOrThrow(_cursor, "document_type");
                    final int _cursorIndexOfDocumentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "document_number");
                    // Pre-sized to the number of unpaid rows, which can be larger than
                    // getUnpaidCount because 'paid_partially' rows are included here.
                    final List<TaxEntity> _result = new ArrayList<TaxEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TaxEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpPosition;
                        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
                        final Long _tmpParentId;
                        if (_cursor.isNull(_cursorIndexOfParentId)) {
                            _tmpParentId = null;
                        } else {
                            _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final Tax.Status _tmpStatus;
                        _tmpStatus = __statusConverter.parseStatus(_tmp);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        final Tax.Type _tmpType;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
                        // The type column is an integer read without a NULL check and decoded by
                        // fromValue, as on every read path.
                        _tmpType = __typeConverter.fromValue(_tmp_1);
                        final String _tmpTypeText;
                        if (_cursor.isNull(_cursorIndexOfTypeText)) {
                            _tmpTypeText = null;
                        } else {
                            _tmpTypeText = _cursor.getString(_cursorIndexOfTypeText);
                        }
                        final String _tmpFullName;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFullName = null;
                        } else {
                            _tmpFullName = _cursor.getString(_cursorIndexOfFullName);
                        }
                        final Tax.FoundByType _tmpFoundByType;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfFoundByType);
                        _tmpFoundByType = __foundByTypeConverter.fromValue(_tmp_2);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final String _tmpYear;
                        if (_cursor.isNull(_cursorIndexOfYear)) {
                            _tmpYear = null;
                        } else {
                            _tmpYear = _cursor.getString(_cursorIndexOfYear);
                        }
                        final boolean _tmpIsPenalties;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPenalties);
                        _tmpIsPenalties = _tmp_3 != 0;
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpExecutionCompletionDate;
                        if (_cursor.isNull(_cursorIndexOfExecutionCompletionDate)) {
                            _tmpExecutionCompletionDate = null;
                        } else {
                            _tmpExecutionCompletionDate = _cursor.getString(_cursorIndexOfExecutionCompletionDate);
                        }
                        final List<TaxPayInfo> _tmpProgress;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.parseProgress(_tmp_4);
                        final List<TaxDetail> _tmpDetails;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfDetails)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfDetails);
                        }
                        // details text is decoded by parseDetails into a list of TaxDetail, and
                        // null text is passed through unchanged.
                        _tmpDetails = __detailsConverter.parseDetails(_tmp_5);
                        final boolean _tmpIsPartialPaymentAvailable;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsPartialPaymentAvailable);
                        _tmpIsPartialPaymentAvailable = _tmp_6 != 0;
                        final long _tmpMinPartialPaymentAmount;
                        _tmpMinPartialPaymentAmount = _cursor.getLong(_cursorIndexOfMinPartialPaymentAmount);
                        final TaxPaymentFlow _tmpPaymentFlow;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfPaymentFlow)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfPaymentFlow);
                        }
                        _tmpPaymentFlow = __paymentFlowConverter.parseFlow(_tmp_7);
                        final TaxPaymentDescription _tmpPaymentDescription;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfPaymentDescription)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfPaymentDescription);
                        }
                        _tmpPaymentDescription = __paymentDescriptionConverter.parseDescription(_tmp_8);
                        final boolean _tmpIsPaidByService;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsPaidByService);
                        _tmpIsPaidByService = _tmp_9 != 0;
                        final String _tmpGroup;
                        if (_cursor.isNull(_cursorIndexOfGroupName)) {
                            _tmpGroup = null;
                        } else {
                            _tmpGroup = _cursor.getString(_cursorIndexOfGroupName);
                        }
                        final TaxDocumentEntity _tmpDocumentEntity;
                        final Tax.Document.Type _tmpType_1;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfDocumentType)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfDocumentType);
                        }
                        _tmpType_1 = __documentTypeConverter.parseType(_tmp_10);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfDocumentNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfDocumentNumber);
                        }
                        _tmpDocumentEntity = new TaxDocumentEntity(_tmpType_1,_tmpNumber);
                        // Each unpaid row becomes an entity built in the same argument order as
                        // the other reads.
                        _item = new TaxEntity(_tmpId,_tmpPosition,_tmpParentId,_tmpStatus,_tmpOrdinanceNumber,_tmpType,_tmpTypeText,_tmpFullName,_tmpFoundByType,_tmpDocumentEntity,_tmpAmount,_tmpYear,_tmpIsPenalties,_tmpFileUrl,_tmpExecutionCompletionDate,_tmpProgress,_tmpDetails,_tmpIsPartialPaymentAvailable,_tmpMinPartialPaymentAmount,_tmpPaymentFlow,_tmpPaymentDescription,_tmpIsPaidByService,_tmpGroup);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement has no arguments and is reused for every subscription until this
                // callable is collected.
                _statement.release();
            }
        });
    }

    /**
     * Returns no converter classes for Room to supply, since every converter this class uses is
     * created directly as a field above.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
