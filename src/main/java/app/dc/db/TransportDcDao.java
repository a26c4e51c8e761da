/*
 * Reads and writes rows of the dc table, each mapped to a DcEntity with an id, a transport id, a
 * number and an issue date. The constructor builds two statement adapters once: one for insert and
 * one for update. Each holds its SQL and binds an entity's fields to the placeholders.
 * insertAndReturnIds and update run those adapters inside a database transaction, while getById
 * runs a SELECT by _id and maps each cursor row back into a DcEntity. All three return RxJava
 * types built from callables, so no SQL runs until something subscribes.
 */
package app.dc.db;

import android.database.Cursor;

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

public final class TransportDcDao extends DcDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public TransportDcDao(final RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE skips a row that conflicts with an existing one instead of aborting the
        // rest of the batch. The Android insert call reports -1 for such a skipped row, so that
        // entity's entry in the returned id list is -1 rather than a row id.
        insertAdapter = new EntityInsertionAdapter<DcEntity>(database) {

            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `dc` (`_id`,`transport_id`,`number`,`issue_date`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DcEntity entity) {
                bindInsertValues(statement, entity);
            }


            // Placeholder positions 1 to 4 follow the column order in createQuery. A null number
            // or issue date is bound as SQL NULL through bindNull, never passed to bindString.
            public void bindInsertValues(SupportSQLiteStatement statement, DcEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTransportId());

                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }

                if (entity.getIssueDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDate());
                }
            }
        };
        // UPDATE OR ABORT makes a constraint conflict throw out of handleMultiple before
        // setTransactionSuccessful runs, so the whole batch in update() is rolled back.
        updateAdapter = new EntityDeletionOrUpdateAdapter<DcEntity>(database) {

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `dc` SET `_id` = ?,`transport_id` = ?,`number` = ?,`issue_date` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DcEntity entity) {
                bindUpdateValues(statement, entity);
            }


            // Positions 1 to 4 rewrite every column and position 5 is the WHERE key; both take
            // getId(), so a row keeps its _id, and an entity whose id matches no row changes
            // nothing.
            public void bindUpdateValues(SupportSQLiteStatement statement, DcEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getTransportId());

                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }

                if (entity.getIssueDate() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDate());
                }

                statement.bindLong(5, entity.getId());
            }
        };
    }


    @Override
    public Single getById(long id) {
        // The query is acquired and bound once, when getById is called, so every subscription to
        // the returned Single reruns it with that same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dc WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<List<DcEntity>>() {
            @Override
            public List<DcEntity> call() {
                Cursor _result = DBUtil.query(database, _statement, false, null);
                List<DcEntity> _list = null;
                try {
                    // Column positions are found by name once, before the loop, so SELECT * works
                    // whatever the table's column order is; a missing column throws instead of
                    // reading a wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_result, "_id");
                    int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_result,
                        "transport_id");

                    int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_result, "number");
                    int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_result,
                        "issue_date");

                    // getCount() presizes the list. With no matching rows the loop never runs, and
                    // the Single emits an empty list rather than an error.
                    _list = new ArrayList<>(_result.getCount());

                    while (_result.moveToNext()) {
                        long id;
                        final long _tmpId = _result.getLong(_cursorIndexOfId);
                        id = _tmpId;
                        long transportId;
                        final long _tmpTransportId = _result.getLong(_cursorIndexOfTransportId);
                        transportId = _tmpTransportId;
                        String _tmpNumber;
                        // number and issue_date may be NULL in the table; isNull is checked first
                        // so those map to Java null.
                        if (_result.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _result.getString(_cursorIndexOfNumber);
                        }
                        String _tmpIssueDate;
                        if (_result.isNull(_cursorIndexOfIssueDate)) {
                            _tmpIssueDate = null;
                        } else {
                            _tmpIssueDate = _result.getString(_cursorIndexOfIssueDate);
                        }
                        _list.add(new DcEntity(id, transportId, _tmpNumber,
                            _tmpIssueDate));
                    }
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or a row
                    // mapping throws.
                    _result.close();
                }
                return _list;
            }


            // The bound query goes back to RoomSQLiteQuery's pool only when the garbage collector
            // finalizes this callable, which keeps it usable for repeat subscriptions.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }


    @Override
    public Single insertAndReturnIds(final DcEntity... entities) {
        // The ids come back in the same order as the entities; an empty argument gives an empty
        // list.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                // database.setTransactionSuccessful() is reached only after every entity was
                // inserted. database.endTransaction() runs in finally whether or not the insert
                // throws.
                List<Long> tmpResult;
                database.beginTransaction();
                try {
                    tmpResult = insertAdapter.insertAndReturnIdsList(entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return tmpResult;
            }
        });
    }


    @Override
    public Completable update(final DcEntity... entities) {
        // The row count from handleMultiple is dropped; the Completable only signals completion or
        // the thrown error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                database.beginTransaction();
                try {
                    // Same order as insert: setTransactionSuccessful() runs only after all entities
                    // are handled, and endTransaction() always runs.
                    updateAdapter.handleMultiple(entities);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }

    /**
     * These static accessors give code in the same package the private fields of a given instance.
     */
    static RoomDatabase getDatabase(final TransportDcDao dao) {
        return dao.database;
    }

    static EntityInsertionAdapter getInsertAdapter(final TransportDcDao dao) {
        return dao.insertAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(final TransportDcDao dao) {
        return dao.updateAdapter;
    }

    /**
     * Returns the shared immutable empty list, so adding to it throws
     * UnsupportedOperationException.
     */
    public static List empty() {
        return Collections.emptyList();
    }
}
