/*
 * Room data access for the organization table: each query or command method binds its arguments
 * and returns an RxJava source that does the database work only when subscribed. Writes (insert,
 * update, delete, deleteById) run inside a transaction that commits only once
 * setTransactionSuccessful is reached, so a thrown error rolls the whole batch back. Reads map
 * each cursor row to an OrganizationEntity in the same column order the insert and update
 * statements bind: _id, profile_id, name, inn, kpp, address, type. The adapters and the shared
 * delete statement are built once in the constructor against the given database and reused across
 * calls.
 */
package data.organization;

import android.database.Cursor;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Flowable;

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

public final class OrganizationDao2 extends OrganizationDao {
  /**
   * Database that every statement and transaction here runs against; each write pairs
   * beginTransaction with endTransaction in a finally block.
   */
  private final RoomDatabase db;

  /**
   * Uses INSERT OR IGNORE, so a row that hits a constraint conflict is skipped without an error.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Deletes one entity by binding only its _id; the other fields of the entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  /**
   * Rewrites all seven columns of the row whose _id equals the entity's own id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Single compiled DELETE behind deleteById; SharedSQLiteStatement hands out its cached statement
   * when free and a new one while it is in use, so each acquire must be matched by a release.
   */
  private final SharedSQLiteStatement deleteByIdStatement;

  public OrganizationDao2(final RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<OrganizationEntity>(db) {
      @Override
      public String createQuery() {
        // The seven placeholders are filled by bind below in exactly the column order listed here.
        return "INSERT OR IGNORE INTO `organization` (`_id`,`profile_id`,`name`,`inn`,`kpp`,`address`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrganizationEntity value) {
        // The entity's id is bound as given, so the caller decides the key stored in _id.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getProfileId());
        // Nullable text columns take bindNull because bindString does not accept a null argument;
        // the same pattern repeats for inn, kpp and address.
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getInn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getInn());
        }
        if (value.getKpp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getKpp());
        }
        if (value.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAddress());
        }
        // type is a primitive int, widened to long for binding.
        statement.bindLong(7, value.getType());
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `organization` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrganizationEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement on a constraint error and throws, and that exception
        // then makes update end its transaction without committing.
        return "UPDATE OR ABORT `organization` SET `_id` = ?,`profile_id` = ?,`name` = ?,`inn` = ?,`kpp` = ?,`address` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrganizationEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getProfileId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getInn() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getInn());
        }
        if (value.getKpp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getKpp());
        }
        if (value.getAddress() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAddress());
        }
        statement.bindLong(7, value.getType());
        // Index 8 fills the WHERE clause with the same id bound at index 1, so _id is written back
        // to its current value; an entity with no matching row changes nothing.
        statement.bindLong(8, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Same SQL as deleteAdapter, but bound from a bare id so callers need no entity.
        final String _query = "DELETE FROM organization WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Always empty: every column maps to a long, int or String, none of which needs a type
   * converter.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteById(final long id) {
    // fromCallable defers the work until subscription and repeats it on each subscription; a
    // thrown exception reaches onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction opens and released in finally after endTransaction, so
        // the cached statement is freed on both success and failure.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        _stmt.bindLong(1, id);
        db.beginTransaction();
        try {
          // An id with no row affects zero rows and the Completable still completes normally.
          _stmt.executeUpdateDelete();
          // Without this call endTransaction would roll the delete back.
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable delete(final List entities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Builds one IN list sized to the input, e.g. ids 4, 9 and 12 give DELETE FROM
        // organization WHERE _id IN(?,?,?) with those values bound at indices 1, 2 and 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM organization WHERE _id IN(");
        final int _inputSize = entities.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on every call because the placeholder count depends on the list size.
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // Each element is cast to Long and used as an _id; a null element is bound as NULL, which
        // an IN comparison never matches.
        for (Long _item : (List<Long>) entities) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Binding happens before the transaction opens; only the execute step runs inside it.
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single getAll() {
    final String _sql = "SELECT * FROM organization";
    // Pooled query with zero arguments, held by the callable and returned to the pool only in
    // finalize, so it stays usable for every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createSingle runs call on subscription and emits the whole list, which is empty rather than
    // an error when the table has no rows.
    return RxRoom.createSingle(new Callable<List>() {
      @Override
      public List call() throws Exception {
        // The cursor is closed in finally whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column indices are looked up once by name, so the column order of SELECT * does not
          // matter; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // Presized to the row count so adding rows never has to grow the list.
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpName;
            // isNull is checked first so a NULL column becomes a null field; the same check guards
            // inn, kpp and address.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            // Arguments follow the column order used by the insert and update statements.
            _item = new OrganizationEntity(_tmpId,_tmpProfileId,_tmpName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Runs only when the callable is garbage-collected, not after each query, which is what
        // lets repeated subscriptions reuse the same query.
        _statement.release();
      }
    });
  }

  @Override
  public Single getAllOrdered() {
    // Same mapping as getAll, but rows come sorted by the integer type ascending; rows sharing a
    // type have no guaranteed order among themselves.
    final String _sql = "SELECT * FROM organization ORDER BY type ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new OrganizationEntity(_tmpId,_tmpProfileId,_tmpName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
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
  public Single getById(final long id) {
    final String _sql = "SELECT * FROM organization WHERE _id = ?";
    // One argument slot; the id is bound here when the Single is built, so every subscription
    // queries that same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<OrganizationEntity>() {
      @Override
      public OrganizationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final OrganizationEntity _result;
          // Only the first row is read; any further rows are ignored.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result = new OrganizationEntity(_tmpId,_tmpProfileId,_tmpName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing id fails through onError, e.g. getById(42)
          // with no row 42 delivers EmptyResultSetException carrying the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Single insert(final OrganizationEntity... entities) {
    // Emits the row ids of the inserted entities in argument order; an entity skipped by INSERT OR
    // IGNORE yields -1 in its slot.
    return Single.fromCallable(new Callable<List>() {
      @Override
      public List call() throws Exception {
        // One transaction covers the whole varargs batch, so an exception partway through leaves
        // none of the rows inserted.
        db.beginTransaction();
        try {
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(entities);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Flowable observeAll() {
    final String _sql = "SELECT * FROM organization";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlowable emits once on subscribe and again each time Room's invalidation tracker
    // reports a write to the organization table, rerunning call on the database's query executor
    // for a fresh list; false means the query is not wrapped in a transaction.
    return RxRoom.createFlowable(db, false, new String[]{"organization"}, new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.getColumnIndexOrThrow(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpProfileId;
            _tmpProfileId = _cursor.getLong(_cursorIndexOfProfileId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpInn;
            if (_cursor.isNull(_cursorIndexOfInn)) {
              _tmpInn = null;
            } else {
              _tmpInn = _cursor.getString(_cursorIndexOfInn);
            }
            final String _tmpKpp;
            if (_cursor.isNull(_cursorIndexOfKpp)) {
              _tmpKpp = null;
            } else {
              _tmpKpp = _cursor.getString(_cursorIndexOfKpp);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new OrganizationEntity(_tmpId,_tmpProfileId,_tmpName,_tmpInn,_tmpKpp,_tmpAddress,_tmpType);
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
  public Completable update(final OrganizationEntity... items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // All items are updated in one transaction; handleMultiple runs the UPDATE per item and
        // the changed-row count it returns is dropped, so items with no matching row pass
        // silently.
        db.beginTransaction();
        try {
          updateAdapter.handleMultiple(items);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }
}
