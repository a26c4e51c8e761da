/*
 * Maps InnEntity objects to and from rows of the inn table through Room, and wraps each operation
 * in an RxJava Completable, Single or Flowable whose database work runs only on subscription. The
 * constructor builds the statement holders once: an insert-or-ignore adapter, a delete-by-key
 * adapter, an update adapter and a shared delete-by-id statement, which the anonymous Callables
 * reach through the static accessors. Reads acquire and bind a RoomSQLiteQuery when the method is
 * called, then map each cursor row by column name into the seven-argument InnEntity constructor.
 * Single-row reads turn an empty result into EmptyResultSetException, and the two Flowables
 * re-query whenever Room reports a change to inn.
 */
package app.contacts.dao;

import android.database.Cursor;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * DAO over the inn table. Every write uses the same shape: body, then setTransactionSuccessful()
 * only if the body did not throw, then endTransaction() in finally. Every read closes its cursor in
 * finally.
 */
public final class InnDao2 extends InnDao {
    /**
     * Every operation goes through this one RoomDatabase; the Callables read it via
     * getDatabase(InnDao2.this) rather than through the field directly.
     */
    private final RoomDatabase database;

    /**
     * Compiled with INSERT OR IGNORE, so an entity that breaks a uniqueness or other constraint is
     * skipped instead of failing the call.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Deletes by _id alone; every other field of the passed entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Compiled with UPDATE OR ABORT, so a constraint violation throws out of the update and the
     * enclosing transaction is never marked successful.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * A single DELETE statement reused across calls through acquire() and release(), bound from a
     * raw id rather than from an entity.
     */
    private final SharedSQLiteStatement deleteByIdStatement;

    public InnDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<InnEntity>(database) {
            @Override
            public String createQuery() {
                // The seven placeholders match the column list by position, and bindEntity fills
                // them as 1 through 7 in the same order.
                return "INSERT OR IGNORE INTO `inn` (`_id`,`number`,`name`,`surname`,`patronymic`,`profile_document_id`,`display_name`) VALUES (?,?,?,?,?,?,?)";
            }

            // Called for each entity before the compiled statement executes; the parameter indexes
            // it sets are 1-based.
            @Override
            public void bind(SupportSQLiteStatement statement, InnEntity entity) {
                bindEntity(statement, entity);
            }

            // String columns bind SQL NULL when the getter returns null, so a null name or
            // patronymic is stored as NULL rather than raising an error.
            public void bindEntity(SupportSQLiteStatement statement, InnEntity entity) {
                statement.bindLong( 1, entity.getId());
                if (entity.getNumber() == null) {
                    statement.bindNull( 2);
                } else {
                    statement.bindString( 2, entity.getNumber());
                }
                if (entity.getName() == null) {
                    statement.bindNull( 3);
                } else {
                    statement.bindString( 3, entity.getName());
                }
                if (entity.getSurname() == null) {
                    statement.bindNull( 4);
                } else {
                    statement.bindString( 4, entity.getSurname());
                }
                if (entity.getPatronymic() == null) {
                    statement.bindNull( 5);
                } else {
                    statement.bindString( 5, entity.getPatronymic());
                }
                // Bound with bindLong and no null check, unlike the string columns around it.
                statement.bindLong( 6, entity.getProfileDocumentId());
                if (entity.getDisplayName() == null) {
                    statement.bindNull( 7);
                } else {
                    statement.bindString( 7, entity.getDisplayName());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<InnEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `inn` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InnEntity entity) {
                bindEntity(statement, entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, InnEntity entity) {
                // The DELETE has only one placeholder, so this binds the key and nothing else.
                statement.bindLong( 1, entity.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<InnEntity>(database) {
            @Override
            public String createQuery() {
                // _id appears twice: once as a SET value at position 1 and once as the WHERE key
                // at position 8.
                return "UPDATE OR ABORT `inn` SET `_id` = ?,`number` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`profile_document_id` = ?,`display_name` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, InnEntity entity) {
                bindEntity(statement, entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, InnEntity entity) {
                statement.bindLong( 1, entity.getId());
                if (entity.getNumber() == null) {
                    statement.bindNull( 2);
                } else {
                    statement.bindString( 2, entity.getNumber());
                }
                if (entity.getName() == null) {
                    statement.bindNull( 3);
                } else {
                    statement.bindString( 3, entity.getName());
                }
                if (entity.getSurname() == null) {
                    statement.bindNull( 4);
                } else {
                    statement.bindString( 4, entity.getSurname());
                }
                if (entity.getPatronymic() == null) {
                    statement.bindNull( 5);
                } else {
                    statement.bindString( 5, entity.getPatronymic());
                }
                statement.bindLong( 6, entity.getProfileDocumentId());
                if (entity.getDisplayName() == null) {
                    statement.bindNull( 7);
                } else {
                    statement.bindString( 7, entity.getDisplayName());
                }
                // Position 8 reuses getId(), the same value bound at position 1, so an update
                // always targets the row that already has the entity's own _id and never moves it
                // to a new key; an entity whose _id has no row changes nothing.
                statement.bindLong( 8, entity.getId());
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Same SQL as the delete adapter's, but bound from the id argument of deleteById
                // instead of an entity.
                return "DELETE FROM inn WHERE _id = ?";
            }
        };
    }

    /**
     * These static accessors return the fields unchanged; the anonymous Callables call them with
     * InnDao2.this.
     */
    static RoomDatabase getDatabase(InnDao2 dao) {
        return dao.database;
    }

    static EntityDeletionOrUpdateAdapter getDeleteAdapter(InnDao2 dao) {
        return dao.deleteAdapter;
    }

    static EntityInsertionAdapter getInsertAdapter(InnDao2 dao) {
        return dao.insertAdapter;
    }


    static SharedSQLiteStatement getDeleteByIdStatement(InnDao2 dao) {
        return dao.deleteByIdStatement;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(InnDao2 dao) {
        return dao.updateAdapter;
    }

    /**
     * Returns the shared immutable empty list from Collections; adding to it throws
     * UnsupportedOperationException.
     */
    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * All entities go in under one transaction, so a throw on any of them rolls back the rows this
     * call already wrote; constraint conflicts do not throw because of OR IGNORE. An empty
     * argument array still opens and commits an empty transaction.
     */
    @Override
    public Completable insert(final InnEntity... entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                InnDao2.getDatabase(InnDao2.this).beginTransaction();
                try {
                    InnDao2.getInsertAdapter(InnDao2.this).insert(entity);
                    // Reached only if the line above did not throw; endTransaction() in finally
                    // runs either way.
                    InnDao2.getDatabase(InnDao2.this).setTransactionSuccessful();
                    return null;
                } finally {
                    InnDao2.getDatabase(InnDao2.this).endTransaction();
                }
            }
        });
    }

    /**
     * The affected-row count from executeUpdateDelete is discarded, so an id with no matching row
     * completes normally instead of failing.
     */
    @Override
    public Completable deleteById(final long id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                SupportSQLiteStatement innStatement = InnDao2.getDeleteByIdStatement(InnDao2.this).acquire();
                // Bound before the try; the finally hands the statement back via release() after
                // endTransaction(), on success or failure.
                innStatement.bindLong( 1, id);
                InnDao2.getDatabase(InnDao2.this).beginTransaction();
                try {
                    innStatement.executeUpdateDelete();
                    InnDao2.getDatabase(InnDao2.this).setTransactionSuccessful();
                    return null;
                } finally {
                    InnDao2.getDatabase(InnDao2.this).endTransaction();
                    InnDao2.getDeleteByIdStatement(InnDao2.this).release(innStatement);
                }
            }
        });
    }

    /**
     * Deletes every row whose _id is among ids, using one DELETE ... IN statement built for this
     * call's list size, and completes once that statement has run.
     */
    @Override
    public Completable insertList(final List ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder stringBuilder = StringUtil.newStringBuilder();
                stringBuilder.append("DELETE FROM inn WHERE _id IN (");
                // One placeholder per element: for ids [3, 7, 9] the SQL becomes DELETE FROM inn
                // WHERE _id IN (?,?,?).
                StringUtil.appendPlaceholders(stringBuilder, ids.size());
                stringBuilder.append(")");
                // Compiled fresh per call because the SQL text depends on the list size, so it
                // cannot be a shared statement; close() in the finally frees it.
                SupportSQLiteStatement compileStatement = InnDao2.getDatabase(InnDao2.this).compileStatement(stringBuilder.toString());
                // Bind positions start at 1, so element k of the list goes to position k + 1: [3,
                // 7, 9] binds 3 at 1, 7 at 2 and 9 at 3.
                int i = 1;
                // The unchecked cast means a non-Long element throws ClassCastException here,
                // before any transaction begins.
                for (Long l : (List<Long>) ids) {
                    // A null element binds NULL, and _id IN (NULL) matches no row, so null
                    // elements delete nothing.
                    if (l == null) {
                        compileStatement.bindNull(i);
                    } else {
                        compileStatement.bindLong(i, l.longValue());
                    }
                    i++;
                }
                InnDao2.getDatabase(InnDao2.this).beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    InnDao2.getDatabase(InnDao2.this).setTransactionSuccessful();
                    return null;
                } finally {
                    InnDao2.getDatabase(InnDao2.this).endTransaction();
                    compileStatement.close();
                }
            }
        });
    }

    /**
     * Emits every row of inn as a list in whatever order SQLite returns them, since the SQL has no
     * ORDER BY; an empty table emits an empty list, not an error.
     */
    @Override
    public Single getAll() {
        // Acquired when getAll() is called, not on subscription, so one query object serves every
        // subscription to the returned Single.
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM inn", 0);
        return RxRoom.createSingle(new Callable<List<InnEntity>>() {
            @Override
            public List<InnEntity> call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    // Indexes are looked up by name so the mapping does not depend on the column
                    // order SELECT * produces; a missing column makes getColumnIndexOrThrow throw
                    // IllegalArgumentException.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    // Sized to the cursor's row count up front so adding the rows never has to
                    // grow the list.
                    List<InnEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String number;
                        String name;
                        String surname;
                        String patronymic;
                        long id = cursor.getLong(idIndex);
                        if (cursor.isNull(numberIndex)) {
                            number = null;
                        } else {
                            number = cursor.getString(numberIndex);
                        }
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(surnameIndex)) {
                            surname = null;
                        } else {
                            surname = cursor.getString(surnameIndex);
                        }
                        if (cursor.isNull(patronymicIndex)) {
                            patronymic = null;
                        } else {
                            patronymic = cursor.getString(patronymicIndex);
                        }
                        // Constructor argument order is id, number, name, surname, patronymic,
                        // profile_document_id, display_name, matching the table's column list.
                        arrayList.add(new InnEntity(id, number, name, surname, patronymic, cursor.getLong(profileDocumentIdIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            // Calls release() on the shared query; finalize runs only when the callable is
            // garbage-collected.
            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Emits the one row whose _id equals id, or fails with EmptyResultSetException when there is
     * none.
     */
    @Override
    public Single getById(final long id) {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM inn WHERE _id = ?", 1);
        // Bound once here, so every subscription to the returned Single looks up this same id.
        roomSQLiteQuery.bindLong(1, id);
        return RxRoom.createSingle(new Callable<InnEntity>() {

            @Override
            public InnEntity call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    String number;
                    String name;
                    String surname;
                    String patronymic;
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    InnEntity innEntity = null;


                    // moveToFirst() reads at most one row; when the cursor is empty it returns
                    // false, innEntity stays null and control falls through to the throw below.
                    if (cursor.moveToFirst()) {
                        long rowId = cursor.getLong(idIndex);
                        if (cursor.isNull(numberIndex)) {
                            number = null;
                        } else {
                            number = cursor.getString(numberIndex);
                        }
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(surnameIndex)) {
                            surname = null;
                        } else {
                            surname = cursor.getString(surnameIndex);
                        }
                        if (cursor.isNull(patronymicIndex)) {
                            patronymic = null;
                        } else {
                            patronymic = cursor.getString(patronymicIndex);
                        }
                        innEntity = new InnEntity(rowId, number, name, surname, patronymic, cursor.getLong(profileDocumentIdIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex));
                    }


                    if (innEntity != null) {
                        return innEntity;
                    }
                    // The message carries the SQL text, not the bound value: for a missing id it
                    // reads "Query returned empty result set: SELECT * FROM inn WHERE _id = ?".
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Emits the first row whose number equals the argument; with several matches and no ORDER BY,
     * which one comes first is up to SQLite.
     */
    @Override
    public Single getByNumber(final String number) {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM inn WHERE number = ?", 1);
        // A null argument binds NULL, and number = NULL is never true in SQL, so a null number
        // always ends in EmptyResultSetException even if rows with a NULL number exist.
        if (number == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, number);
        }
        return RxRoom.createSingle(new Callable<InnEntity>() {
            @Override
            public InnEntity call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    String innNumber;
                    String name;
                    String surname;
                    String patronymic;
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    InnEntity innEntity = null;
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        if (cursor.isNull(numberIndex)) {
                            innNumber = null;
                        } else {
                            innNumber = cursor.getString(numberIndex);
                        }
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(surnameIndex)) {
                            surname = null;
                        } else {
                            surname = cursor.getString(surnameIndex);
                        }
                        if (cursor.isNull(patronymicIndex)) {
                            patronymic = null;
                        } else {
                            patronymic = cursor.getString(patronymicIndex);
                        }
                        innEntity = new InnEntity(id, innNumber, name, surname, patronymic, cursor.getLong(profileDocumentIdIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex));
                    }
                    if (innEntity != null) {
                        return innEntity;
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Emits a single count of rows with a non-null _id, since COUNT(_id) skips NULLs; unlike
     * observeAllFlow, it does not re-emit on later changes.
     */
    @Override
    public Single observeAll() {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM inn", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    // COUNT returns exactly one non-null row even for an empty table, so an empty
                    // inn yields 0 rather than the exception below.
                    Integer count = (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                    if (count != null) {
                        int value = count.intValue();
                        return Integer.valueOf(value);
                    }
                    throw new EmptyResultSetException("Query returned empty result set: " + roomSQLiteQuery.getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Returns one id per entity in argument order, from insertAndReturnIdsList; an entity skipped
     * by OR IGNORE gets -1 instead of a rowid.
     */
    @Override
    public Single insertIds(final InnEntity... entity) {
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() {
                InnDao2.getDatabase(InnDao2.this).beginTransaction();
                try {
                    // Returned only after setTransactionSuccessful(); if this line throws, nothing
                    // is returned and endTransaction() still runs.
                    List<Long> ids = InnDao2.getInsertAdapter(InnDao2.this).insertAndReturnIdsList(entity);
                    InnDao2.getDatabase(InnDao2.this).setTransactionSuccessful();
                    return ids;
                } finally {
                    InnDao2.getDatabase(InnDao2.this).endTransaction();
                }
            }
        });
    }

    /**
     * Re-runs the count each time Room reports a change to the inn table; the false argument tells
     * createFlowable not to wrap the query in a transaction.
     */
    @Override
    public io.reactivex.Flowable observeAllFlow() {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM inn", 0);
        return RxRoom.createFlowable(this.database, false, new String[]{"inn"}, new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    // Returns the count as read, with no EmptyResultSetException path as in
                    // observeAll.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : Integer.valueOf(cursor.getInt(0));
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Emits the whole table ordered by ascending _id, then a fresh list after each change Room
     * reports on inn, using the same row mapping as getAll.
     */
    @Override
    public io.reactivex.Flowable observeLoaded() {
        final RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM inn ORDER BY _id", 0);
        return RxRoom.createFlowable(this.database, false, new String[]{"inn"}, new Callable<List<InnEntity>>() {
            @Override
            public List<InnEntity> call() {
                Cursor cursor = DBUtil.query(InnDao2.getDatabase(InnDao2.this), roomSQLiteQuery, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    List<InnEntity> arrayList = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String number;
                        String name;
                        String surname;
                        String patronymic;
                        long id = cursor.getLong(idIndex);
                        if (cursor.isNull(numberIndex)) {
                            number = null;
                        } else {
                            number = cursor.getString(numberIndex);
                        }
                        if (cursor.isNull(nameIndex)) {
                            name = null;
                        } else {
                            name = cursor.getString(nameIndex);
                        }
                        if (cursor.isNull(surnameIndex)) {
                            surname = null;
                        } else {
                            surname = cursor.getString(surnameIndex);
                        }
                        if (cursor.isNull(patronymicIndex)) {
                            patronymic = null;
                        } else {
                            patronymic = cursor.getString(patronymicIndex);
                        }
                        arrayList.add(new InnEntity(id, number, name, surname, patronymic, cursor.getLong(profileDocumentIdIndex), cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                roomSQLiteQuery.release();
            }
        });
    }

    /**
     * Runs the UPDATE once per entity via handleMultiple inside one transaction; the affected-row
     * total it returns is discarded, so entities with no matching _id are skipped without error.
     * An OR ABORT failure on any entity leaves the transaction unmarked, rolling back earlier
     * updates from this call.
     */
    @Override
    public Completable update(final InnEntity... entity) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() {
                InnDao2.getDatabase(InnDao2.this).beginTransaction();
                try {
                    InnDao2.getUpdateAdapter(InnDao2.this).handleMultiple(entity);
                    InnDao2.getDatabase(InnDao2.this).setTransactionSuccessful();
                    return null;
                } finally {
                    InnDao2.getDatabase(InnDao2.this).endTransaction();
                }
            }
        });
    }
}
