/*
 * Stores and reads DriverLicense rows in the SQLite table dl through Room, and returns each
 * operation as an RxJava Completable, Single or Flowable. The constructor compiles reusable
 * statements over one RoomDatabase: an insert adapter, a row-delete adapter, an update adapter and
 * two shared single-purpose statements. Write methods bind their parameters and run inside a
 * transaction that is committed only when execution finishes without throwing. Read methods
 * acquire and bind a pooled RoomSQLiteQuery as soon as they are called, but run it only on
 * subscription, rebuilding DriverLicense objects column by column. The observe variants rerun
 * their query whenever Room reports a change to table dl.
 */
package dao;

import android.database.Cursor;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
 * Extends AbstractDao, and every public data method here is an override of it, so callers depend
 * on the abstract type and only this class knows the SQL.
 */
public final class DriverLicenseDao extends AbstractDao {
   /**
    * The single database shared by every adapter, shared statement and query below; transactions
    * and table invalidation for the observe methods both go through it.
    */
   private final RoomDatabase database;

   /**
    * Compiled once and reused by insertAndReturnIds; because of INSERT OR IGNORE, a row whose key
    * or constraint conflicts is skipped instead of failing the batch.
    */
   private final EntityInsertionAdapter insertionAdapter;

   /**
    * Deletes one row, matched only by its `_id`, using the entity's id as the single parameter.
    */
   private final EntityDeletionOrUpdateAdapter deletionAdapter;

   /**
    * Shared statement behind deleteById; acquire hands out the compiled statement and release must
    * follow, so concurrent callers do not bind over each other's parameters.
    */
   private final SharedSQLiteStatement deleteStatement;

   /**
    * Shared statement behind markFinesLoaded; it only ever sets the flag to 1, and nothing in this
    * class clears it back to 0 except a full updateAll.
    */
   private final SharedSQLiteStatement markLoadedStatement;

   /**
    * Rewrites every column of a row, located by its current `_id`; used by updateAll.
    */
   private final EntityDeletionOrUpdateAdapter updateAdapter;

   /**
    * Only builds the statement objects; no SQL runs until a returned Rx type is subscribed, and
    * the database must be open by then.
    */
   public DriverLicenseDao(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<DriverLicense>(database) {
         @Override
         public String createQuery() {
            // The nine placeholders match the nine bind indexes in bind below, in column order;
            // changing a column means editing both the SQL and the index numbers together.
            return "INSERT OR IGNORE INTO `dl` (`_id`,`profile_document_id`,`number`,`issue_date`,`experience_start_date`,`name`,`surname`,`patronymic`,`is_fines_loaded`) VALUES (?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, DriverLicense entity) {
            // The id is always bound, never null, so an entity's id value itself (for example 0)
            // is written as given rather than left for SQLite to assign.
            stmt.bindLong(1, entity.getId());
            stmt.bindLong(2, entity.getProfileDocumentId());
            // Each nullable text column is bound as SQL NULL when its getter returns null, since
            // binding a null String directly is not accepted; the same pattern repeats for columns
            // 3 to 8.
            if (entity.getNumber() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, entity.getNumber());
            }

            if (entity.getIssueDate() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, entity.getIssueDate());
            }

            if (entity.getExperienceStartDate() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, entity.getExperienceStartDate());
            }

            if (entity.getName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, entity.getName());
            }

            if (entity.getSurname() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, entity.getSurname());
            }

            if (entity.getPatronymic() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, entity.getPatronymic());
            }

            // The boolean is stored as an integer: true becomes 1 and false becomes 0, and the
            // readers below turn any non-zero value back into true.
            stmt.bindLong(9, (long)(entity.isFinesLoaded() ? 1 : 0));
         }
      };
      this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DriverLicense>(database) {
         @Override
         public String createQuery() {
            // Parameter 1 is the only placeholder, and bind below fills it from the entity's id.
            return "DELETE FROM `dl` WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, DriverLicense entity) {
            stmt.bindLong(1, entity.getId());
         }
      };
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Same effect as the adapter's delete but takes a raw id, so callers need not build an
            // entity just to remove a row.
            return "DELETE FROM dl WHERE _id = ?";
         }
      };
      this.markLoadedStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // Affects at most the rows with that `_id`; an id with no row updates nothing and
            // raises no error.
            return "UPDATE dl SET is_fines_loaded = 1 WHERE _id = ?";
         }
      };
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<DriverLicense>(database) {
         @Override
         public String createQuery() {
            // Ten placeholders: the first nine set the new column values and the tenth selects the
            // row, so a changed id in the entity both sets and matches the same value.
            return "UPDATE OR ABORT `dl` SET `_id` = ?,`profile_document_id` = ?,`number` = ?,`issue_date` = ?,`experience_start_date` = ?,`name` = ?,`surname` = ?,`patronymic` = ?,`is_fines_loaded` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, DriverLicense entity) {
            stmt.bindLong(1, entity.getId());
            stmt.bindLong(2, entity.getProfileDocumentId());
            if (entity.getNumber() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, entity.getNumber());
            }

            if (entity.getIssueDate() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, entity.getIssueDate());
            }

            if (entity.getExperienceStartDate() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, entity.getExperienceStartDate());
            }

            if (entity.getName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, entity.getName());
            }

            if (entity.getSurname() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, entity.getSurname());
            }

            if (entity.getPatronymic() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, entity.getPatronymic());
            }

            stmt.bindLong(9, (long)(entity.isFinesLoaded() ? 1 : 0));
            // Binds the WHERE `_id` parameter; with the same id as parameter 1, the row keeps its
            // key and only the other columns change.
            stmt.bindLong(10, entity.getId());
         }
      };
   }

   /**
    * Returns the shared immutable empty list from Collections, so callers that try to add to it
    * get UnsupportedOperationException.
    */
   public static List getEmptyList() {
      return Collections.emptyList();
   }

   /**
    * The delete runs when the Completable is subscribed, and again on each new subscription; it
    * completes normally even if no row had that id.
    */
   @Override
   public Completable deleteById(final long id) {
      return Completable.fromCallable(new Callable() {
         @Override
         public Void call() throws Exception {
            // The statement is acquired before the transaction starts and released in the finally
            // block only after endTransaction, so it is returned to the shared pool even when the
            // delete throws.
            SupportSQLiteStatement _stmt = deleteStatement.acquire();
            _stmt.bindLong(1, id);
            // Without setTransactionSuccessful, endTransaction rolls the work back, so an
            // exception from executeUpdateDelete leaves the table unchanged and reaches the
            // subscriber as an error.
            database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
               deleteStatement.release(_stmt);
            }

            return null;
         }
      });
   }

   /**
    * The SQL is built at subscription time from the list's size then, so the list should not
    * change between this call and subscription.
    */
   @Override
   public Completable deleteByIds(final List ids) {
      return Completable.fromCallable(new Callable() {
         @Override
         public Void call() throws Exception {
            StringBuilder stringBuilder = StringUtil.newStringBuilder();
            stringBuilder.append("DELETE FROM dl WHERE _id IN (");
            // For ids [3, 7] this produces "DELETE FROM dl WHERE _id IN (?,?)", and the loop binds
            // 3 at index 1 and 7 at index 2; an empty list produces "IN ()".
            StringUtil.appendPlaceholders(stringBuilder, ids.size());
            stringBuilder.append(")");
            SupportSQLiteStatement stmt = database.compileStatement(stringBuilder.toString());
            int _argIndex = 1;
            Iterator iterator = ids.iterator();

            while(iterator.hasNext()) {
               Long _item = (Long)iterator.next();
               // A null element binds SQL NULL, which equals no `_id`, so it removes nothing but
               // still uses up its placeholder position.
               if (_item == null) {
                  stmt.bindNull(_argIndex);
               } else {
                  stmt.bindLong(_argIndex, _item);
               }

               ++_argIndex;
            }

            // All listed ids are deleted in one transaction, so either every matching row goes or,
            // on an exception, none does.
            database.beginTransaction();

            try {
               stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
               // This statement is compiled for this call alone, so it is closed rather than
               // released to a shared pool.
               stmt.close();
            }

            return null;
         }
      });
   }

   /**
    * Emits one list with all rows of dl, in no order that the query itself guarantees, because
    * there is no ORDER BY; an empty table gives an empty list, not an error.
    */
   @Override
   public Single getAll() {
      // Acquired from Room's query pool when getAll is called, not at subscription; it goes back
      // to the pool only in finalize below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dl", 0);
      return RxRoom.createSingle(new Callable() {
         @Override
         public List call() throws Exception {
            // The cursor is closed in the finally block, so a failed column lookup or conversion
            // does not leak it.
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            List resultList;
            try {
               // Column indexes are looked up by name once before the loop; a missing column makes
               // getColumnIndexOrThrow throw, so the query fails instead of reading the wrong
               // column.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
               int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
               int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
               int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
               // The list is sized in advance from the row count, so it does not grow while rows
               // are added.
               List<DriverLicense> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                  String _tmpNumber;
                  if (_cursor.isNull(_cursorIndexOfNumber)) {
                     _tmpNumber = null;
                  } else {
                     _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                  }

                  String _tmpIssueDate;
                  if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                     _tmpIssueDate = null;
                  } else {
                     _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                  }

                  String _tmpExperienceStartDate;
                  if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                     _tmpExperienceStartDate = null;
                  } else {
                     _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpSurname;
                  if (_cursor.isNull(_cursorIndexOfSurname)) {
                     _tmpSurname = null;
                  } else {
                     _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                  }

                  String _tmpPatronymic;
                  if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                     _tmpPatronymic = null;
                  } else {
                     _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                  }

                  // The flag is read as an int and becomes true for any non-zero value, mirroring
                  // the 1 or 0 written by the adapters.
                  int _tmpIsFinesLoaded = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                  DriverLicense _item = new DriverLicense(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded != 0);
                  _result.add(_item);
               }

               resultList = _result;
            } finally {
               _cursor.close();
            }

            return resultList;
         }

         // Returns the pooled query to Room when this callable is garbage collected, which allows
         // repeated subscriptions to reuse the same bound statement until then.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits the row with that `_id`, or fails with EmptyResultSetException when there is none, so
    * callers must handle the error path rather than expect null.
    */
   @Override
   public Single getById(final long id) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dl WHERE _id = ?", 1);
      // The id is bound once here and kept for every subscription to the returned Single.
      _statement.bindLong(1, id);
      return RxRoom.createSingle(new Callable() {
         @Override
         public DriverLicense call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            DriverLicense resultEntity;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
               int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
               int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
               int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
               DriverLicense _result;
               // Only the first row is read; any later rows in the cursor are ignored.
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                  String _tmpNumber;
                  if (_cursor.isNull(_cursorIndexOfNumber)) {
                     _tmpNumber = null;
                  } else {
                     _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                  }

                  String _tmpIssueDate;
                  if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                     _tmpIssueDate = null;
                  } else {
                     _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                  }

                  String _tmpExperienceStartDate;
                  if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                     _tmpExperienceStartDate = null;
                  } else {
                     _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpSurname;
                  if (_cursor.isNull(_cursorIndexOfSurname)) {
                     _tmpSurname = null;
                  } else {
                     _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                  }

                  String _tmpPatronymic;
                  if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                     _tmpPatronymic = null;
                  } else {
                     _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                  }

                  int _tmpIsFinesLoaded = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                  _result = new DriverLicense(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded != 0);
               } else {
                  _result = null;
               }

               // A missing row is reported as an error carrying the SQL text, because a Single
               // cannot emit null.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               resultEntity = _result;
            } finally {
               _cursor.close();
            }

            return resultEntity;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Looks up a license by its number column and fails with EmptyResultSetException when no row
    * matches.
    */
   @Override
   public Single getByNumber(final String number) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dl WHERE number = ?", 1);
      // A null number binds SQL NULL, and "number = NULL" is never true in SQL, so a null argument
      // always ends in EmptyResultSetException even if rows with a null number exist.
      if (number == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, number);
      }

      return RxRoom.createSingle(new Callable() {
         @Override
         public DriverLicense call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            DriverLicense resultEntity;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
               int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
               int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
               int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
               DriverLicense _result;
               // If several rows share the number, only the first one the cursor returns is
               // mapped, and which row that is depends on SQLite's scan order.
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                  String _tmpNumber;
                  if (_cursor.isNull(_cursorIndexOfNumber)) {
                     _tmpNumber = null;
                  } else {
                     _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                  }

                  String _tmpIssueDate;
                  if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                     _tmpIssueDate = null;
                  } else {
                     _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                  }

                  String _tmpExperienceStartDate;
                  if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                     _tmpExperienceStartDate = null;
                  } else {
                     _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpSurname;
                  if (_cursor.isNull(_cursorIndexOfSurname)) {
                     _tmpSurname = null;
                  } else {
                     _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                  }

                  String _tmpPatronymic;
                  if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                     _tmpPatronymic = null;
                  } else {
                     _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                  }

                  int _tmpIsFinesLoaded = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                  _result = new DriverLicense(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded != 0);
               } else {
                  _result = null;
               }

               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               resultEntity = _result;
            } finally {
               _cursor.close();
            }

            return resultEntity;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits the number of rows in dl; COUNT(*) always yields exactly one non-null row, so in
    * practice the empty-result branch below is not reached and an empty table emits 0.
    */
   @Override
   public Single count() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM dl", 0);
      return RxRoom.createSingle(new Callable() {
         @Override
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            Integer resultCount;
            try {
               Integer _result;
               if (_cursor.moveToFirst()) {
                  if (_cursor.isNull(0)) {
                     _result = null;
                  } else {
                     _result = _cursor.getInt(0);
                  }
               } else {
                  _result = null;
               }

               // Kept so that a missing or null count surfaces as EmptyResultSetException rather
               // than a null emission.
               if (_result == null) {
                  throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
               }

               resultCount = _result;
            } finally {
               _cursor.close();
            }

            return resultCount;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Inserts all given entities in one transaction and emits their row ids in argument order.
    */
   @Override
   public Single insertAndReturnIds(final DriverLicense... entities) {
      return Single.fromCallable(new Callable() {
         @Override
         public List call() throws Exception {
            database.beginTransaction();

            List ids;
            try {
               // The adapter runs its INSERT OR IGNORE once per entity; for a row that SQLite
               // ignored, the platform's executeInsert reports -1 as its id instead of throwing.
               ids = insertionAdapter.insertAndReturnIdsList(entities);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return ids;
         }
      });
   }

   /**
    * Sets is_fines_loaded to 1 for the given license id; the change invalidates table dl, so the
    * observe methods below emit again.
    */
   @Override
   public Completable markFinesLoaded(final long licenseId) {
      return Completable.fromCallable(new Callable() {
         @Override
         public Void call() throws Exception {
            SupportSQLiteStatement _stmt = markLoadedStatement.acquire();
            _stmt.bindLong(1, licenseId);
            database.beginTransaction();

            try {
               // The number of affected rows is discarded, so an unknown id completes just like a
               // real update.
               _stmt.executeUpdateDelete();
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
               markLoadedStatement.release(_stmt);
            }

            return null;
         }
      });
   }

   /**
    * Emits the current row count and emits again whenever dl changes, unlike count(), which reads
    * once.
    */
   @Override
   public Flowable observeCount() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM dl", 0);
      // The string array names the tables Room watches; a write to dl through this database reruns
      // the callable, and the boolean false means the query does not run in its own transaction.
      return RxRoom.createFlowable(this.database, false, new String[]{"dl"}, new Callable() {
         @Override
         public Integer call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            Integer resultCount;
            try {
               Integer _result;
               // COUNT(_id) counts only non-null ids, and null is returned only if the cursor had
               // no row.
               if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                  _result = _cursor.getInt(0);
               } else {
                  _result = null;
               }

               resultCount = _result;
            } finally {
               _cursor.close();
            }

            return resultCount;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Live version of getAll: emits the full list on subscription and again after every change to
    * dl.
    */
   @Override
   public Flowable observeAll() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dl", 0);
      // Any change to dl reruns the whole SELECT and rebuilds every DriverLicense object.
      return RxRoom.createFlowable(this.database, false, new String[]{"dl"}, new Callable() {
         @Override
         public List call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            List resultList;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
               int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
               int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
               int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
               List<DriverLicense> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                  String _tmpNumber;
                  if (_cursor.isNull(_cursorIndexOfNumber)) {
                     _tmpNumber = null;
                  } else {
                     _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                  }

                  String _tmpIssueDate;
                  if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                     _tmpIssueDate = null;
                  } else {
                     _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                  }

                  String _tmpExperienceStartDate;
                  if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                     _tmpExperienceStartDate = null;
                  } else {
                     _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpSurname;
                  if (_cursor.isNull(_cursorIndexOfSurname)) {
                     _tmpSurname = null;
                  } else {
                     _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                  }

                  String _tmpPatronymic;
                  if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                     _tmpPatronymic = null;
                  } else {
                     _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                  }

                  int _tmpIsFinesLoaded = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                  DriverLicense _item = new DriverLicense(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded != 0);
                  _result.add(_item);
               }

               resultList = _result;
            } finally {
               _cursor.close();
            }

            return resultList;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Live lookup by id that reruns on each change to dl.
    */
   @Override
   public Flowable observeById(final long id) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM dl WHERE _id = ?", 1);
      _statement.bindLong(1, id);
      return RxRoom.createFlowable(this.database, false, new String[]{"dl"}, new Callable() {
         @Override
         public DriverLicense call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            DriverLicense resultEntity;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfProfileDocumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_document_id");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfIssueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "issue_date");
               int _cursorIndexOfExperienceStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "experience_start_date");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
               int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
               int _cursorIndexOfIsFinesLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "is_fines_loaded");
               DriverLicense _result;
               if (_cursor.moveToFirst()) {
                  long _tmpId = _cursor.getLong(_cursorIndexOfId);
                  long _tmpProfileDocumentId = _cursor.getLong(_cursorIndexOfProfileDocumentId);
                  String _tmpNumber;
                  if (_cursor.isNull(_cursorIndexOfNumber)) {
                     _tmpNumber = null;
                  } else {
                     _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                  }

                  String _tmpIssueDate;
                  if (_cursor.isNull(_cursorIndexOfIssueDate)) {
                     _tmpIssueDate = null;
                  } else {
                     _tmpIssueDate = _cursor.getString(_cursorIndexOfIssueDate);
                  }

                  String _tmpExperienceStartDate;
                  if (_cursor.isNull(_cursorIndexOfExperienceStartDate)) {
                     _tmpExperienceStartDate = null;
                  } else {
                     _tmpExperienceStartDate = _cursor.getString(_cursorIndexOfExperienceStartDate);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  String _tmpSurname;
                  if (_cursor.isNull(_cursorIndexOfSurname)) {
                     _tmpSurname = null;
                  } else {
                     _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                  }

                  String _tmpPatronymic;
                  if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                     _tmpPatronymic = null;
                  } else {
                     _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                  }

                  int _tmpIsFinesLoaded = _cursor.getInt(_cursorIndexOfIsFinesLoaded);
                  _result = new DriverLicense(_tmpId, _tmpProfileDocumentId, _tmpNumber, _tmpIssueDate, _tmpExperienceStartDate, _tmpName, _tmpSurname, _tmpPatronymic, _tmpIsFinesLoaded != 0);
               } else {
                  // With no matching row the callable returns null; RxRoom's Flowable drops a null
                  // result instead of emitting it, so subscribers see nothing until the row
                  // exists.
                  _result = null;
               }

               resultEntity = _result;
            } finally {
               _cursor.close();
            }

            return resultEntity;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits one Boolean per row of dl, in unspecified order and without ids, so the list only tells
    * how many rows have the flag set, not which ones.
    */
   @Override
   public Flowable observeFinesLoaded() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT is_fines_loaded FROM dl", 0);
      return RxRoom.createFlowable(this.database, false, new String[]{"dl"}, new Callable() {
         @Override
         public List call() throws Exception {
            Cursor _cursor = DBUtil.query(database, _statement, false, null);

            List resultList;
            try {
               List<Boolean> _result = new ArrayList(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  Boolean _item;
                  Integer _tmp;
                  if (_cursor.isNull(0)) {
                     _tmp = null;
                  } else {
                     _tmp = _cursor.getInt(0);
                  }

                  // A NULL column value stays null in the list instead of being turned into false.
                  if (_tmp == null) {
                     _item = null;
                  } else {
                     _item = _tmp != 0;
                  }

                  _result.add(_item);
               }

               resultList = _result;
            } finally {
               _cursor.close();
            }

            return resultList;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Applies the update adapter to every entity in one transaction; an entity whose id matches no
    * row changes nothing and raises no error.
    */
   @Override
   public Completable updateAll(final DriverLicense... entities) {
      return Completable.fromCallable(new Callable() {
         @Override
         public Void call() throws Exception {
            database.beginTransaction();

            try {
               // handleMultiple binds and executes the update once per entity; because of UPDATE
               // OR ABORT, a constraint conflict throws, and the whole batch is rolled back when
               // endTransaction runs without the success flag set.
               updateAdapter.handleMultiple(entities);
               database.setTransactionSuccessful();
            } finally {
               database.endTransaction();
            }

            return null;
         }
      });
   }
}
