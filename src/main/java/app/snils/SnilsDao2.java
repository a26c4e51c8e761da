/*
 * Implements the SNILS data-access operations over a Room database, reading and writing the
 * `snils` table through raw SQL and prepared statements. Writes (insert, id-returning insert,
 * update and delete-by-id-list) are wrapped in RxJava `Completable` or `Single` values that run
 * their SQL inside a database transaction only when subscribed. Reads map each cursor row to a
 * `SnilsEntity` by looking up column indexes by name. `observeAll` returns a `Flowable` that
 * re-runs its query whenever Room reports a change to `snils`. The three adapters built in the
 * constructor hold the compiled insert, delete and update SQL and bind entity fields to the
 * statement parameters.
 */
package app.snils;

import android.database.Cursor;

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

public final class SnilsDao2 extends SnilsDao {
    /**
     * Shared by every query and transaction below; all reads and writes go through this one
     * database.
     */
    private final RoomDatabase database;
    /**
     * Used by both `insert` and `prepareInsert`, so both follow its INSERT OR IGNORE conflict
     * rule.
     */
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Used by `replace`; binds eight parameters, the first seven for the SET list and the last for
     * the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public SnilsDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindEntity(statement, (SnilsEntity) entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, SnilsEntity entity) {
                // Parameter positions 1 to 7 follow the column order in `createQuery`, so adding
                // or reordering a column must change both places together.
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getProfileDocumentId());
                // Nullable text fields are bound as SQL NULL explicitly, because Android's
                // `bindString` rejects a null value with an exception.
                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }
                if (entity.getSurname() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSurname());
                }
                if (entity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getName());
                }
                if (entity.getPatronymic() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPatronymic());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDisplayName());
                }
            }

            @Override
            public String createQuery() {
                // With OR IGNORE, a row whose `_id` (or another unique constraint) already exists
                // is skipped silently instead of failing the whole batch.
                return "INSERT OR IGNORE INTO `snils` (`_id`,`profile_document_id`,`number`,`surname`,`name`,`patronymic`,`display_name`) VALUES (?,?,?,?,?,?,?)";
            }
        };

        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindEntity(statement, (SnilsEntity) entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, SnilsEntity entity) {
                // Only the key is bound, so the delete matches purely on `_id` and ignores every
                // other field of the entity.
                statement.bindLong(1, entity.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `snils` WHERE `_id` = ?";
            }
        };

        this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindEntity(statement, (SnilsEntity) entity);
            }

            public void bindEntity(SupportSQLiteStatement statement, SnilsEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getProfileDocumentId());
                if (entity.getNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getNumber());
                }
                if (entity.getSurname() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSurname());
                }
                if (entity.getName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getName());
                }
                if (entity.getPatronymic() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPatronymic());
                }
                if (entity.getDisplayName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getDisplayName());
                }
                // The eighth parameter is the WHERE key; because it is the same id bound at
                // position 1, `_id` is rewritten to its own value and only the other columns
                // change.
                statement.bindLong(8, entity.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail the current statement with an
                // exception, which rolls back the enclosing transaction in `replace`.
                return "UPDATE OR ABORT `snils` SET `_id` = ?,`profile_document_id` = ?,`number` = ?,`surname` = ?,`name` = ?,`patronymic` = ?,`display_name` = ? WHERE `_id` = ?";
            }
        };
    }

    /**
     * Static accessors hand out the private fields of a given instance without going through an
     * instance method.
     */
    static RoomDatabase getDatabase(SnilsDao2 dao) {
        return dao.database;
    }

    static EntityDeletionOrUpdateAdapter getDeleteAdapter(SnilsDao2 dao) {
        return dao.deleteAdapter;
    }

    static EntityInsertionAdapter getInsertAdapter(SnilsDao2 dao) {
        return dao.insertAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(SnilsDao2 dao) {
        return dao.updateAdapter;
    }

    // This DAO uses no type converters.
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final SnilsEntity... entities) {
        // The callable is deferred, so nothing touches the database until the `Completable` is
        // subscribed, and each new subscription repeats the insert.
        return Completable.fromCallable(new Callable() {
            @Override
            public Void call() {
                // The transaction makes the batch all-or-nothing: if any row throws,
                // `endTransaction` runs without `setTransactionSuccessful` and every row of this
                // call is rolled back.
                SnilsDao2.this.database.beginTransaction();
                try {
                    SnilsDao2.this.insertAdapter.insert(entities);
                    SnilsDao2.this.database.setTransactionSuccessful();
                } finally {
                    SnilsDao2.this.database.endTransaction();
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByIds(final List<Long> ids) {
        // Delegates to `insertAll`, which despite its name builds and runs a DELETE for the given
        // ids.
        return insertAll(ids);
    }

    @Override
    public Completable insertAll(final List ids) {
        return Completable.fromCallable(new Callable() {
            @Override
            public Void call() {
                StringBuilder builder = StringUtil.newStringBuilder();
                // The placeholder count follows the list size; for three ids the SQL becomes
                // `DELETE FROM snils WHERE _id IN(?,?,?)`.
                builder.append("DELETE FROM snils WHERE _id IN(");
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(")");
                final SupportSQLiteStatement statement = SnilsDao2.this.database.compileStatement(builder
                        .toString());
                // SQLite parameter indexes start at 1, so the counter begins at 1 and advances
                // once per list item, null items included.
                int count = 1;
                for (Object item : ids) {
                    // A null id is bound as NULL; in SQL `_id IN (NULL)` is never true, so that
                    // entry deletes no row.
                    if (item == null) {
                        statement.bindNull(count);

                    } else {
                        // Each non-null item is cast to `Long`, so a list holding any other type
                        // fails here with a `ClassCastException` before the delete runs.
                        statement.bindLong(count, (Long) item);
                    }

                    ++count;
                }
                // Only execution runs inside the transaction; the statement is compiled and bound
                // beforehand, so binding errors never open a transaction.
                SnilsDao2.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    SnilsDao2.this.database.setTransactionSuccessful();
                } finally {
                    SnilsDao2.this.database.endTransaction();
                }
                return null;
            }
        });

    }

    @Override
    public Single getAll() {
        // The pooled query is acquired when `getAll` is called, not when the `Single` is
        // subscribed, and it is returned to the pool only in `finalize`.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snils", 0);
        return RxRoom.createSingle(new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(SnilsDao2.this.database, query, false, null);
                List result;
                try {
                    // Columns are located by name, so `SELECT *` column order does not matter, but
                    // a missing column throws `IllegalArgumentException` before any row is read.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    // The row count is used only as the initial capacity; an empty table yields an
                    // empty list rather than an error.
                    ArrayList entities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(idIndex);
                        long profileDocumentId = cursor.getLong(profileDocumentIdIndex);
                        // Each nullable text column is checked with `isNull` first, so a stored
                        // NULL becomes a Java null instead of going through `getString`.
                        String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        String surname = cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String patronymic = cursor.isNull(patronymicIndex) ? null : cursor.getString(patronymicIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        entities.add(new SnilsEntity(id, profileDocumentId, number, surname, name, patronymic, displayName));
                    }
                    result = entities;
                } finally {
                    // Closing in `finally` releases the cursor even when a column lookup or row
                    // mapping throws.
                    cursor.close();
                }
                return result;
            }

            @Override
            protected void finalize() {
                // Releasing in `finalize` ties the query's return to the pool to garbage
                // collection of this callable, so the same `Single` can be subscribed many times
                // with the same bound query.
                query.release();
            }
        });
    }

    @Override
    public Single getById(final long id) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snils WHERE _id = ?", 1);
        // The id is bound once at call time; every subscription of the returned `Single` looks up
        // this same id.
        query.bindLong(1, id);
        return RxRoom.createSingle(new Callable() {
            @Override
            public SnilsEntity call() {
                // Starts as null and is set only when the column holds a value, which matches the
                // ternary handling of the other text columns.
                String displayName = null;
                Cursor cursor = DBUtil.query(SnilsDao2.this.database, query, false, null);
                SnilsEntity entity;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    // Only the first row is read; if several rows matched, the rest would be
                    // ignored, though `_id` lookups normally match at most one.
                    if (cursor.moveToFirst()) {
                        long entityId = cursor.getLong(idIndex);
                        long profileDocumentId = cursor.getLong(profileDocumentIdIndex);
                        String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        String surname = cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String patronymic = cursor.isNull(patronymicIndex) ? null : cursor.getString(patronymicIndex);
                        if(!cursor.isNull(displayNameIndex)) displayName = cursor.getString(displayNameIndex);
                        entity = new SnilsEntity(entityId, profileDocumentId, number, surname, name, patronymic, displayName);
                    }
                    else {
                        entity = null;
                    }

                    // A missing row is reported as an `EmptyResultSetException` from the callable,
                    // which reaches subscribers as an error of the `Single` rather than a null
                    // value.
                    if(entity != null) return entity;
                    throw new EmptyResultSetException("Query returned empty result set: " + query
                            .getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single getByNumber(final String number) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snils WHERE number = ?", 1);
        // A null number binds NULL, and `number = NULL` is never true in SQL, so a null argument
        // always ends in `EmptyResultSetException` even if rows with a NULL number exist.
        if (number == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, number);
        }

        return RxRoom.createSingle(new Callable() {
            @Override
            public SnilsEntity call() {
                String displayName = null;
                Cursor cursor = DBUtil.query(SnilsDao2.this.database, query, false, null);
                SnilsEntity entity;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    // As in `getById`, only the first matching row is mapped; if several rows
                    // share a number, the one returned depends on SQLite's scan order.
                    if (cursor.moveToFirst()) {
                        long id = cursor.getLong(idIndex);
                        long profileDocumentId = cursor.getLong(profileDocumentIdIndex);
                        String entityNumber = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        String surname = cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String patronymic = cursor.isNull(patronymicIndex) ? null : cursor.getString(patronymicIndex);
                        if(!cursor.isNull(displayNameIndex)) displayName = cursor.getString(displayNameIndex);
                        entity = new SnilsEntity(id, profileDocumentId, entityNumber, surname, name, patronymic, displayName);
                    }
                    else {
                        entity = null;
                    }

                    if(entity != null) return entity;
                    throw new EmptyResultSetException("Query returned empty result set: " + query
                            .getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single getDatabase() {
        // Despite its name, this method returns the number of rows with a non-null `_id`, wrapped
        // in a `Single<Integer>`.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM snils", 0);
        return RxRoom.createSingle(new Callable() {
            @Override
            public Integer call() {
                Integer count = null;
                Cursor cursor = DBUtil.query(SnilsDao2.this.database, query, false, null);

                try {
                    // COUNT yields a single row, so for an empty table the value is 0, and 0 is
                    // returned as a normal result, not an error.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        count = Integer.valueOf(cursor.getInt(0));
                    }

                    if (count != null) {
                        return count;

                    }
                    throw new EmptyResultSetException("Query returned empty result set: " +
                            query.getSql());
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Single prepareInsert(final SnilsEntity... entities) {
        // Unlike `insert`, this variant emits the row ids produced by the insert instead of
        // completing without a value.
        return Single.fromCallable(new Callable() {
            @Override
            public List call() {
                SnilsDao2.this.database.beginTransaction();
                List ids;
                try {
                    // The list has one entry per entity, in argument order; a row skipped by OR
                    // IGNORE yields -1 instead of a new row id.
                    ids = SnilsDao2.this.insertAdapter.insertAndReturnIdsList(entities);
                    SnilsDao2.this.database.setTransactionSuccessful();
                } finally {
                    SnilsDao2.this.database.endTransaction();
                }

                return ids;
            }
        });
    }

    @Override
    public Flowable observeAll() {
        // Unlike `getAll`, rows are ordered by `_id`, so each emitted list has a stable order
        // across re-queries.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM snils ORDER BY _id", 0);
        // Room watches the `snils` table and calls this callable again after each committed
        // change, emitting a fresh list each time; `false` means the query is not run inside a
        // transaction.
        return RxRoom.createFlowable(this.database, false, new String[]{"snils"}, new Callable() {
            @Override
            public List call() {
                Cursor cursor = DBUtil.query(SnilsDao2.this.database, query, false, null);
                List result;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int profileDocumentIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_document_id");
                    int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                    int surnameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "surname");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int patronymicIndex = CursorUtil.getColumnIndexOrThrow(cursor, "patronymic");
                    int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display_name");
                    // Sized from the cursor count; an empty table emits an empty list rather than
                    // completing or failing.
                    ArrayList entities = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {

                        long id = cursor.getLong(idIndex);
                        long profileDocumentId = cursor.getLong(profileDocumentIdIndex);
                        String number = cursor.isNull(numberIndex) ? null : cursor.getString(numberIndex);
                        String surname = cursor.isNull(surnameIndex) ? null : cursor.getString(surnameIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String patronymic = cursor.isNull(patronymicIndex) ? null : cursor.getString(patronymicIndex);
                        String displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                        entities.add(new SnilsEntity(id, profileDocumentId, number, surname, name, patronymic, displayName));
                    }

                    result = entities;
                } finally {
                    cursor.close();
                }

                return result;

            }

            @Override
            protected void finalize() {
                query.release();
            }
        });
    }

    @Override
    public Completable replace(final SnilsEntity... entities) {
        return Completable.fromCallable(new Callable() {
            @Override
            public Void call() {
                SnilsDao2.this.database.beginTransaction();
                try {
                    // Each entity is matched by its `_id`; entities without a matching row change
                    // nothing, and the affected-row count returned by `handleMultiple` is
                    // discarded.
                    SnilsDao2.this.updateAdapter.handleMultiple(entities);
                    SnilsDao2.this.database.setTransactionSuccessful();
                } finally {
                    // Ending the transaction in `finally` rolls back all updates of this call if
                    // any one of them aborted.
                    SnilsDao2.this.database.endTransaction();
                }

                return null;
            }
        });
    }
}
