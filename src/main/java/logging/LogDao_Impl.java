/*
 * Runs the log table's insert and trim statements inside Room transactions and exposes each one as
 * a Completable. The constructor compiles the insert adapter and the shared delete statement once.
 * Each call's callable then reuses them on every subscription.
 */
package logging;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;

import java.util.concurrent.Callable;

/**
 * Room access to the logs table, in the shape of the other DAO implementations.
 */
public final class LogDao_Impl implements LogDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<LogEntity> __insertionAdapterOfLogEntity;

    /**
     * A single compiled statement, shared by every delete call and borrowed with acquire and
     * released with release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public LogDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfLogEntity = new EntityInsertionAdapter<LogEntity>(__db) {
            @Override
            public String createQuery() {
                // _id is AUTOINCREMENT: an id of 0 binds NULL, so SQLite assigns the next id.
                return "INSERT OR ABORT INTO `logs` (`_id`,`timestamp`,`text`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LogEntity value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getTimestamp());
                if (value.getText() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getText());
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Example: with ids 1 to 150 and keepCount 100, the subquery picks ids 150 down to
                // 51, so ids 1 to 50 are deleted. A keepCount of 0 makes the subquery empty and
                // deletes every row.
                return "DELETE FROM logs WHERE _id NOT IN (SELECT _id FROM logs ORDER BY _id DESC LIMIT ?)";
            }
        };
    }

    @Override
    public Completable insert(final LogEntity log) {
        // Nothing touches the database until the Completable is subscribed, and each subscription
        // runs the insert again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // INSERT OR ABORT fails if the _id is already in the table. The exception
                    // leaves call before setTransactionSuccessful, so the transaction rolls back
                    // and the Completable emits the error.
                    __insertionAdapterOfLogEntity.insert(log);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    // Ending the transaction without the success flag rolls it back. This runs on
                    // both normal and failing exits.
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable insert(final LogEntity[] logs) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole array is inserted in one transaction, so one failing row rolls
                    // back every row in the batch.
                    __insertionAdapterOfLogEntity.insert(logs);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final int keepCount) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                // The value is bound before the transaction starts. The statement is released in
                // finally, so a failed delete still returns it for reuse.
                _stmt.bindLong(1, keepCount);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        });
    }
}
