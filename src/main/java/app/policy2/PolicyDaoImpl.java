/*
 * Maps PolicyEntity rows of the policies table to and from SQLite for RxJava callers, through a
 * RoomDatabase. The constructor builds one insert adapter, one update adapter and two shared
 * delete statements. Each write method wraps its statement in a Completable or Single that, on
 * subscribe, opens a transaction, runs the statement and commits only if nothing threw. The two
 * finders bind a pooled query when called and, on subscribe, read every matching row into a list
 * of entities. The images list is stored as a JSON string through one converter held by this
 * instance, which both writes and reads use.
 */
package app.policy2;

import android.database.Cursor;

import io.reactivex.Completable;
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
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import ru.syredex.android.common.entities.Policy;

public final class PolicyDaoImpl extends PolicyDao {
  /**
   * All database work happens inside the returned Callables, so nothing touches this database
   * until a caller subscribes.
   */
  private final RoomDatabase database;

  /**
   * Binds and runs the insert statement below once for each entity passed to insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPolicyEntity;

  /**
   * One converter serves both directions: toJson when binding column 10 on insert and update, and
   * fromJson when both finders read the images column.
   */
  private final PolicyEntity.ImagesConverter imagesConverter = new PolicyEntity.ImagesConverter();

  /**
   * Binds and runs the UPDATE statement below once per entity, matching each row by its _id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPolicyEntity;

  /**
   * Shared delete statements: a caller must acquire, bind, run and then release them, which is the
   * order both delete methods follow.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTransportId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only builds the adapters and statements; no SQL runs here.
   */
  public PolicyDaoImpl(final RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfPolicyEntity = new EntityInsertionAdapter<PolicyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a constraint instead of failing the batch; the
        // ten placeholders match the ten positions bound in bind.
        return "INSERT OR IGNORE INTO `policies` (`_id`,`transport_id`,`status`,`series`,`number`,`begin_date`,`end_date`,`company_name`,`company_logo_url`,`images`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PolicyEntity value) {
        // Positions follow the column list above: 1 to 3 are numeric and always bound, and 4 to 10
        // are strings that are bound as NULL when absent.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTransportId());
        stmt.bindLong(3, value.getStatus());
        // bindString rejects null, so each nullable string column branches to bindNull instead.
        if (value.getSeries() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeries());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getBeginDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBeginDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyName());
        }
        if (value.getCompanyLogoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyLogoUrl());
        }
        final String _tmp;
        // The images list is stored as one JSON text value; if the converter returns null, the
        // column is stored as NULL.
        _tmp = imagesConverter.toJson(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
      }
    };
    this.__updateAdapterOfPolicyEntity = new EntityDeletionOrUpdateAdapter<PolicyEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement, and through the transaction
        // in updateAll the whole batch rolls back; the eleventh placeholder is the WHERE key.
        return "UPDATE OR ABORT `policies` SET `_id` = ?,`transport_id` = ?,`status` = ?,`series` = ?,`number` = ?,`begin_date` = ?,`end_date` = ?,`company_name` = ?,`company_logo_url` = ?,`images` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PolicyEntity value) {
        // Positions 1 to 10 are bound exactly as in the insert adapter.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTransportId());
        stmt.bindLong(3, value.getStatus());
        if (value.getSeries() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSeries());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getBeginDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBeginDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        if (value.getCompanyName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCompanyName());
        }
        if (value.getCompanyLogoUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompanyLogoUrl());
        }
        final String _tmp;
        _tmp = imagesConverter.toJson(value.getImages());
        if (_tmp == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp);
        }
        // Position 11 feeds the WHERE clause. An entity with id 7 overwrites the row whose _id is
        // 7 and sets _id to 7 again; an entity whose id matches no row changes nothing.
        stmt.bindLong(11, value.getId());
      }
    };
    // Statement shared between calls; it is released back after each use by deleteByTransportId.
    this.__preparedStmtOfDeleteByTransportId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM policies WHERE transport_id = ?";
        return _query;
      }
    };
    // Shared in the same way as the statement above, but used by deleteById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM policies WHERE _id = ?";
        return _query;
      }
    };
  }

  // This DAO needs no extra type converters.
  public static List getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * All entities are inserted in one transaction. The Single emits one row id per entity in
   * argument order, with -1 for a row skipped by OR IGNORE; for example, it emits [42, -1] when
   * only the second entity conflicts.
   */
  @Override
  public Single<List<Long>> insertAll(final PolicyEntity... policyEntities) {
    // fromCallable defers the insert until subscription, and each new subscription inserts again.
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // The transaction opens on whatever thread subscribes; Room rejects the main thread unless
        // the database allows main-thread queries.
        database.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfPolicyEntity.insertAndReturnIdsList(policyEntities);
          // This line is reached only when every insert returned. If one insert throws,
          // endTransaction rolls back all rows and the Single signals the error.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Updates every entity in one transaction and completes without reporting how many rows changed.
   */
  @Override
  public Completable updateAll(final PolicyEntity... policyEntities) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple binds and runs the update once per entity, in array order.
          __updateAdapterOfPolicyEntity.handleMultiple(policyEntities);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  /**
   * Removes every policy with the given transport_id; it completes normally even when no row
   * matches.
   */
  @Override
  public Completable deleteByTransportId(final long transportId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire locks the shared statement for this call, and a concurrent caller gets a
        // separate one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTransportId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, transportId);
        // The argument is bound before the transaction opens, so the transaction covers only the
        // delete itself.
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          // Released after the transaction ends, inside finally, so the statement goes back even
          // when the delete throws.
          __preparedStmtOfDeleteByTransportId.release(_stmt);
        }
      }
    });
  }

  /**
   * Same steps as deleteByTransportId, but it matches the _id column.
   */
  @Override
  public Completable deleteById(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  /**
   * Binds transport_id at call time but reads nothing until subscription; it emits an empty list
   * when no row matches.
   */
  @Override
  public Single<List<PolicyEntity>> findByTransportId(final long transportId) {
    // Takes a query object from Room's pool with room for one argument; finalize below releases
    // it, not the end of the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM policies WHERE transport_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, transportId);
    // createSingle runs the read on subscription, and each subscription queries again with the
    // same bound value.
    return RxRoom.createSingle(new Callable<List<PolicyEntity>>() {
      // The pooled query is handed back once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PolicyEntity> call() throws Exception {
        // false asks for the live cursor rather than an in-memory copy, and null means there is no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompanyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo_url");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          // The list is sized from the row count, so it does not grow while it fills.
          final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PolicyEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTransportId;
            _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            final int _tmpStatus;
            // The three numeric columns are read without a null check, so a NULL in any of them
            // reads as 0.
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpSeries;
            // Nullable string columns keep null explicitly by checking isNull before getString.
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpBeginDate;
            if (_cursor.isNull(_cursorIndexOfBeginDate)) {
              _tmpBeginDate = null;
            } else {
              _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCompanyLogoUrl;
            if (_cursor.isNull(_cursorIndexOfCompanyLogoUrl)) {
              _tmpCompanyLogoUrl = null;
            } else {
              _tmpCompanyLogoUrl = _cursor.getString(_cursorIndexOfCompanyLogoUrl);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Policy.Image> _tmpImages_1;
            // A NULL images column reaches fromJson as null, and what fromJson returns then
            // becomes the entity's images value.
            _tmpImages_1 = imagesConverter.fromJson(_tmpImages);
            // The constructor arguments follow the table's column order: id, transport id, status,
            // then the seven text-backed fields.
            _item = new PolicyEntity(_tmpId,_tmpTransportId,_tmpStatus,_tmpSeries,_tmpNumber,_tmpBeginDate,_tmpEndDate,_tmpCompanyName,_tmpCompanyLogoUrl,_tmpImages_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so it is freed even if a column lookup or a
          // conversion throws.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Works the same as findByTransportId but filters on _id, and still emits a list rather than one
   * entity, empty when no row has that _id.
   */
  @Override
  public Single<List<PolicyEntity>> findById(final long id) {
    // Pooled query with one argument, bound to id right away and released by finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM policies WHERE _id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createSingle(new Callable<List<PolicyEntity>>() {
      // The pooled query is handed back once this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<PolicyEntity> call() throws Exception {
        // Column lookup, null handling and JSON conversion below match findByTransportId row for
        // row.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTransportId = CursorUtil.getColumnIndexOrThrow(_cursor, "transport_id");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfSeries = CursorUtil.getColumnIndexOrThrow(_cursor, "series");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
          final int _cursorIndexOfCompanyLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "company_logo_url");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final List<PolicyEntity> _result = new ArrayList<PolicyEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PolicyEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTransportId;
            _tmpTransportId = _cursor.getLong(_cursorIndexOfTransportId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmpSeries;
            if (_cursor.isNull(_cursorIndexOfSeries)) {
              _tmpSeries = null;
            } else {
              _tmpSeries = _cursor.getString(_cursorIndexOfSeries);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpBeginDate;
            if (_cursor.isNull(_cursorIndexOfBeginDate)) {
              _tmpBeginDate = null;
            } else {
              _tmpBeginDate = _cursor.getString(_cursorIndexOfBeginDate);
            }
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            final String _tmpCompanyName;
            if (_cursor.isNull(_cursorIndexOfCompanyName)) {
              _tmpCompanyName = null;
            } else {
              _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
            }
            final String _tmpCompanyLogoUrl;
            if (_cursor.isNull(_cursorIndexOfCompanyLogoUrl)) {
              _tmpCompanyLogoUrl = null;
            } else {
              _tmpCompanyLogoUrl = _cursor.getString(_cursorIndexOfCompanyLogoUrl);
            }
            final String _tmpImages;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmpImages = null;
            } else {
              _tmpImages = _cursor.getString(_cursorIndexOfImages);
            }
            final List<Policy.Image> _tmpImages_1;
            _tmpImages_1 = imagesConverter.fromJson(_tmpImages);
            _item = new PolicyEntity(_tmpId,_tmpTransportId,_tmpStatus,_tmpSeries,_tmpNumber,_tmpBeginDate,_tmpEndDate,_tmpCompanyName,_tmpCompanyLogoUrl,_tmpImages_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
