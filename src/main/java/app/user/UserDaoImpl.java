/*
 * Stores and reads rows of the SQLite table `user` through Room. The constructor compiles one
 * insert adapter and two shared update statements that later calls reuse, while each read acquires
 * a pooled RoomSQLiteQuery and runs it lazily inside an RxRoom Single. getCurrentUser, updateEmail
 * and updateMsisdn all address the row with _id 1. Both read methods map cursor columns to
 * UserEntity with the same steps, so a column change must be made in both and in the insert query.
 */
package app.user;

import android.database.Cursor;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "CastToConcreteClass"})
public final class UserDaoImpl implements UserDao {

    // Every statement below is compiled against this database, and all writes run inside its
    // transactions.
    private final RoomDatabase __db;
    // Built once and reused by insertUser. With INSERT OR REPLACE, a row that collides on a unique
    // or primary-key column is replaced instead of causing a constraint failure.
    private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUser;
    // Compiled statements shared across calls; each call must acquire one and release it again.
    private final SharedSQLiteStatement __preparedStmtOfUpdateEmail;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsisdn;

    public UserDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<UserEntity>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user` (`user_id`,`salt`,`msisdn`,`email`,`_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final UserEntity value) {
                // Placeholders are 1-based and follow the column list: 1 is user_id from getId(),
                // 2 salt, 3 msisdn, 4 email, and 5 is _id from getRowId(). Reordering the columns
                // means renumbering these binds.
                statement.bindLong(1, value.getId());
                // bindString rejects null, so each nullable text column binds NULL explicitly
                // instead.
                if (value.getSalt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getSalt());
                }
                if (value.getMsisdn() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getMsisdn());
                }
                if (value.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getEmail());
                }
                statement.bindLong(5, value.getRowId());
            }
        };
        this.__preparedStmtOfUpdateEmail = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Targets only the row with _id 1. If no such row exists, the update changes
                // nothing and raises no error.
                final String query = "UPDATE user SET email = ? WHERE _id = 1";
                return query;
            }
        };
        this.__preparedStmtOfUpdateMsisdn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String query = "UPDATE user SET msisdn = ? WHERE _id = 1";
                return query;
            }
        };
    }

    @Override
    public Single<UserEntity> getCurrentUser() {
        // The 0 passed to acquire is the number of bind arguments, since this query has no
        // placeholders.
        final String _sql = "SELECT * FROM user WHERE _id = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable runs when the Single is subscribed, not when this method returns, and it
        // runs again on each new subscription.
        return RxRoom.createSingle(new Callable<UserEntity>() {
            @Override
            public UserEntity call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up once by name, so table column order does not matter; a
                    // missing column throws IllegalArgumentException.
                    final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfSalt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
                    final int _cursorIndexOfMsisdn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
                    final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final UserEntity _result;
                    // Only the first row is mapped, and any further rows are ignored.
                    if(_cursor.moveToFirst()) {
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final String _tmpSalt;
                        if (_cursor.isNull(_cursorIndexOfSalt)) {
                            _tmpSalt = null;
                        } else {
                            _tmpSalt = _cursor.getString(_cursorIndexOfSalt);
                        }
                        final String _tmpMsisdn;
                        if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                            _tmpMsisdn = null;
                        } else {
                            _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        // The constructor takes user_id, salt, msisdn and email; _id is not a
                        // constructor argument, so it is set afterwards with setRowId.
                        _result = new UserEntity(_tmpUserId,_tmpSalt,_tmpMsisdn,_tmpEmail);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.setRowId(_tmpId);
                    } else {
                        _result = null;
                    }
                    // An RxJava Single cannot emit null, so a missing row becomes
                    // EmptyResultSetException and the Single fails instead.
                    if (_result == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even when mapping throws.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this callable is garbage-collected, not after
            // each run, because every subscription to the same Single reuses _statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<UserEntity>> getAll() {
        // There is no ORDER BY, so rows come back in no guaranteed order.
        final String _sql = "SELECT * FROM user";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<UserEntity>>() {
            @Override
            public List<UserEntity> call() {
                final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfSalt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "salt");
                    final int _cursorIndexOfMsisdn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "msisdn");
                    final int _cursorIndexOfEmail = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    // Sized to the row count up front. An empty table yields an empty list and a
                    // successful Single, unlike getCurrentUser; with three rows the loop adds
                    // three entities.
                    final List<UserEntity> _result = new java.util.ArrayList<UserEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UserEntity _item;
                        final int _tmpUserId;
                        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                        final String _tmpSalt;
                        if (_cursor.isNull(_cursorIndexOfSalt)) {
                            _tmpSalt = null;
                        } else {
                            _tmpSalt = _cursor.getString(_cursorIndexOfSalt);
                        }
                        final String _tmpMsisdn;
                        if (_cursor.isNull(_cursorIndexOfMsisdn)) {
                            _tmpMsisdn = null;
                        } else {
                            _tmpMsisdn = _cursor.getString(_cursorIndexOfMsisdn);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        _item = new UserEntity(_tmpUserId,_tmpSalt,_tmpMsisdn,_tmpEmail);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setRowId(_tmpId);
                        _result.add(_item);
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
    public Completable insertUser(final UserEntity user) {
        // Nothing is written until the Completable is subscribed, and each subscription inserts
        // again. The Void result is null and ignored.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                __db.beginTransaction();
                try {
                    // The finally block reaches endTransaction() whether or not the insert throws.
                    __insertionAdapterOfUser.insert(user);
                    // Reached only when insert returns normally. Marking success is what lets
                    // endTransaction commit; if insert throws, the transaction rolls back and the
                    // Completable signals the error.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void updateEmail(final String email) {
        // Runs synchronously on the caller's thread. This Room check fails if the call is made
        // inside one of Room's suspending transactions.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmail.acquire();
        // A null email binds SQL NULL, which clears the column on the target row.
        if (email == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, email);
        }
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell whether row _id 1
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, even when the update throws; skipping the
            // release would leave the shared statement marked as in use for later calls.
            __preparedStmtOfUpdateEmail.release(_stmt);
        }
    }

    @Override
    public void updateMsisdn(final String msisdn) {
        // Same steps as updateEmail, but binding into the msisdn column of row _id 1.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsisdn.acquire();
        if (msisdn == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, msisdn);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMsisdn.release(_stmt);
        }
    }

    // Returns the immutable shared empty list from Collections, and adding to it throws
    // UnsupportedOperationException.
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    // Static accessors that let code in this package reach an instance's database and insertion
    // adapter.
    static RoomDatabase getDatabase(UserDaoImpl userDaoImpl) {
        return userDaoImpl.__db;
    }

    static EntityInsertionAdapter getInsertionAdapter(UserDaoImpl userDaoImpl) {
        return userDaoImpl.__insertionAdapterOfUser;
    }
}
