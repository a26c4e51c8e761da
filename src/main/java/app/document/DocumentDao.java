package app.document;

import android.database.Cursor;

import db.u_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.i_2;
import l1.j_2;
import l1.v_2;
import l1.y_2;
import l1.z_2;

import n1.a_2;
import n1.b_2;

import p1.k_2;

public final class DocumentDao extends ProfileDocumentDao
{

    private final v_2 database;
    private final j_2 insertionAdapter;
    private final i_2 updateAdapter;

    public DocumentDao(v_2 roomdatabase)
    {
        database = roomdatabase;
        // INSERT OR IGNORE makes SQLite skip a row whose key already exists instead of failing the
        // batch.
        insertionAdapter = new j_2(roomdatabase) {

            @Override
            public final String e()
            {
                return "INSERT OR IGNORE INTO `document` (`_id`,`profile_id`) VALUES (?,?)";
            }

            @Override
            public final void i(k_2 bindingstatement, Object obj)
            {
                bindEntity(bindingstatement, (ProfileDocumentEntity)obj);
            }

            public final void bindEntity(k_2 bindingstatement, ProfileDocumentEntity profiledocumententity)
            {
                // Positions are 1-based and follow the column order in the SQL above.
                bindingstatement.V(1, profiledocumententity.getDocumentId());
                bindingstatement.V(2, profiledocumententity.getProfileId());
            }
        };
        updateAdapter = new i_2(roomdatabase) {

            @Override
            public final String e()
            {
                // UPDATE OR ABORT: a constraint violation aborts the statement.
                return "UPDATE OR ABORT `document` SET `_id` = ?,`profile_id` = ? WHERE `_id` = ?";
            }

            @Override
            public final void i(k_2 bindingstatement, Object obj)
            {
                bindEntity(bindingstatement, (ProfileDocumentEntity)obj);
            }

            public final void bindEntity(k_2 bindingstatement, ProfileDocumentEntity profiledocumententity)
            {
                bindingstatement.V(1, profiledocumententity.getDocumentId());
                bindingstatement.V(2, profiledocumententity.getProfileId());
                // The WHERE key is the same document id as column 1, so _id never changes here;
                // only profile_id is rewritten, and entities with no matching row change nothing.
                bindingstatement.V(3, profiledocumententity.getDocumentId());
            }
        };
    }

    /**
     * Static accessors let the anonymous Callables below reach the private fields.
     */
    static v_2 getDatabase(DocumentDao documentdao)
    {
        return documentdao.database;
    }

    static j_2 getInsertionAdapter(DocumentDao documentdao)
    {
        return documentdao.insertionAdapter;
    }

    static i_2 getUpdateAdapter(DocumentDao documentdao)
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
    public u_2 findById(long l)
    {
        // The parameter is a profile id: rows are matched on profile_id, and every matching
        // document is returned, possibly none.
        final y_2 query = y_2.c("SELECT * FROM document WHERE profile_id = ?", 1);
        query.V(1, l);
        return z_2.c(new Callable() {

            @Override
            public final List call()
            {
                Cursor cursor = b_2.b(DocumentDao.getDatabase(DocumentDao.this), query, false, null);

                int i;
                int j;
                ArrayList arraylist;
                try
                {
                    // Column indexes are looked up once, before the row loop.
                    i = a_2.e(cursor, "_id");
                    j = a_2.e(cursor, "profile_id");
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
                query.h();
            }
        });
    }

    @Override
    public u_2 insert(final ProfileDocumentEntity... entities)
    {
        return u_2.o(new Callable() {

            @Override
            public final List call()
            {
                List list;
                // If n throws, B is skipped and i still runs in the finally block.
                DocumentDao.getDatabase(DocumentDao.this).e();
                try
                {
                    list = getInsertionAdapter(DocumentDao.this).n(entities);
                    DocumentDao.getDatabase(DocumentDao.this).B();
                }
                finally
                {
                    DocumentDao.getDatabase(DocumentDao.this).i();
                }
                
                return list;
            }
        });
    }

    @Override
    public db.b_2 update2(final ProfileDocumentEntity... entities)
    {
        return db.b_2.q(new Callable() {

            @Override
            public final Void call()
            {
                // Same bracketing as insert: B only after k returns, i always.
                DocumentDao.getDatabase(DocumentDao.this).e();
                try
                {
                    getUpdateAdapter(DocumentDao.this).k(entities);
                    DocumentDao.getDatabase(DocumentDao.this).B();
                }
                finally
                {
                    DocumentDao.getDatabase(DocumentDao.this).i();
                }
                
                return null;
            }
        });
    }
}
