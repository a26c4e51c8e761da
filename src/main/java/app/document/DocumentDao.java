/*
 * Room data access for the document table, whose rows pair an _id with a profile_id. The
 * constructor builds one insertion adapter and one update adapter on the given database, and the
 * Rx methods reach them and the database through static accessors. Reads go through RxRoom and a
 * pooled RoomSQLiteQuery. Insert and update each wrap their adapter call in a begin,
 * mark-successful and end transaction inside a deferred Callable.
 */
package app.document;

import android.database.Cursor;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DocumentDao extends ProfileDocumentDao
{

    /**
     * Shared by every query and transaction below; the anonymous callables reach it through
     * getDatabase.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public DocumentDao(RoomDatabase roomDatabase)
    {
        database = roomDatabase;
        insertionAdapter = new EntityInsertionAdapter(roomDatabase) {

            @Override
            public final String createQuery()
            {
                // OR IGNORE skips a row whose key already exists instead of aborting the whole
                // batch.
                return "INSERT OR IGNORE INTO `document` (`_id`,`profile_id`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value)
            {
                bindEntity(stmt, (ProfileDocumentEntity)value);
            }

            public final void bindEntity(SupportSQLiteStatement stmt, ProfileDocumentEntity value)
            {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {

            @Override
            public final String createQuery()
            {
                // Rows are matched by _id, and the same id is bound to both SET and WHERE, so only
                // profile_id can change.
                return "UPDATE OR ABORT `document` SET `_id` = ?,`profile_id` = ? WHERE `_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value)
            {
                bindEntity(stmt, (ProfileDocumentEntity)value);
            }

            public final void bindEntity(SupportSQLiteStatement stmt, ProfileDocumentEntity value)
            {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getProfileId());
                // The third placeholder is the WHERE key: an entity with id 7 and profile 3 binds
                // 7, 3, 7.
                stmt.bindLong(3, value.getId());
            }
        };
    }

    /**
     * These static accessors let the anonymous callables reach the enclosing dao's private fields.
     */
    static RoomDatabase getDatabase(DocumentDao dao)
    {
        return dao.database;
    }

    static EntityInsertionAdapter getInsertionAdapter(DocumentDao dao)
    {
        return dao.insertionAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(DocumentDao dao)
    {
        return dao.updateAdapter;
    }

    /**
     * Returns the shared immutable empty list, so callers must not add to it.
     */
    public static List emptyDocuments()
    {
        return Collections.emptyList();
    }

    @Override
    public Single findById(long profileId)
    {
        // Filters on the profile_id column, not on _id; the argument fills the single placeholder
        // before the query is wrapped.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document WHERE profile_id = ?", 1);
        query.bindLong(1, profileId);
        // The callable never returns null, so a profile with no documents yields an empty list
        // rather than an error.
        return RxRoom.createSingle(new Callable() {

            @Override
            public final List call()
            {
                // Runs without a cursor copy or a cancellation signal; the finally block closes
                // the cursor even if a column lookup throws.
                Cursor cursor = DBUtil.query(DocumentDao.getDatabase(DocumentDao.this), query, false, null);

                int cursorIndexOfId;
                int cursorIndexOfProfileId;
                ArrayList result;
                try
                {
                    cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    // Capacity is presized from the row count, and the loop adds one entity per
                    // row in cursor order.
                    result = new ArrayList(cursor.getCount());
                    for(; cursor.moveToNext(); result.add(new ProfileDocumentEntity(cursor.getLong(cursorIndexOfId), cursor.getLong(cursorIndexOfProfileId))));
                }
                finally
                {
                    cursor.close();
                }
                
                return result;
            }

            @Override
            protected final void finalize()
            {
                // The pooled query returns to Room's pool only when this callable is collected, so
                // every subscription can rerun the same bound query.
                query.release();
            }
        });
    }

    @Override
    public Single insert(final ProfileDocumentEntity... entities)
    {
        // Deferred: nothing is written until subscription, and each subscription repeats the
        // insert.
        return Single.fromCallable(new Callable() {

            @Override
            public final List call()
            {
                List list;
                // If insertAndReturnIdsList throws, setTransactionSuccessful is skipped and
                // endTransaction still runs in the finally block.
                DocumentDao.getDatabase(DocumentDao.this).beginTransaction();
                try
                {
                    // Gives one row id per entity, in argument order.
                    list = getInsertionAdapter(DocumentDao.this).insertAndReturnIdsList(entities);
                    DocumentDao.getDatabase(DocumentDao.this).setTransactionSuccessful();
                }
                finally
                {
                    DocumentDao.getDatabase(DocumentDao.this).endTransaction();
                }
                
                return list;
            }
        });
    }

    @Override
    public io.reactivex.Completable update(final ProfileDocumentEntity... entities)
    {
        return io.reactivex.Completable.fromCallable(new Callable() {

            @Override
            public final Void call()
            {
                // Same bracketing as insert: setTransactionSuccessful only after handleMultiple
                // returns, endTransaction always.
                DocumentDao.getDatabase(DocumentDao.this).beginTransaction();
                try
                {
                    // Updates each entity in order; the affected-row count it returns is
                    // discarded.
                    getUpdateAdapter(DocumentDao.this).handleMultiple(entities);
                    DocumentDao.getDatabase(DocumentDao.this).setTransactionSuccessful();
                }
                finally
                {
                    DocumentDao.getDatabase(DocumentDao.this).endTransaction();
                }
                
                // Completable ignores the callable's value, so null only signals completion.
                return null;
            }
        });
    }
}
