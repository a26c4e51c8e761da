/*
 * Reads and writes passport rows through Room and returns each operation as an RxJava Completable,
 * Single or Flowable. A write runs its adapter inside a transaction, and only when the result is
 * subscribed to. A read acquires and binds a RoomSQLiteQuery when the method is called, then maps
 * the rows through __readList; __readOne turns an empty result into an error. The two insert
 * adapters differ only in how they handle a conflict and share __bindPassportEntity, so the column
 * order in their SQL and in that binder must stay in step.
 */
package app.passport;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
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

/**
 * The Room implementation of {@link PassportDao} over the `passport` table, in the shape
 * room-compiler generates.
 */
public final class PassportDaoImpl extends PassportDao {
    /**
     * Source of every transaction, compiled statement and query below.
     */
    private final RoomDatabase __db;

    // INSERT OR REPLACE: a passport with a stored id replaces that row.
    private final EntityInsertionAdapter<PassportEntity> __insertionAdapterOfPassportEntity;

    // INSERT OR IGNORE: a stored id is left as it is and comes back as -1.
    private final EntityInsertionAdapter<PassportEntity> __insertionAdapterOfPassportEntity_1;

    private final EntityDeletionOrUpdateAdapter<PassportEntity> __deletionAdapterOfPassportEntity;

    /**
     * The adapters are built once here and reused by every call; each holds its SQL and binds one
     * entity at a time.
     */
    public PassportDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPassportEntity = new EntityInsertionAdapter<PassportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Eight placeholders, filled by __bindPassportEntity at positions 1 to 8 in this
                // column order.
                return "INSERT OR REPLACE INTO `passport` (`_id`,`profile_document_id`,`surname`,`name`,`patronymic`,`birthday`,`number`,`display_name`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PassportEntity entity) {
                __bindPassportEntity(statement, entity);
            }
        };
        this.__insertionAdapterOfPassportEntity_1 = new EntityInsertionAdapter<PassportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Same column list as the REPLACE insert, so the shared binder serves both.
                return "INSERT OR IGNORE INTO `passport` (`_id`,`profile_document_id`,`surname`,`name`,`patronymic`,`birthday`,`number`,`display_name`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PassportEntity entity) {
                __bindPassportEntity(statement, entity);
            }
        };
        this.__deletionAdapterOfPassportEntity = new EntityDeletionOrUpdateAdapter<PassportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `passport` WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PassportEntity entity) {
                // Only the id is bound, so a passport is deleted when its _id matches, whatever
                // its other fields hold.
                statement.bindLong(1, entity.getId());
            }
        };
    }

    // Placeholders follow the column order of the INSERT statements above.
    private static void __bindPassportEntity(final SupportSQLiteStatement statement, final PassportEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getProfileDocumentId());
        // Surname, name, patronymic and number are bound with no null check, unlike display_name,
        // so these are expected to be present.
        statement.bindString(3, entity.getSurname());
        statement.bindString(4, entity.getName());
        statement.bindString(5, entity.getPatronymic());
        statement.bindLong(6, entity.getBirthday());
        statement.bindString(7, entity.getNumber());
        // display_name is the one optional column: null is stored as SQL NULL, and __readList maps
        // it back to null.
        if (entity.getDisplayName() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.getDisplayName());
        }
    }

    @Override
    public Completable insert(final PassportEntity... entities) {
        // fromCallable defers the work: nothing is written until subscription, and each new
        // subscription runs the insert again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // All entities share one transaction; if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls every
                // one of them back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPassportEntity.insert(entities);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<Long>> insertIds(final PassportEntity... entities) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // The returned ids follow the argument order, one per entity, so inserting a
                    // stored passport and then a new one yields [-1, new row id].
                    final List<Long> _result = __insertionAdapterOfPassportEntity_1.insertAndReturnIdsList(entities);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable delete(final PassportEntity... entities) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the DELETE once per entity; the count of removed rows it
                    // returns is dropped.
                    __deletionAdapterOfPassportEntity.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Deletes by id in one statement, unlike delete, which runs one statement per entity.
     */
    @Override
    public Completable deleteAll(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The IN list gets one placeholder per id: ids [3, 7] give DELETE FROM passport
                // WHERE _id IN (?,?). An empty list leaves IN () with nothing bound.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM passport WHERE _id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                // This statement is compiled for each call rather than shared, so it is closed in
                // the finally block after the transaction ends.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null id binds NULL, and _id IN (NULL) is never true in SQL, so that entry
                    // deletes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Compiling and binding happen before the transaction; only the delete itself runs
                // inside it.
                __db.beginTransaction();
                try {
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

    @Override
    public Single<List<PassportEntity>> getAllOneTime() {
        // The query is acquired when the method is called, not on subscription, and the same
        // statement serves every subscription until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM passport", 0);
        return RxRoom.createSingle(new Callable<List<PassportEntity>>() {
            @Override
            public List<PassportEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                // Returns the query to Room's pool only when the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    /** Errors with EmptyResultSetException when no passport has this id. */
    @Override
    public Single<PassportEntity> getByIdOneTime(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM passport WHERE _id = ?", 1);
        // The id is bound once here, so every subscription to this Single reads the same id.
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<PassportEntity>() {
            @Override
            public PassportEntity call() throws Exception {
                return __readOne(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<Long>> getAllIds() {
        // Selecting only _id makes it column 0, which is why the loop below reads by position
        // rather than by name.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM passport", 0);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized to the row count, so the list does not grow while it fills.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.getLong(0));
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

    /** Errors with EmptyResultSetException when no passport has this number. */
    @Override
    public Single<PassportEntity> getByNumberOneTime(final String number) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM passport WHERE number = ?", 1);
        // When several rows share a number, __readOne returns whichever one the cursor yields
        // first.
        _statement.bindString(1, number);
        return RxRoom.createSingle(new Callable<PassportEntity>() {
            @Override
            public PassportEntity call() throws Exception {
                return __readOne(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Single<Integer> count() {
        // COUNT(_id) counts the rows whose _id is not null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM passport", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT always yields one row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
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

    /** Re-emits whenever the passport table changes. */
    @Override
    public Flowable<List<PassportEntity>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM passport", 0);
        // The table array lists the tables whose invalidation triggers a re-query; false means the
        // read is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"passport"}, new Callable<List<PassportEntity>>() {
            @Override
            public List<PassportEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Reads all matching rows and keeps the first; inside a Single, the thrown
     * EmptyResultSetException becomes an onError that carries the query's SQL.
     */
    private PassportEntity __readOne(final RoomSQLiteQuery _statement) {
        final List<PassportEntity> _list = __readList(_statement);
        if (_list.isEmpty()) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
        }
        return _list.get(0);
    }

    // Columns are looked up by name, so the table's column order does not matter.
    private List<PassportEntity> __readList(final RoomSQLiteQuery _statement) {
        // The query runs with no cancellation signal; the cursor is closed in finally even when a
        // mapping step throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // If a column is missing from the result, getColumnIndexOrThrow fails the whole read
            // before any row is mapped.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
            final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
            final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
            final List<PassportEntity> _result = new ArrayList<PassportEntity>(_cursor.getCount());
            // moveToNext starts before the first row, so an empty table yields an empty list
            // rather than an error.
            while (_cursor.moveToNext()) {
                final String _tmpDisplayName;
                if (_cursor.isNull(_cursorIndexOfDisplayName)) {
                    _tmpDisplayName = null;
                } else {
                    _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                }
                // Constructor arguments follow the INSERT column order: id, profile document id,
                // the three name parts, birthday, number and display name.
                _result.add(new PassportEntity(
                        _cursor.getLong(_cursorIndexOfId),
                        _cursor.getLong(_cursorIndexOfProfileDocumentId),
                        _cursor.getString(_cursorIndexOfSurname),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.getString(_cursorIndexOfPatronymic),
                        _cursor.getLong(_cursorIndexOfBirthday),
                        _cursor.getString(_cursorIndexOfNumber),
                        _tmpDisplayName));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * No type converters are needed, since every column maps to a long or a String.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
