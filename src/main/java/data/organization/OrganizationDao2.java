package data.organization;

import android.database.Cursor;

import db.Completable;
import db.Single;
import db.h_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import l1.EmptyResultSetException;
import l1.EntityDeletionOrUpdateAdapter;
import l1.EntityInsertionAdapter;
import l1.RoomDatabase;
import l1.RoomSQLiteQuery;
import l1.RxRoom;
import l1.SharedSQLiteStatement;

import n1.CursorUtil;
import n1.DBUtil;
import n1.StringUtil;

import p1.SupportSQLiteStatement;

/**
 * DAO for the `organization` table. Every write runs db.e(), then the statement, then db.B(), with
 * db.i() in finally. So db.i() runs even when the statement throws, and db.B() is reached only
 * after the statement returned.
 */
public final class OrganizationDao2 extends OrganizationDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityDeletionOrUpdateAdapter deleteAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteByIdStatement;

  public OrganizationDao2(final RoomDatabase db) {
    this.db = db;
    // Placeholders 1 to 7 follow the column list in the SQL text. Reordering either side without
    // the other puts values into the wrong columns.
    this.insertionAdapter = new EntityInsertionAdapter<OrganizationEntity>(db) {
      @Override
      public String e() {
        // OR IGNORE skips a conflicting row without an error, so this insert never overwrites an
        // existing row.
        return "INSERT OR IGNORE INTO `organization` (`_id`,`profile_id`,`name`,`inn`,`kpp`,`address`,`type`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrganizationEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getProfileId());
        // Nullable text columns are bound as explicit NULL. Id, profile id and type are primitives
        // and are always bound as numbers.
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
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(db) {
      @Override
      public String e() {
        return "DELETE FROM `organization` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, OrganizationEntity value) {
        // Only the primary key is bound; no other field of the entity affects the delete.
        statement.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<OrganizationEntity>(db) {
      @Override
      public String e() {
        // `_id` appears in both SET and WHERE and both come from the same getter, so the key is
        // rewritten with its own value and never changes. OR ABORT turns a constraint violation
        // into an exception, which skips db.B().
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
        // Parameter 8 is the WHERE key, separate from parameter 1 in SET.
        statement.bindLong(8, value.getId());
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(db) {
      @Override
      public String e() {
        // Same effect as the delete adapter, but keyed by a bare id so callers need no entity.
        final String _query = "DELETE FROM organization WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Every column maps to long, int or String, so no type converters are needed.
   */
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable deleteById(final long id) {
    return Completable.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByIdStatement.b();
        _stmt.bindLong(1, id);
        db.e();
        try {
          _stmt.F();
          db.B();
          return null;
        } finally {
          db.i();
          // The shared statement is handed back after db.i(), whether or not execution succeeded.
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable delete(final List entities) {
    return Completable.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.b();
        _stringBuilder.append("DELETE FROM organization WHERE _id IN(");
        final int _inputSize = entities.size();
        // One placeholder per id: three ids give "IN(?,?,?)", bound at indices 1 to 3. The SQL
        // text depends on the list size, so it is compiled per call rather than shared.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : (List<Long>) entities) {
          // A null id binds NULL, and `_id IN (NULL)` matches no row, so null entries delete
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        db.e();
        try {
          _stmt.F();
          db.B();
          return null;
        } finally {
          db.i();
        }
      }
    });
  }

  @Override
  public Single getAll() {
    final String _sql = "SELECT * FROM organization";
    // The query is built once here and shared by every subscription to the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *.
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.e(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.e(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.e(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          // Presized to the row count. An empty table gives an empty list rather than an error,
          // unlike getById.
          final List<OrganizationEntity> _result = new ArrayList<OrganizationEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OrganizationEntity _item;
            final long _tmpId;
            // profile_id and type are read as primitives with no null check; only the four text
            // columns can come back null.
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
        _statement.h();
      }
    });
  }

  @Override
  public Single getAllOrdered() {
    final String _sql = "SELECT COUNT(*) FROM organization";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) always yields one non-null row. An empty table gives 0, so an empty table
          // never triggers the exception below.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
          }
          return _result;
        } finally {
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
  public Single getById(final long id) {
    final String _sql = "SELECT * FROM organization WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<OrganizationEntity>() {
      @Override
      public OrganizationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.e(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.e(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.e(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
          final OrganizationEntity _result;
          // Only the first matching row is read; any further rows are ignored.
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
          // A missing id surfaces as an EmptyResultSetException error on the Single, never as a
          // null value.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.b());
          }
          return _result;
        } finally {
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
  public Single insert(final OrganizationEntity... entities) {
    return Single.o(new Callable<List>() {
      @Override
      public List call() throws Exception {
        db.e();
        try {
          // The adapter runs before db.B(), so one failing entity makes the whole batch skip
          // db.B(). Conflicts ignored by OR IGNORE do not throw.
          List<Long> _result = insertionAdapter.n(entities);
          db.B();
          return _result;
        } finally {
          db.i();
        }
      }
    });
  }

  @Override
  public h_2 observeAll() {
    final String _sql = "SELECT * FROM organization";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.a(db, false, new String[]{"organization"}, new Callable<List>() {
      @Override
      public List call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.e(_cursor, "_id");
          final int _cursorIndexOfProfileId = CursorUtil.e(_cursor, "profile_id");
          final int _cursorIndexOfName = CursorUtil.e(_cursor, "name");
          final int _cursorIndexOfInn = CursorUtil.e(_cursor, "inn");
          final int _cursorIndexOfKpp = CursorUtil.e(_cursor, "kpp");
          final int _cursorIndexOfAddress = CursorUtil.e(_cursor, "address");
          final int _cursorIndexOfType = CursorUtil.e(_cursor, "type");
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
        _statement.h();
      }
    });
  }

  @Override
  public Completable update(final OrganizationEntity... items) {
    return Completable.q(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.e();
        try {
          // Each entity is matched by its own `_id`. An entity with no stored row updates nothing
          // and is not inserted.
          updateAdapter.handleMultiple(items);
          db.B();
          return null;
        } finally {
          db.i();
        }
      }
    });
  }
}
