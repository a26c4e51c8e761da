/*
 * Reads and writes profiles in the Room `profile` table, mapping only its `_id` column. Each write
 * runs inside a database transaction, in an Rx callable that does nothing until subscribed. Each
 * read acquires a pooled query when the method is called and runs it through the shared cursor
 * reader on every subscription. The two adapters own the SQL and the binding of an entity's id
 * into it.
 */
package profile;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Room implementation of {@link ProfileDao} over the `profile` table, in the shape
 * room-compiler generates.
 */
public final class ProfileDaoImpl extends ProfileDao {
    /**
     * The database that every adapter, transaction and query in this class runs against.
     */
    private final RoomDatabase __db;

    // INSERT OR IGNORE: a stored id is left as it is and comes back as -1.
    private final EntityInsertionAdapter<ProfileEntity> __insertionAdapterOfProfileEntity;

    /**
     * Both placeholders take the entity's own id, so a row is found by that id and keeps the same
     * value; an id with no row changes nothing and raises no error.
     */
    private final EntityDeletionOrUpdateAdapter<ProfileEntity> __updateAdapterOfProfileEntity;

    public ProfileDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfileEntity = new EntityInsertionAdapter<ProfileEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR IGNORE INTO `profile` (`_id`) VALUES (?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ProfileEntity entity) {
                // Binding indexes are 1-based; the single placeholder takes the entity's id.
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfProfileEntity = new EntityDeletionOrUpdateAdapter<ProfileEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `profile` SET `_id` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ProfileEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindLong(2, entity.getId());
            }
        };
    }

    @Override
    public Single<List<Long>> updateObservable(final ProfileEntity... profile) {
        // fromCallable defers the insert to subscription, and each new subscription inserts again.
        return Single.fromCallable(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // The transaction opens before try so that endTransaction in finally always pairs
                // with it. Without setTransactionSuccessful, as when the insert throws, the
                // inserts roll back and the error reaches the subscriber.
                __db.beginTransaction();
                try {
                    // One entry per argument, in argument order; ignored rows count too, so the
                    // list is as long as the argument array.
                    final List<Long> _result = __insertionAdapterOfProfileEntity.insertAndReturnIdsList(profile);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable update(final ProfileEntity... profile) {
        // Completes with no value; the count of matched rows that handleMultiple returns is
        // dropped.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfProfileEntity.handleMultiple(profile);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<ProfileEntity>> observeAll() {
        // Acquired when observeAll is called, not on subscribe, and shared by every subscription
        // of the returned Single.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile", 0);
        return RxRoom.createSingle(new Callable<List<ProfileEntity>>() {
            @Override
            public List<ProfileEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                // Returns the statement to Room's pool only once the callable is
                // garbage-collected.
                _statement.release();
            }
        });
    }

    /** Errors with EmptyResultSetException when no profile has this id. */
    @Override
    public Single<ProfileEntity> observeById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM profile WHERE _id = ?", 1);
        // Bound once here, so every subscription queries the same id.
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<ProfileEntity>() {
            @Override
            public ProfileEntity call() throws Exception {
                final List<ProfileEntity> _list = __readList(_statement);
                if (_list.isEmpty()) {
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                }
                // If several rows match, the first in cursor order is returned.
                return _list.get(0);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private List<ProfileEntity> __readList(final RoomSQLiteQuery _statement) {
        // Runs synchronously on the calling thread, with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the result has no `_id` column, before any row is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final List<ProfileEntity> _result = new ArrayList<ProfileEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new ProfileEntity(_cursor.getLong(_cursorIndexOfId)));
            }
            return _result;
        } finally {
            // Closed in finally so that a failing row read still frees the cursor.
            _cursor.close();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because the only column read is a plain long, which needs no type converter.
        return Collections.emptyList();
    }
}
