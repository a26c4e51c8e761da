package app.user;

import android.database.Cursor;

import db.Completable;
import db.Single;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.EmptyResultSetException;
import l1.EntityInsertionAdapter;
import l1.RoomDatabase;
import l1.RoomSQLiteQuery;
import l1.RxRoom;
import l1.SharedSQLiteStatement;

import p1.SupportSQLiteStatement;

/**
 * Every query and update targets the row with _id 1, so the table holds one current user.
 */
@SuppressWarnings({"unchecked", "CastToConcreteClass"})
public final class UserDaoImpl implements UserDao {

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    private final SharedSQLiteStatement __preparedStmtOfUpdateEmail;
    private final SharedSQLiteStatement __preparedStmtOfUpdateMsisdn;

    public UserDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String e() {
                // OR REPLACE makes inserting a user whose _id already exists overwrite that row
                // instead of failing.
                return "INSERT OR REPLACE INTO `user` (`user_id`,`salt`,`msisdn`,`email`,`_id`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void i(final SupportSQLiteStatement stmt, final User value) {
                bind(stmt, value);
            }

            // Indexes 1 to 5 must follow the column order in the INSERT text: user_id, salt,
            // msisdn, email, _id. Only the three string columns are checked for null.
            public void bind(final SupportSQLiteStatement statement, final User value) {
                statement.V(1, value.e());
                if (value.d() == null) {
                    statement.x0(2);
                } else {
                    statement.e(2, value.d());
                }
                if (value.c() == null) {
                    statement.x0(3);
                } else {
                    statement.e(3, value.c());
                }
                if (value.a() == null) {
                    statement.x0(4);
                } else {
                    statement.e(4, value.a());
                }
                statement.V(5, value.b());
            }
        };
        this.__preparedStmtOfUpdateEmail = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                // Only the row with _id 1 is touched. If that row is absent, no row changes.
                final String query = "UPDATE user SET email = ? WHERE _id = 1";
                return query;
            }
        };
        this.__preparedStmtOfUpdateMsisdn = new SharedSQLiteStatement(__db) {
            @Override
            public String e() {
                final String query = "UPDATE user SET msisdn = ? WHERE _id = 1";
                return query;
            }
        };
    }

    @Override
    public Single<User> getCurrentUser() {
        // Only _id 1 is read, and a missing row becomes an error rather than an empty result.
        final String _sql = "SELECT * FROM user WHERE _id = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.c(_sql, 0);
        return RxRoom.c(new Callable<User>() {
            @Override
            public User call() {
                final Cursor _cursor = n1.DBUtil.b(__db, _statement, false, null);
                try {
                    // Columns are looked up by name, so the order of columns in the table does not
                    // matter.
                    final int _cursorIndexOfUserId = n1.CursorUtil.e(_cursor, "user_id");
                    final int _cursorIndexOfSalt = n1.CursorUtil.e(_cursor, "salt");
                    final int _cursorIndexOfMsisdn = n1.CursorUtil.e(_cursor, "msisdn");
                    final int _cursorIndexOfEmail = n1.CursorUtil.e(_cursor, "email");
                    final int _cursorIndexOfId = n1.CursorUtil.e(_cursor, "_id");
                    final User _result;
                    // Only the first row is read.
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
                        // _id is not a constructor argument, so it is set after construction.
                        _result = new User(_tmpUserId,_tmpSalt,_tmpMsisdn,_tmpEmail);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _result.f(_tmpId);
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        // A missing user fails the call instead of returning null.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping or the empty check throws.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.h();
            }
        });
    }

    @Override
    public Completable insertUser(final User user) {
        return Completable.q(new Callable<Void>() {
            @Override
            public Void call() {
                __db.e();
                try {
                    // The finally block reaches i() whether or not the insert throws.
                    __insertionAdapterOfUser.k(user);
                    __db.B();
                    return null;
                } finally {
                    __db.i();
                }
            }
        });
    }

    @Override
    public void updateEmail(final String email) {
        __db.d();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEmail.b();
        // Null and non-null emails take different binding calls.
        if (email == null) {
            _stmt.x0(1);
        } else {
            _stmt.e(1, email);
        }
        __db.e();
        try {
            _stmt.F();
            __db.B();
        } finally {
            // Both steps run in finally, so the shared statement is handed back even if execution
            // throws.
            __db.i();
            __preparedStmtOfUpdateEmail.h(_stmt);
        }
    }

    @Override
    public void updateMsisdn(final String msisdn) {
        // Same sequence as updateEmail, against the msisdn column.
        __db.d();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsisdn.b();
        if (msisdn == null) {
            _stmt.x0(1);
        } else {
            _stmt.e(1, msisdn);
        }
        __db.e();
        try {
            _stmt.F();
            __db.B();
        } finally {
            __db.i();
            __preparedStmtOfUpdateMsisdn.h(_stmt);
        }
    }

    // Always returns an immutable empty list.
    public static List<Class<?>> emptyList() {
        return Collections.emptyList();
    }

    // These package-level static accessors expose private fields to other classes in this package.
    static RoomDatabase getDatabase(UserDaoImpl userDaoImpl) {
        return userDaoImpl.__db;
    }

    static EntityInsertionAdapter getInsertionAdapter(UserDaoImpl userDaoImpl) {
        return userDaoImpl.__insertionAdapterOfUser;
    }
}
