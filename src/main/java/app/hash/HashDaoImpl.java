/*
 * Implements HashDao against a Room database with hand-written SQL over the hash table. Each
 * lookup takes a pooled RoomSQLiteQuery and binds its key when the method is called. It then wraps
 * a Callable in a Single that opens a cursor on subscription, maps the columns into a HashEntity
 * and sets the row id afterwards. Writes go through one EntityInsertionAdapter built in the
 * constructor and run inside a transaction. The single-row finders fail with
 * EmptyResultSetException when nothing matches, whereas getAll emits an empty list.
 */
package app.hash;

import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class HashDaoImpl implements HashDao {
    /**
     * Shared by every query and by the insertion adapter; all cursors and the insert transaction
     * run on it.
     */
    private final RoomDatabase database;
    /**
     * Created once per DAO instance; it holds the INSERT statement text below and binds HashEntity
     * fields into it for each row.
     */
    private final EntityInsertionAdapter __insertionAdapterOfHashEntity;

    public HashDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfHashEntity = new EntityInsertionAdapter(__db) {
            // SQL statement used for every inserted row
            @Override
            public String createQuery() {
                // Placeholders 1 to 6 follow the column list, so bind() must use the same order.
                // OR REPLACE means a row that clashes with a unique or primary key is deleted and
                // the new one is written. nullif turns an entity id of 0 into NULL, so an entity
                // whose id was never set is written without an explicit _id, while a nonzero id
                // targets that row.
                return "INSERT OR REPLACE INTO `hash` (`transport_id`,`dl_id`,`inn_id`,`type`,`version`,`_id`) VALUES (?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object entity) {
                // Bridge for the untyped adapter; an entity that is not a HashEntity fails here
                // with ClassCastException.
                bind(stmt, (HashEntity) entity);
            }

            public void bind(SupportSQLiteStatement stmt, HashEntity entity) {
                // Each nullable field is bound as SQL NULL when absent, since bindLong and
                // bindString take no null; for example, a null transport id leaves column 1 NULL
                // rather than 0.
                if (entity.getTransportId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.getTransportId().longValue());
                }
                if (entity.getDlId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.getDlId().longValue());
                }
                if (entity.getInnId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, entity.getInnId().longValue());
                }
                if (entity.getType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getType());
                }
                if (entity.getVersion() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getVersion());
                }
                // Bound with no null check; 0 becomes NULL through nullif in the statement, and
                // any other value is written as the _id.
                stmt.bindLong(6, entity.getEntityId());
            }
        };
    }

    public static List getEmptyList() {
        // Collections.emptyList is immutable, so callers that add to the result get
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public Single<HashEntity> findByDlId(long dl_id) {
        // The statement is taken from RoomSQLiteQuery's shared pool and its key is bound now, at
        // call time rather than at subscription; it goes back to the pool only in finalize below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hash WHERE dl_id = ?", 1);
        _statement.bindLong(1, dl_id);
        // createSingle defers call() until subscription; every subscriber re-runs the query with
        // the same bound dl_id, and exceptions from call() reach subscribers as onError.
        return RxRoom.createSingle(new Callable<HashEntity>() {
            @Override
            protected void finalize() {
                // Runs only when the Callable is garbage-collected, so the pooled statement stays
                // held for as long as the Single is reachable.
                _statement.release();
            }

            @Override
            public HashEntity call() {
                HashEntity _result;
                // false asks DBUtil not to copy the cursor, and null passes no cancellation
                // signal; the cursor is closed in finally on every path, including the throw
                // below.
                Cursor _cursor = DBUtil.query(HashDaoImpl.this.database, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails with IllegalArgumentException if a column is
                    // absent, so a table lacking any of these six columns breaks every read.
                    int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
                    int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
                    int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // Only the first row is mapped; the query has no ORDER BY, so if several rows
                    // share a dl_id, which one comes back is not fixed.
                    if (_cursor.moveToFirst()) {
                        // isNull is checked first so that a NULL column maps to a null Long
                        // instead of whatever getLong returns for NULL.
                        Long _tmpTransportId = _cursor.isNull(_cursorIndexOfTransportId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTransportId));
                        Long _tmpDlId = _cursor.isNull(_cursorIndexOfDlId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDlId));
                        Long _tmpInnId = _cursor.isNull(_cursorIndexOfInnId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInnId));
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        _result = new HashEntity(_tmpTransportId, _tmpDlId, _tmpInnId, _tmpType, _tmpVersion);
                        // The id is not a constructor argument, so it is set after construction
                        // from the _id column.
                        _result.setEntityId(_cursor.getLong(_cursorIndexOfEntityId));
                    } else {
                        _result = null;
                    }
                    // No matching row is an error, not a null result: EmptyResultSetException is
                    // thrown with _statement.getSql() appended to the message.
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Single<HashEntity> findByTransportId(long transport_id) {
        // Same flow as findByDlId, keyed on transport_id; a missing row again ends in
        // EmptyResultSetException rather than a null item.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hash WHERE transport_id = ?", 1);
        _statement.bindLong(1, transport_id);
        return RxRoom.createSingle(new Callable<HashEntity>() {
            @Override
            public HashEntity call() {
                HashEntity _result;
                Cursor _cursor = DBUtil.query(HashDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
                    int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
                    int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // First row only; with duplicate transport_id values, the row chosen is not
                    // fixed by the query.
                    if (_cursor.moveToFirst()) {
                        Long _tmpTransportId = _cursor.isNull(_cursorIndexOfTransportId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTransportId));
                        Long _tmpDlId = _cursor.isNull(_cursorIndexOfDlId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDlId));
                        Long _tmpInnId = _cursor.isNull(_cursorIndexOfInnId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInnId));
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        _result = new HashEntity(_tmpTransportId, _tmpDlId, _tmpInnId, _tmpType, _tmpVersion);
                        _result.setEntityId(_cursor.getLong(_cursorIndexOfEntityId));
                    } else {
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled statement once the Callable is collected, as in findByDlId.
                _statement.release();
            }
        });
    }

    @Override
    public Single<HashEntity> findByInnId(long inn_id) {
        // Same flow as findByDlId, keyed on inn_id, with the statement held until finalize.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hash WHERE inn_id = ?", 1);
        _statement.bindLong(1, inn_id);
        return RxRoom.createSingle(new Callable<HashEntity>() {
            @Override
            public HashEntity call() {
                HashEntity _result;
                Cursor _cursor = DBUtil.query(HashDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
                    int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
                    int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // At most one row is read, even when several share the inn_id.
                    if (_cursor.moveToFirst()) {
                        Long _tmpTransportId = _cursor.isNull(_cursorIndexOfTransportId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTransportId));
                        Long _tmpDlId = _cursor.isNull(_cursorIndexOfDlId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDlId));
                        Long _tmpInnId = _cursor.isNull(_cursorIndexOfInnId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInnId));
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        _result = new HashEntity(_tmpTransportId, _tmpDlId, _tmpInnId, _tmpType, _tmpVersion);
                        _result.setEntityId(_cursor.getLong(_cursorIndexOfEntityId));
                    } else {
                        _result = null;
                    }
                    if (_result != null) {
                        return _result;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
    public io.reactivex.Completable insertAll(final HashEntity... hashes) {
        // fromCallable is lazy: nothing is written until subscription, and each new subscription
        // runs all the inserts again.
        return io.reactivex.Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                // setTransactionSuccessful() is reached only after insert() has handled every row
                // in hashes. endTransaction() sits in finally, so it runs after beginTransaction()
                // whether the inserts succeed or throw.
                HashDaoImpl.this.database.beginTransaction();
                try {
                    // The adapter binds and executes its statement once per element; with an empty
                    // array nothing is written and the empty transaction still commits. A failure
                    // on any row skips setTransactionSuccessful, so endTransaction rolls back the
                    // whole batch.
                    HashDaoImpl.this.__insertionAdapterOfHashEntity.insert(hashes);
                    HashDaoImpl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    HashDaoImpl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<HashEntity>> getAll() {
        // The query takes no arguments, so the statement is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM hash", 0);
        return RxRoom.createSingle(new Callable<List<HashEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<HashEntity> call() {
                HashEntity _item;
                Cursor _cursor = DBUtil.query(HashDaoImpl.this.database, _statement, false, null);
                try {
                    int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
                    int _cursorIndexOfDlId = CursorUtil.getColumnIndexOrThrow(_cursor, "dl_id");
                    int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
                    int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // getCount presizes the list to the number of rows the cursor holds.
                    List<HashEntity> _result = new ArrayList<>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits every row once;
                    // an empty table yields an empty list, not an error.
                    while (_cursor.moveToNext()) {
                        Long _tmpTransportId = _cursor.isNull(_cursorIndexOfTransportId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTransportId));
                        Long _tmpDlId = _cursor.isNull(_cursorIndexOfDlId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDlId));
                        Long _tmpInnId = _cursor.isNull(_cursorIndexOfInnId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfInnId));
                        String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                        String _tmpVersion = _cursor.isNull(_cursorIndexOfVersion) ? null : _cursor.getString(_cursorIndexOfVersion);
                        _item = new HashEntity(_tmpTransportId, _tmpDlId, _tmpInnId, _tmpType, _tmpVersion);
                        _item.setEntityId(_cursor.getLong(_cursorIndexOfEntityId));
                        _result.add(_item);
                    }
                    // Rows come in no fixed order, since the query has no ORDER BY.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }
}
