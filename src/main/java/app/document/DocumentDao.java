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

    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;

    public DocumentDao(RoomDatabase roomdatabase)
    {
        database = roomdatabase;
        // INSERT OR IGNORE makes SQLite skip a row whose key already exists instead of failing the
        // batch.
        insertionAdapter = new EntityInsertionAdapter(roomdatabase) {

            @Override
            public final String createQuery()
            {
                return "INSERT OR IGNORE INTO `document` (`_id`,`profile_id`) VALUES (?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement bindingstatement, Object obj)
            {
                bindEntity(bindingstatement, (ProfileDocumentEntity)obj);
            }

            public final void bindEntity(SupportSQLiteStatement bindingstatement, ProfileDocumentEntity profiledocumententity)
            {
                // Positions are 1-based and follow the column order in the SQL above.
                bindingstatement.bindLong(1, profiledocumententity.getId());
                bindingstatement.bindLong(2, profiledocumententity.getProfileId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter(roomdatabase) {

            @Override
            public final String createQuery()
            {
                // UPDATE OR ABORT: a constraint violation aborts the statement.
                return "UPDATE OR ABORT `document` SET `_id` = ?,`profile_id` = ? WHERE `_id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement bindingstatement, Object obj)
            {
                bindEntity(bindingstatement, (ProfileDocumentEntity)obj);
            }

            public final void bindEntity(SupportSQLiteStatement bindingstatement, ProfileDocumentEntity profiledocumententity)
            {
                bindingstatement.bindLong(1, profiledocumententity.getId());
                bindingstatement.bindLong(2, profiledocumententity.getProfileId());
                // The WHERE key is the same document id as column 1, so _id never changes here;
                // only profile_id is rewritten, and entities with no matching row change nothing.
                bindingstatement.bindLong(3, profiledocumententity.getId());
            }
        };
    }

    /**
     * Static accessors let the anonymous Callables below reach the private fields.
     */
    static RoomDatabase getDatabase(DocumentDao documentdao)
    {
        return documentdao.database;
    }

    static EntityInsertionAdapter getInsertionAdapter(DocumentDao documentdao)
    {
        return documentdao.insertionAdapter;
    }

    static EntityDeletionOrUpdateAdapter getUpdateAdapter(DocumentDao documentdao)
    {
        return documentdao.updateAdapter;
    }

    /**
     * Collections.emptyList is immutable; callers must not add to it.
     */
    public static List emptyDocuments()
    {
        return Collections.emptyList();
    }

    @Override
    public Single findById(long l)
    {
        // The parameter is a profile id: rows are matched on profile_id, and every matching
        // document is returned, possibly none.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM document WHERE profile_id = ?", 1);
        query.bindLong(1, l);
        return RxRoom.createSingle(new Callable() {

            @Override
            public final List call()
            {
                Cursor cursor = DBUtil.query(DocumentDao.getDatabase(DocumentDao.this), query, false, null);

                int i;
                int j;
                ArrayList arraylist;
                try
                {
                    // Column indexes are looked up once, before the row loop.
                    i = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    j = CursorUtil.getColumnIndexOrThrow(cursor, "profile_id");
                    arraylist = new ArrayList(cursor.getCount());
                    for(; cursor.moveToNext(); arraylist.add(new ProfileDocumentEntity(cursor.getLong(i), cursor.getLong(j))));
                }
                finally
                {
                    // Runs even if reading a row throws, so the cursor is never left open.
                    cursor.close();
                }
                
                return arraylist;
            }

            @Override
            protected final void finalize()
            {
                // The bound query is released only when this Callable is finalized, so every
                // call() reuses it.
                query.release();
            }
        });
    }

    @Override
    public Single insert(final ProfileDocumentEntity... entities)
    {
        return Single.fromCallable(new Callable() {

            @Override
            public final List call()
            {
                List list;
                // If n throws, B is skipped and i still runs in the finally block.
                DocumentDao.getDatabase(DocumentDao.this).beginTransaction();
                try
                {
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
                // Same bracketing as insert: B only after k returns, i always.
                DocumentDao.getDatabase(DocumentDao.this).beginTransaction();
                try
                {
                    getUpdateAdapter(DocumentDao.this).handleMultiple(entities);
                    DocumentDao.getDatabase(DocumentDao.this).setTransactionSuccessful();
                }
                finally
                {
                    DocumentDao.getDatabase(DocumentDao.this).endTransaction();
                }
                
                return null;
            }
        });
    }
}
