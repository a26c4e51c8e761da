/*
 * Stores and reads order rows in the SQLite table orders through Room, and exposes every query and
 * write as an RxJava Single, Flowable or Completable whose SQL runs only when it is subscribed.
 * All writes go through one INSERT OR REPLACE adapter, which flattens an order, its progress list
 * and its embedded person into 31 columns; every read rebuilds that same shape column by column.
 * The four observeFullOrders methods pair each order with the fines row that its fine_id points
 * at. They read the orders, collect the distinct fine ids, fetch those fines through one private
 * helper that batches them into chunked IN queries, and then join the two in memory inside one
 * transaction. Deletes either reuse prebuilt shared statements for fixed conditions, or compile a
 * fresh statement when the number of ids can vary; all of them share the one database handle and
 * the converter instances kept in fields.
 */
package app.order.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.maps.model.LatLng;

import converter.StringListConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.database.fine.FineEntity;
import ru.syredex.android.common.entities.DiscountInfo;
import ru.syredex.android.common.entities.PayStatus;
import ru.syredex.android.common.entities.Person;

/**
 * Implements Dao over the orders table. The constructor binds the insert adapter and every shared
 * statement to the database passed in, so an instance works only against that database. The
 * suppressed warnings cover the raw List of photos and the untyped insertion adapter field below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDao implements Dao {
    // Every query, transaction and compiled statement in this class goes through this handle. The
    // Flowable methods also pass it to RxRoom, so that commits on the tables they name cause their
    // callables to run again.
    private final RoomDatabase database;
    
    // Writes whole OrderEntity rows. Its insert call acquires one shared compiled INSERT and binds
    // it again for each entity passed, so writing many orders costs one compile rather than one
    // per row.
    private final EntityInsertionAdapter __insertionAdapterOfOrderEntity;
    
    // Turns the progress list into one TEXT value on write and back into a list on read. The same
    // instance also reads the progress column of fines in the relation helper, so one stored list
    // format serves both tables.
    private final StringListConverter __stringListConverter = new StringListConverter();
    
    // Parses the coordinates and gibdd_coordinates text of fines rows into LatLng values. Only the
    // fine relation helper uses it, because the orders table has no coordinate columns.
    private final FineEntity.LatLngConverter __latLngConverter = new FineEntity.LatLngConverter();
    
    // Turns the photos text of a fines row into a list; only the relation helper calls it, when
    // fines are loaded for full orders.
    private final FineEntity.PhotoListConverter __photoListConverter = new FineEntity.PhotoListConverter();
    
    // Rebuilds a DiscountInfo from the discount_info text of a fines row; the relation helper also
    // passes it null when that column is NULL.
    private final FineEntity.DiscountInfoConverter __discountInfoConverter = new FineEntity.DiscountInfoConverter();
    
    // Reusable DELETE keyed on sts_id. A SharedSQLiteStatement hands out its compiled statement
    // through acquire and must get it back through release; every delete method here does the
    // release in a finally block, so a failed delete still returns it.
    private final SharedSQLiteStatement __deleteByStsIdStatement;
    
    // Reusable DELETE keyed on inn_id; deleteByInnId binds the id each time it runs.
    private final SharedSQLiteStatement __deleteByInnIdStatement;
    
    // Reusable DELETE keyed on license_id; deleteByLicenseId binds the id each time it runs.
    private final SharedSQLiteStatement __deleteByLicenseIdStatement;
    
    // Parameterless DELETE of orders linked only to a license; deleteLicenseOnlyOrders runs it.
    private final SharedSQLiteStatement __deleteOnlyLicenseStatement;
    
    // Parameterless DELETE of orders linked only to an sts_id; deleteStsOnlyOrders runs it.
    private final SharedSQLiteStatement __deleteOnlyStsStatement;
    
    // Parameterless DELETE of orders linked only to an inn_id; deleteInnOnlyOrders runs it.
    private final SharedSQLiteStatement __deleteOnlyInnStatement;
    
    // Parameterless DELETE of orders that have no parent id at all; deleteUnlinkedOrders runs it.
    private final SharedSQLiteStatement __deleteWithoutIdsStatement;
    
    // Unconditional DELETE of the whole orders table; it takes no arguments.
    private final SharedSQLiteStatement __deleteAllStatement;
    
    // Builds the insert adapter and the eight shared delete statements for the given database.
    // Each of them supplies its SQL through createQuery and compiles it on first acquire, so
    // constructing the DAO runs no SQL.
    public OrderDao(RoomDatabase __db) {
        this.database = __db;
        // Maps an OrderEntity onto the 31 placeholders of the INSERT below. bind is called once
        // per entity, with indexes that must follow the column list exactly: a column added to the
        // list needs a matching bind call at the right position, or every later value lands in the
        // wrong column.
        this.__insertionAdapterOfOrderEntity = new EntityInsertionAdapter<OrderEntity>(__db) {
            @Override
            public String createQuery() {
                // When _id clashes, OR REPLACE deletes the stored row and inserts the new one. An
                // insert with an existing _id therefore overwrites all 31 columns, and any column
                // the new entity leaves NULL is cleared rather than kept. The column order fixes
                // the bind indexes: _id is 1, fine_id is 27, patronymic is 31.
                return "INSERT OR REPLACE INTO `orders` (`_id`,`amount`,`amount_to_pay`,`accrual_original_amount`,`number`,`sts`,`license`,`inn`,`date`,`uin`,`description`,`department_name`,`department_phone`,`status`,`img_url`,`file_url`,`entity_name`,`progress`,`closed_by_user`,`deleted_by_user`,`deleted_date`,`sts_id`,`license_id`,`inn_id`,`is_new_order`,`creation_date`,`fine_id`,`tax_id`,`name`,`surname`,`patronymic`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            
            @Override
            public void bind(SupportSQLiteStatement stmt, OrderEntity value) {
                // The id is bound exactly as the entity holds it, so each order brings its own
                // _id; an entity with id 0 is stored under _id 0.
                stmt.bindLong(1, value.getId());
                // Amounts are primitive longs, so they are always bound as numbers and never as
                // NULL.
                stmt.bindLong(2, value.getAmount());
                stmt.bindLong(3, value.getAmountToPay());
                stmt.bindLong(4, value.getAccrualOriginalAmount());
                // Every nullable string follows this pattern: a null field becomes SQL NULL and
                // anything else is bound as text. The check comes first because bindString does
                // not accept null.
                if (value.getNumber() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNumber());
                }
                if (value.getSts() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSts());
                }
                if (value.getLicense() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getLicense());
                }
                if (value.getInn() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getInn());
                }
                // date is a primitive long, bound at index 9 with no null case, unlike the boxed
                // deleted_date and creation_date.
                stmt.bindLong(9, value.getDate());
                if (value.getUin() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getUin());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getDescription());
                }
                if (value.getDepartmentName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getDepartmentName());
                }
                if (value.getDepartmentPhone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDepartmentPhone());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getStatus());
                }
                if (value.getImgUrl() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getImgUrl());
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getFileUrl());
                }
                if (value.getEntityName() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getEntityName());
                }
                // progress is stored as the converter's single-string form. A null result is
                // written as NULL, and on read it reaches toList as null, so that converter
                // decides what an order with no progress gets back.
                final String _tmp = __stringListConverter.fromList(value.getProgress());
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, _tmp);
                }
                // SQLite has no boolean type, so closed_by_user is written as 1 or 0. The readers
                // below turn any non-zero value back into true.
                final int _tmp_1 = value.getClosedByUser() ? 1 : 0;
                stmt.bindLong(19, _tmp_1);
                // deleted_by_user uses the same 1/0 form. The not-paid count queries compare it
                // with 0, so an order is counted there only while this flag is false.
                final int _tmp_2 = value.getDeletedByUser() ? 1 : 0;
                stmt.bindLong(20, _tmp_2);
                // deleted_date, like the other boxed Long fields, becomes NULL when absent.
                // bindLong takes a primitive, so unboxing a null would throw; that is why the null
                // check comes first.
                if (value.getDeletedDate() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.getDeletedDate());
                }
                // sts_id, license_id and inn_id record which parents an order belongs to. The
                // keyed deletes and the observe queries filter on them, and the "only" and
                // "unlinked" deletes test which of the three are NULL, so a null here decides
                // which of those deletes can remove the row.
                if (value.getStsId() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.getStsId());
                }
                if (value.getLicenseId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.getLicenseId());
                }
                if (value.getInnId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.getInnId());
                }
                // is_new_order is stored as 1 for true. observeNewNotPaidOrAdditionalAccrualCount
                // matches is_new_order = 1 exactly, so only orders written with isNewOrder true
                // take part in that count.
                final int _tmp_3 = value.isNewOrder() ? 1 : 0;
                stmt.bindLong(25, _tmp_3);
                if (value.getCreationDate() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, value.getCreationDate());
                }
                // fine_id links the order to a fines row by that row's _id. The full-order reads
                // use it as the join key; NULL means the order is paired with no fine.
                if (value.getFineId() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.getFineId());
                }
                if (value.getTaxId() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, value.getTaxId());
                }
                // The person is embedded: its three name parts fill columns 29 to 31 of the order
                // row itself, with no separate table.
                final Person _tmpPerson = value.getPerson();
                if (_tmpPerson != null) {
                    if (_tmpPerson.getName() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpPerson.getName());
                    }
                    if (_tmpPerson.getSurname() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpPerson.getSurname());
                    }
                    if (_tmpPerson.getPatronymic() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpPerson.getPatronymic());
                    }
                } else {
                    // A missing person writes NULL into all three name columns. Readers always
                    // build a Person, so such an order reads back with a Person whose three parts
                    // are null rather than with no Person at all.
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
            }
        };
        // Takes the sts_id to delete as its only parameter. The SQL text never changes, so one
        // compiled statement serves every call.
        this.__deleteByStsIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE sts_id = ?";
                return _query;
            }
        };
        this.__deleteByInnIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE inn_id = ?";
                return _query;
            }
        };
        this.__deleteByLicenseIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM orders WHERE license_id = ?";
                return _query;
            }
        };
        this.__deleteOnlyLicenseStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows whose only link is a license. With (sts_id, license_id, inn_id) =
                // (NULL, 7, NULL) the row is deleted; (3, 7, NULL) is kept because sts_id is set.
                final String _query = "DELETE FROM orders WHERE (sts_id IS NULL AND license_id IS NOT NULL AND inn_id is NULL)";
                return _query;
            }
        };
        this.__deleteOnlyStsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The sts_id counterpart: (5, NULL, NULL) is deleted, while (5, NULL, 9) is kept
                // because inn_id is also set.
                final String _query = "DELETE FROM orders WHERE (sts_id IS NOT NULL AND license_id IS NULL AND inn_id is NULL)";
                return _query;
            }
        };
        this.__deleteOnlyInnStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The inn_id counterpart: a row is removed only when inn_id is set and both other
                // ids are NULL.
                final String _query = "DELETE FROM orders WHERE (sts_id IS NULL AND license_id IS NULL AND inn_id is NOT NULL)";
                return _query;
            }
        };
        this.__deleteWithoutIdsStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Rows tied to no parent at all. Together with the three "only" deletes, this
                // covers every row with at most one id set; rows with two or three ids set match
                // none of these four statements.
                final String _query = "DELETE FROM orders WHERE license_id is NULL and sts_id is NULL and inn_id is NULL";
                return _query;
            }
        };
        this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches every row of orders, with no WHERE and no parameters.
                final String _query = "DELETE FROM orders";
                return _query;
            }
        };
    }
    
    // Fills a map whose keys are fine ids with the matching rows of fines. Callers put each wanted
    // id with a null value. On return, each key found in fines holds its FineEntity, and any key
    // with no such row still maps to null. It runs inside the caller's transaction, so the fines
    // are read from the same state as the orders the caller has already read.
    private void __fetchRelationshipFineAsFineEntity(final LongSparseArray<FineEntity> _map) {
        // No keys means nothing to fetch. Returning here also avoids building an IN () with no
        // placeholders.
        if (_map.isEmpty()) {
            return;
        }
        // Too many keys for one query: fetch in chunks of at most MAX_BIND_PARAMETER_CNT keys
        if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Each chunk is a fresh map of at most MAX_BIND_PARAMETER_CNT keys. If that limit were
            // 999, then 2100 keys would go out as chunks of 999, 999 and 102, each through a
            // recursive call that fits under the limit and so takes the single-query path below.
            LongSparseArray<FineEntity> _tmpInnerMap = new LongSparseArray<FineEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // Keys are copied with null values, so each chunk has the same placeholder shape
                // that callers build.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipFineAsFineEntity(_tmpInnerMap);
                    // putAll copies the chunk's results back under the same keys, replacing the
                    // null placeholders. Keys with no fines row stay null, because the chunk held
                    // them as null too.
                    _map.putAll(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<FineEntity>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last partial chunk. When the key count is an exact multiple of the limit,
            // _tmpIndex is 0 here and no empty chunk is sent.
            if (_tmpIndex > 0) {
                __fetchRelationshipFineAsFineEntity(_tmpInnerMap);
                _map.putAll(_tmpInnerMap);
            }
            // This return stops the oversized map from also being sent as one query below.
            return;
        }
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The columns are named rather than selected with *, which is what lets the reading code
        // below use fixed positions 0 to 44.
        _stringBuilder.append("SELECT `_id`,`sts`,`license`,`inn`,`fine_status`,`fine_amount`,`amount_to_pay`,`accrual_original_amount`,`ordinance_number`,`offence_date`,`offence_location`,`offence_type`,`offence_description`,`offence_short_description`,`coordinates`,`is_overdue`,`map_url`,`vehicle_model`,`vehicle_plate`,`statement_date`,`gibdd_inn`,`gibdd_oktmo`,`gibdd_name`,`gibdd_phone`,`gibdd_place`,`gibdd_coordinates`,`file_url`,`fine_status_rule`,`progress`,`closed_by_user`,`paid_another_where`,`photos`,`photo_request_allowed`,`discount_info`,`order_id`,`days_left_to_pay`,`is_new_fine`,`is_order_fine`,`creation_date`,`deleted_by_user`,`deleted_date`,`dispute_url`,`sts_id`,`license_id`,`inn_id` FROM `fines` WHERE `_id` IN (");
        final int _inputSize = _map.size();
        // Adds one ? per key: three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count equals the key count, because the query has no other parameters.
        final int _argCount = 0 + _inputSize;
        // Takes a query object from Room's pool, sized for _argCount bindings.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in the map's index order, which for LongSparseArray is ascending key
        // order. The order only has to line up with the placeholders, because rows are matched
        // back by their _id.
        for (int i = 0; i < _map.size(); i++) {
            long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        // Runs on the caller's open transaction. false asks for the plain cursor, since it is read
        // once from front to back.
        Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // Looks up the key column by name although it is also position 0. If the result has no
            // _id column, every entry is left null.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "_id");
            if (_itemKeyIndex == -1) {
                return;
            }
            // These positions follow the SELECT list literally. Adding or reordering a column in
            // the query above means shifting every index after it, or values are read from the
            // wrong column.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfSts = 1;
            final int _cursorIndexOfLicense = 2;
            final int _cursorIndexOfInn = 3;
            final int _cursorIndexOfFineStatus = 4;
            final int _cursorIndexOfFineAmount = 5;
            final int _cursorIndexOfAmountToPay = 6;
            final int _cursorIndexOfAccrualOriginalAmount = 7;
            final int _cursorIndexOfOrdinanceNumber = 8;
            final int _cursorIndexOfOffenceDate = 9;
            final int _cursorIndexOfOffenceLocation = 10;
            final int _cursorIndexOfOffenceType = 11;
            final int _cursorIndexOfOffenceDescription = 12;
            final int _cursorIndexOfOffenceShortDescription = 13;
            final int _cursorIndexOfCoordinates = 14;
            final int _cursorIndexOfIsOverdue = 15;
            final int _cursorIndexOfMapUrl = 16;
            final int _cursorIndexOfVehicleModel = 17;
            final int _cursorIndexOfVehiclePlate = 18;
            final int _cursorIndexOfStatementDate = 19;
            final int _cursorIndexOfGibddInn = 20;
            final int _cursorIndexOfGibddOktmo = 21;
            final int _cursorIndexOfGibddName = 22;
            final int _cursorIndexOfGibddPhone = 23;
            final int _cursorIndexOfGibddPlace = 24;
            final int _cursorIndexOfGibddCoordinates = 25;
            final int _cursorIndexOfFileUrl = 26;
            final int _cursorIndexOfFineStatusRule = 27;
            final int _cursorIndexOfProgress = 28;
            final int _cursorIndexOfClosedByUser = 29;
            final int _cursorIndexOfPaidAnotherWhere = 30;
            final int _cursorIndexOfPhotos = 31;
            final int _cursorIndexOfPhotoRequestAllowed = 32;
            final int _cursorIndexOfDiscountInfo = 33;
            final int _cursorIndexOfOrderId = 34;
            final int _cursorIndexOfDaysLeftToPay = 35;
            final int _cursorIndexOfIsNewFine = 36;
            final int _cursorIndexOfIsOrderFine = 37;
            final int _cursorIndexOfCreationDate = 38;
            final int _cursorIndexOfDeletedByUser = 39;
            final int _cursorIndexOfDeletedDate = 40;
            final int _cursorIndexOfDisputeUrl = 41;
            final int _cursorIndexOfStsId = 42;
            final int _cursorIndexOfLicenseId = 43;
            final int _cursorIndexOfInnId = 44;
            // Each row fills the entry whose key equals its _id. Rows arrive in no guaranteed
            // order, which does not matter because lookup goes by key.
            while (_cursor.moveToNext()) {
                // A NULL _id cannot be matched to a key, so that row is skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    // Only ids the caller asked for receive an entity, so the map never gains keys
                    // beyond those it was given.
                    if (_map.containsKey(_tmpKey)) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final String _tmpFineStatus;
                        if (_cursor.isNull(_cursorIndexOfFineStatus)) {
                            _tmpFineStatus = null;
                        } else {
                            _tmpFineStatus = _cursor.getString(_cursorIndexOfFineStatus);
                        }
                        // fine_amount, amount_to_pay and accrual_original_amount are read as
                        // primitives with no NULL check. What getLong returns for a NULL cell is
                        // up to the cursor implementation.
                        final long _tmpFineAmount;
                        _tmpFineAmount = _cursor.getLong(_cursorIndexOfFineAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpOrdinanceNumber;
                        if (_cursor.isNull(_cursorIndexOfOrdinanceNumber)) {
                            _tmpOrdinanceNumber = null;
                        } else {
                            _tmpOrdinanceNumber = _cursor.getString(_cursorIndexOfOrdinanceNumber);
                        }
                        // Nullable dates come back as boxed Long, so an absent offence date stays
                        // null rather than becoming 0.
                        final Long _tmpOffenceDate;
                        if (_cursor.isNull(_cursorIndexOfOffenceDate)) {
                            _tmpOffenceDate = null;
                        } else {
                            _tmpOffenceDate = _cursor.getLong(_cursorIndexOfOffenceDate);
                        }
                        final String _tmpOffenceLocation;
                        if (_cursor.isNull(_cursorIndexOfOffenceLocation)) {
                            _tmpOffenceLocation = null;
                        } else {
                            _tmpOffenceLocation = _cursor.getString(_cursorIndexOfOffenceLocation);
                        }
                        final String _tmpOffenceType;
                        if (_cursor.isNull(_cursorIndexOfOffenceType)) {
                            _tmpOffenceType = null;
                        } else {
                            _tmpOffenceType = _cursor.getString(_cursorIndexOfOffenceType);
                        }
                        final String _tmpOffenceDescription;
                        if (_cursor.isNull(_cursorIndexOfOffenceDescription)) {
                            _tmpOffenceDescription = null;
                        } else {
                            _tmpOffenceDescription = _cursor.getString(_cursorIndexOfOffenceDescription);
                        }
                        final String _tmpOffenceShortDescription;
                        if (_cursor.isNull(_cursorIndexOfOffenceShortDescription)) {
                            _tmpOffenceShortDescription = null;
                        } else {
                            _tmpOffenceShortDescription = _cursor.getString(_cursorIndexOfOffenceShortDescription);
                        }
                        // Coordinates are stored as text. The converter is called even when the
                        // column is NULL, so it decides what a missing location becomes.
                        final LatLng _tmpCoordinates;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCoordinates)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCoordinates);
                        }
                        _tmpCoordinates = __latLngConverter.toLatLng(_tmp);
                        // Flags are read as ints, and any non-zero value counts as true, matching
                        // the 1/0 form that writers store.
                        final boolean _tmpIsOverdue;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOverdue);
                        _tmpIsOverdue = _tmp_1 != 0;
                        final String _tmpMapUrl;
                        if (_cursor.isNull(_cursorIndexOfMapUrl)) {
                            _tmpMapUrl = null;
                        } else {
                            _tmpMapUrl = _cursor.getString(_cursorIndexOfMapUrl);
                        }
                        final String _tmpVehicleModel;
                        if (_cursor.isNull(_cursorIndexOfVehicleModel)) {
                            _tmpVehicleModel = null;
                        } else {
                            _tmpVehicleModel = _cursor.getString(_cursorIndexOfVehicleModel);
                        }
                        final String _tmpVehiclePlate;
                        if (_cursor.isNull(_cursorIndexOfVehiclePlate)) {
                            _tmpVehiclePlate = null;
                        } else {
                            _tmpVehiclePlate = _cursor.getString(_cursorIndexOfVehiclePlate);
                        }
                        final Long _tmpStatementDate;
                        if (_cursor.isNull(_cursorIndexOfStatementDate)) {
                            _tmpStatementDate = null;
                        } else {
                            _tmpStatementDate = _cursor.getLong(_cursorIndexOfStatementDate);
                        }
                        final String _tmpGibddInn;
                        if (_cursor.isNull(_cursorIndexOfGibddInn)) {
                            _tmpGibddInn = null;
                        } else {
                            _tmpGibddInn = _cursor.getString(_cursorIndexOfGibddInn);
                        }
                        final String _tmpGibddOktmo;
                        if (_cursor.isNull(_cursorIndexOfGibddOktmo)) {
                            _tmpGibddOktmo = null;
                        } else {
                            _tmpGibddOktmo = _cursor.getString(_cursorIndexOfGibddOktmo);
                        }
                        final String _tmpGibddName;
                        if (_cursor.isNull(_cursorIndexOfGibddName)) {
                            _tmpGibddName = null;
                        } else {
                            _tmpGibddName = _cursor.getString(_cursorIndexOfGibddName);
                        }
                        final String _tmpGibddPhone;
                        if (_cursor.isNull(_cursorIndexOfGibddPhone)) {
                            _tmpGibddPhone = null;
                        } else {
                            _tmpGibddPhone = _cursor.getString(_cursorIndexOfGibddPhone);
                        }
                        final String _tmpGibddPlace;
                        if (_cursor.isNull(_cursorIndexOfGibddPlace)) {
                            _tmpGibddPlace = null;
                        } else {
                            _tmpGibddPlace = _cursor.getString(_cursorIndexOfGibddPlace);
                        }
                        // The second location, for the gibdd fields, is parsed by the same LatLng
                        // converter instance as the offence coordinates.
                        final LatLng _tmpGibddCoordinates;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfGibddCoordinates)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfGibddCoordinates);
                        }
                        _tmpGibddCoordinates = __latLngConverter.toLatLng(_tmp_2);
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpFineStatusRule;
                        if (_cursor.isNull(_cursorIndexOfFineStatusRule)) {
                            _tmpFineStatusRule = null;
                        } else {
                            _tmpFineStatusRule = _cursor.getString(_cursorIndexOfFineStatusRule);
                        }
                        // Fine progress goes through the same string-list converter as order
                        // progress, so both tables must hold the list in the same text format.
                        final List<PayStatus> _tmpProgress;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp_3);
                        final boolean _tmpClosedByUser;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_4 != 0;
                        final boolean _tmpPaidAnotherWhere;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfPaidAnotherWhere);
                        _tmpPaidAnotherWhere = _tmp_5 != 0;
                        // The photo converter's result is kept as a raw List and passed on
                        // unchanged to the FineEntity constructor.
                        final List _tmpPhotos;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfPhotos)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfPhotos);
                        }
                        _tmpPhotos = __photoListConverter.toList(_tmp_6);
                        final boolean _tmpPhotoRequestAllowed;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfPhotoRequestAllowed);
                        _tmpPhotoRequestAllowed = _tmp_7 != 0;
                        // The discount_info text is rebuilt by its converter, which receives null
                        // when the column is NULL.
                        final DiscountInfo _tmpDiscountInfo;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfDiscountInfo)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfDiscountInfo);
                        }
                        _tmpDiscountInfo = __discountInfoConverter.toDiscountInfo(_tmp_8);
                        // order_id on the fines row is read like any nullable id. The pairing
                        // itself is driven by orders.fine_id, not by this column.
                        final Long _tmpOrderId;
                        if (_cursor.isNull(_cursorIndexOfOrderId)) {
                            _tmpOrderId = null;
                        } else {
                            _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
                        }
                        // days_left_to_pay is a primitive int read without a NULL check, like the
                        // amounts.
                        final int _tmpDaysLeftToPay;
                        _tmpDaysLeftToPay = _cursor.getInt(_cursorIndexOfDaysLeftToPay);
                        final boolean _tmpIsNewFine;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsNewFine);
                        _tmpIsNewFine = _tmp_9 != 0;
                        final boolean _tmpIsOrderFine;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfIsOrderFine);
                        _tmpIsOrderFine = _tmp_10 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final boolean _tmpDeletedByUser;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_11 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final String _tmpDisputeUrl;
                        if (_cursor.isNull(_cursorIndexOfDisputeUrl)) {
                            _tmpDisputeUrl = null;
                        } else {
                            _tmpDisputeUrl = _cursor.getString(_cursorIndexOfDisputeUrl);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        // Replaces this key's null placeholder with a fine built from the 45
                        // columns; the arguments follow the constructor's order, which matches the
                        // SELECT list.
                        _map.put(_tmpKey, new FineEntity(_tmpId,_tmpSts,_tmpLicense,_tmpInn,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceDate,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDescription,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpClosedByUser,_tmpPaidAnotherWhere,_tmpPhotos,_tmpPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNewFine,_tmpIsOrderFine,_tmpCreationDate,_tmpDeletedByUser,_tmpDeletedDate,_tmpDisputeUrl,_tmpStsId,_tmpLicenseId,_tmpInnId));
                    }
                }
            }
        } finally {
            // Closing in finally means an exception while building an entity does not leave the
            // cursor open; the transaction stays with the caller.
            _cursor.close();
        }
    }

    // Declares no type converters that need outside setup. The converters this class uses are
    // plain fields created along with it.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Emits the ids of orders whose status equals 'in_progress', or an empty list when none match;
    // it never fails for lack of rows.
    @Override
    public Single<List<Long>> getInProgressIds() {
        final String _sql = "SELECT _id FROM orders WHERE status = 'in_progress'";
        // The query object is acquired and kept when this method is called. The Single reruns the
        // SELECT on every subscription, using the same object.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                // No transaction is needed, because a single SELECT is consistent on its own.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // getCount sizes the list to the number of rows before filling it.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _item;
                        // A NULL id is added as a null element rather than skipped, so the list
                        // length always equals the row count.
                        if (_cursor.isNull(0)) {
                            _item = null;
                        } else {
                            _item = _cursor.getLong(0);
                        }
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query goes back only when the callable is garbage-collected. This ties
            // its lifetime to the Single itself, not to one subscription.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Emits the orders of one license, each paired with its fine, and emits again after every
    // commit that changes fines or orders. Each emission is one consistent snapshot, because the
    // order rows and their fines are read inside the same transaction.
    @Override
    public Flowable<List<FullOrderEntity>> observeFullOrdersByLicenseId(final long licenseId) {
        // SELECT * works with the name-based index lookup below: extra columns in the table are
        // ignored, while a missing expected column throws.
        final String _sql = "SELECT * FROM orders WHERE license_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, licenseId);
        // true runs the callable in a transaction. Both table names are listed, so a change to a
        // fine alone also refreshes the list, since each item carries its fine.
        return RxRoom.createFlowable(database, true, new String[]{"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                // The transaction keeps the orders cursor and the nested fines query on one
                // snapshot, so a write landing between them cannot pair an order with a fine from
                // a later state.
                database.beginTransaction();
                try {
                    // true lets Room return an in-memory copy of the rows instead of a windowed
                    // cursor. The copy survives the nested fines query and can be walked twice.
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        // Each index is looked up once by name, before both loops, and the lookup
                        // throws if the column is missing from the result.
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                        final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        // Holds the fine ids collected in the first pass; the null values are
                        // placeholders that the helper fills.
                        final LongSparseArray<FineEntity> _collectionFine = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            // An order without a fine adds nothing here. Several orders that share
                            // fine 42 add key 42 only once.
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfFineId);
                                _collectionFine.put(_tmpKey, null);
                            }
                        }
                        // Rewinds to before the first row. Without this, the second loop's first
                        // moveToNext would fail and the list would come back empty.
                        _cursor.moveToPosition(-1);
                        // One batched fetch for every collected fine id, instead of a separate
                        // query per order.
                        __fetchRelationshipFineAsFineEntity(_collectionFine);
                        // One FullOrderEntity per order row, whether or not it has a fine, so the
                        // row count is the exact size.
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        // Second pass: builds each order from its row and attaches the fine looked
                        // up by its fine_id.
                        while (_cursor.moveToNext()) {
                            final OrderEntity _item;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpAmount;
                            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                            final long _tmpAmountToPay;
                            _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                            final long _tmpAccrualOriginalAmount;
                            _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            final String _tmpSts;
                            if (_cursor.isNull(_cursorIndexOfSts)) {
                                _tmpSts = null;
                            } else {
                                _tmpSts = _cursor.getString(_cursorIndexOfSts);
                            }
                            final String _tmpLicense;
                            if (_cursor.isNull(_cursorIndexOfLicense)) {
                                _tmpLicense = null;
                            } else {
                                _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                            }
                            final String _tmpInn;
                            if (_cursor.isNull(_cursorIndexOfInn)) {
                                _tmpInn = null;
                            } else {
                                _tmpInn = _cursor.getString(_cursorIndexOfInn);
                            }
                            final long _tmpDate;
                            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                            final String _tmpUin;
                            if (_cursor.isNull(_cursorIndexOfUin)) {
                                _tmpUin = null;
                            } else {
                                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpDepartmentName;
                            if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                _tmpDepartmentName = null;
                            } else {
                                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                            }
                            final String _tmpDepartmentPhone;
                            if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                _tmpDepartmentPhone = null;
                            } else {
                                _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                            }
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            final String _tmpImgUrl;
                            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                _tmpImgUrl = null;
                            } else {
                                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                            }
                            final String _tmpFileUrl;
                            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                _tmpFileUrl = null;
                            } else {
                                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                            }
                            final String _tmpEntityName;
                            if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                _tmpEntityName = null;
                            } else {
                                _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                            }
                            // Orders are decoded by the same converter that the insert adapter
                            // encodes with, so the progress that insert writes reads back here
                            // through toList.
                            final List<PayStatus> _tmpProgress;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfProgress)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfProgress);
                            }
                            _tmpProgress = __stringListConverter.toList(_tmp);
                            // Both user flags come back as true for any non-zero stored value.
                            final boolean _tmpClosedByUser;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                            _tmpClosedByUser = _tmp_1 != 0;
                            final boolean _tmpDeletedByUser;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                            _tmpDeletedByUser = _tmp_2 != 0;
                            final Long _tmpDeletedDate;
                            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                _tmpDeletedDate = null;
                            } else {
                                _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                            }
                            final Long _tmpStsId;
                            if (_cursor.isNull(_cursorIndexOfStsId)) {
                                _tmpStsId = null;
                            } else {
                                _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                            }
                            final Long _tmpLicenseId;
                            if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                                _tmpLicenseId = null;
                            } else {
                                _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                            }
                            final Long _tmpInnId;
                            if (_cursor.isNull(_cursorIndexOfInnId)) {
                                _tmpInnId = null;
                            } else {
                                _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                            }
                            final boolean _tmpIsNewOrder;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                            _tmpIsNewOrder = _tmp_3 != 0;
                            final Long _tmpCreationDate;
                            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                _tmpCreationDate = null;
                            } else {
                                _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpSurname;
                            if (_cursor.isNull(_cursorIndexOfSurname)) {
                                _tmpSurname = null;
                            } else {
                                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                            }
                            final String _tmpPatronymic;
                            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                                _tmpPatronymic = null;
                            } else {
                                _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                            }
                            // The three name columns rebuild the embedded Person first, because
                            // the order constructor takes it as a single argument.
                            final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                            // The constructor takes 27 values, and its order is not the column
                            // order: person comes 20th, between closed_by_user and
                            // deleted_by_user. fine_id and tax_id are not among its arguments, so
                            // they are set right after through setters.
                            _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                            final Long _tmpFineId;
                            if (_cursor.isNull(_cursorIndexOfFineId)) {
                                _tmpFineId = null;
                            } else {
                                _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                            }
                            // fine_id is set after construction, and the column is read again
                            // below as the lookup key.
                            _item.setFineId(_tmpFineId);
                            final Long _tmpTaxId;
                            if (_cursor.isNull(_cursorIndexOfTaxId)) {
                                _tmpTaxId = null;
                            } else {
                                _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                            }
                            _item.setTaxId(_tmpTaxId);
                            // Stays null when the order has no fine_id, or when fines has no row
                            // for it; the FullOrderEntity is added in either case.
                            FineEntity _tmpFine = null;
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfFineId);
                                _tmpFine = _collectionFine.get(_tmpKey_1);
                            }
                            _result.add(new FullOrderEntity(_item,_tmpFine));
                        }
                        // Marks the transaction successful, so endTransaction commits instead of
                        // rolling back; the callable has only read, so the commit writes nothing.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    // The transaction ends even if building an entity throws; the inner finally
                    // has already closed the cursor by then.
                    database.endTransaction();
                }
            }

            // The query is released on finalization rather than at the end of call, because RxRoom
            // reruns this same callable, with its bound query, after every change.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Same shape as the license variant, filtered by inn_id: a list of orders with their fines,
    // emitted again whenever fines or orders change.
    @Override
    public Flowable<List<FullOrderEntity>> observeFullOrdersByInnId(final long innId) {
        final String _sql = "SELECT * FROM orders WHERE inn_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, innId);
        // Watching fines as well as orders means editing a fine refreshes the orders of this
        // inn_id even when no order row changed.
        return RxRoom.createFlowable(database, true, new String[]{"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                        final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        // Keyed by fine id, so duplicates merge: orders with fine ids 5, 5 and 8
                        // produce keys 5 and 8, and the two orders with 5 end up sharing one
                        // FineEntity instance.
                        final LongSparseArray<FineEntity> _collectionFine = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfFineId);
                                _collectionFine.put(_tmpKey, null);
                            }
                        }
                        // The key pass leaves the cursor after the last row; this rewind is what
                        // lets the mapping loop see any rows at all.
                        _cursor.moveToPosition(-1);
                        // Must run after the id pass and before the mapping pass, because the
                        // mapping reads fines only from the filled map.
                        __fetchRelationshipFineAsFineEntity(_collectionFine);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final FullOrderEntity _item;
                            final OrderEntity _tmpOrder;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpAmount;
                            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                            final long _tmpAmountToPay;
                            _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                            final long _tmpAccrualOriginalAmount;
                            _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            final String _tmpSts;
                            if (_cursor.isNull(_cursorIndexOfSts)) {
                                _tmpSts = null;
                            } else {
                                _tmpSts = _cursor.getString(_cursorIndexOfSts);
                            }
                            final String _tmpLicense;
                            if (_cursor.isNull(_cursorIndexOfLicense)) {
                                _tmpLicense = null;
                            } else {
                                _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                            }
                            final String _tmpInn;
                            if (_cursor.isNull(_cursorIndexOfInn)) {
                                _tmpInn = null;
                            } else {
                                _tmpInn = _cursor.getString(_cursorIndexOfInn);
                            }
                            final long _tmpDate;
                            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                            final String _tmpUin;
                            if (_cursor.isNull(_cursorIndexOfUin)) {
                                _tmpUin = null;
                            } else {
                                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpDepartmentName;
                            if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                _tmpDepartmentName = null;
                            } else {
                                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                            }
                            final String _tmpDepartmentPhone;
                            if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                _tmpDepartmentPhone = null;
                            } else {
                                _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                            }
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            final String _tmpImgUrl;
                            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                _tmpImgUrl = null;
                            } else {
                                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                            }
                            final String _tmpFileUrl;
                            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                _tmpFileUrl = null;
                            } else {
                                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                            }
                            final String _tmpEntityName;
                            if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                _tmpEntityName = null;
                            } else {
                                _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                            }
                            final List<PayStatus> _tmpProgress;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfProgress)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfProgress);
                            }
                            _tmpProgress = __stringListConverter.toList(_tmp);
                            final boolean _tmpClosedByUser;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                            _tmpClosedByUser = _tmp_1 != 0;
                            final boolean _tmpDeletedByUser;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                            _tmpDeletedByUser = _tmp_2 != 0;
                            final Long _tmpDeletedDate;
                            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                _tmpDeletedDate = null;
                            } else {
                                _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                            }
                            final Long _tmpStsId;
                            if (_cursor.isNull(_cursorIndexOfStsId)) {
                                _tmpStsId = null;
                            } else {
                                _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                            }
                            final Long _tmpLicenseId;
                            if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                                _tmpLicenseId = null;
                            } else {
                                _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                            }
                            final Long _tmpInnId;
                            if (_cursor.isNull(_cursorIndexOfInnId)) {
                                _tmpInnId = null;
                            } else {
                                _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                            }
                            final boolean _tmpIsNewOrder;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                            _tmpIsNewOrder = _tmp_3 != 0;
                            final Long _tmpCreationDate;
                            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                _tmpCreationDate = null;
                            } else {
                                _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpSurname;
                            if (_cursor.isNull(_cursorIndexOfSurname)) {
                                _tmpSurname = null;
                            } else {
                                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                            }
                            final String _tmpPatronymic;
                            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                                _tmpPatronymic = null;
                            } else {
                                _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                            }
                            final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                            _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                            final Long _tmpFineId;
                            if (_cursor.isNull(_cursorIndexOfFineId)) {
                                _tmpFineId = null;
                            } else {
                                _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                            }
                            _tmpOrder.setFineId(_tmpFineId);
                            final Long _tmpTaxId;
                            if (_cursor.isNull(_cursorIndexOfTaxId)) {
                                _tmpTaxId = null;
                            } else {
                                _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                            }
                            _tmpOrder.setTaxId(_tmpTaxId);
                            // A null fine_id skips the lookup. get on a key with no fines row
                            // returns the null placeholder.
                            FineEntity _tmpFine = null;
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfFineId);
                                _tmpFine = _collectionFine.get(_tmpKey_1);
                            }
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        // Commit point of the snapshot read. An exception before this line leaves
                        // endTransaction in the outer finally to roll back.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // One-shot read of the orders with a given inn_id, without fines. It gives an empty list when
    // none match and never fails with EmptyResultSetException.
    @Override
    public Single<List<OrderEntity>> getOrdersByInnId(final long innId) {
        final String _sql = "SELECT * FROM orders WHERE inn_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, innId);
        // A plain Single: no table observation and no transaction, and it reads once per
        // subscription.
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                // false, because a single pass over the rows needs no copied cursor.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // The list keeps the cursor's order, and the query has no ORDER BY, so callers
                    // get no ordering guarantee.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        // fine_id and tax_id come from the row like every other column; they are
                        // only applied through setters instead of the constructor.
                        _item.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _item.setTaxId(_tmpTaxId);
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

    // Finds the order that points at a given fine. With no such order, the Single fails with
    // EmptyResultSetException. With several, it takes whichever row SQLite returns first, since
    // the query has no ORDER BY.
    @Override
    public Single<Long> getOrderIdByFineId(final long fineId) {
        final String _sql = "SELECT _id FROM orders WHERE fine_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fineId);
        return RxRoom.createSingle(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Long _result;
                    // Only the first row is read; any further matches are ignored.
                    if (_cursor.moveToFirst()) {
                        final Long _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // A missing row and a NULL _id both end here, so callers see the same
                    // exception in either case.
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

    // One-shot count of orders with status 'notpaid' that the user has not deleted;
    // deleted_by_user must be stored as 0 for an order to count.
    @Override
    public Single<Integer> getNotPaidCount() {
        // COUNT(*) returns exactly one row even when nothing matches, so an empty table yields 0
        // rather than the empty-result error.
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid') AND deleted_by_user = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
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

    // Deletes the orders whose _id is in the list, in one statement and one transaction. An empty
    // list produces IN() and deletes nothing.
    @Override
    public Completable deleteByIds(final List<Long> ids) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The SQL is built inside call, so the list is read when the Completable runs, not
                // when it is created. The placeholder count follows the list's size at that
                // moment.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE _id IN(");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled afresh on every run rather than shared, because its text changes with
                // the list size.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element binds NULL, which equals no _id, so it removes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Binding happens before the transaction opens; only the execute runs inside it.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    // This one-off statement is closed after the transaction ends, whether the
                    // delete succeeded or threw.
                    _stmt.close();
                }
            }
        });
    }

    // Live version of getNotPaidCount: emits the count on subscribe, then again after each commit
    // that touches orders.
    @Override
    public Flowable<Integer> observeNotPaidCount() {
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid') AND deleted_by_user = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false, because a single COUNT needs no transaction. Only orders is watched, since the
        // count reads nothing else.
        return RxRoom.createFlowable(database, false, new String[]{"orders"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    // Unlike the Single counts, this never throws EmptyResultSetException; the one
                    // COUNT row always supplies the value.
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

    // Reads one order by _id, without its fine. A missing id makes the Single fail with
    // EmptyResultSetException instead of emitting null.
    @Override
    public Single<OrderEntity> getOrderById(final long id) {
        final String _sql = "SELECT * FROM orders WHERE _id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        return RxRoom.createSingle(new Callable<OrderEntity>() {
            @Override
            public OrderEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final OrderEntity _result;
                    // Only the first row is mapped; any later rows are ignored.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        // Written straight into _result, so the null check below fires only when
                        // moveToFirst found no row.
                        _result = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        _result.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _result.setTaxId(_tmpTaxId);
                    } else {
                        _result = null;
                    }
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

    // One-shot list of the orders for an sts_id, without fines; an empty list when none match.
    @Override
    public Single<List<OrderEntity>> getOrdersByStsId(final long stsId) {
        final String _sql = "SELECT * FROM orders WHERE sts_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stsId);
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    // Rows are added in cursor order with nothing sorted, so two reads of the same
                    // data may list orders differently only if SQLite returns them differently.
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        _item.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _item.setTaxId(_tmpTaxId);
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

    // One-shot list of the orders of a license_id, mapped the same way as getOrdersByStsId,
    // without fines.
    @Override
    public Single<List<OrderEntity>> getOrdersByLicenseId(final long licenseId) {
        final String _sql = "SELECT * FROM orders WHERE license_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, licenseId);
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        _item.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _item.setTaxId(_tmpTaxId);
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

    // Removes every order whose only link is an inn_id, in its own transaction. Orders that are
    // also tied to an sts_id or license_id stay.
    @Override
    public Completable deleteInnOnlyOrders() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire returns the shared compiled DELETE, which must go back through release;
                // the finally below does that after the transaction ends.
                final SupportSQLiteStatement _stmt = __deleteOnlyInnStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteOnlyInnStatement.release(_stmt);
                }
            }
        });
    }

    // Reads the orders whose _id appears in the list. Ids with no row are simply absent, an id
    // listed twice still yields its order once, and an empty list gives an empty result.
    @Override
    public Single<List<OrderEntity>> getByIds(final List<Long> ids) {
        // Unlike the list deletes, the placeholders and bindings are fixed here when the method is
        // called, so later changes to the list do not affect the query.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM orders WHERE _id IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element binds NULL, which matches no row.
        for (Long _item : ids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item_1;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp_1);
                        final boolean _tmpClosedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_2 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_3 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_4 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        _item_1 = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        _item_1.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _item_1.setTaxId(_tmpTaxId);
                        _result.add(_item_1);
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

    // Deletes every order with the given inn_id, whatever its sts_id or license_id.
    @Override
    public Completable deleteByInnId(final long innId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteByInnIdStatement.acquire();
                int _argIndex = 1;
                // The id is bound inside call, so each run binds afresh onto the shared statement
                // before executing.
                _stmt.bindLong(_argIndex, innId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteByInnIdStatement.release(_stmt);
                }
            }
        });
    }

    // Live count of orders with status 'notpaid' or 'additionalAccrual' that the user has not
    // deleted; emitted again after each commit on orders.
    @Override
    public Flowable<Integer> observeNotPaidOrAdditionalAccrualCount() {
        // The parentheses matter: AND binds tighter than OR, so without them every deleted
        // 'notpaid' order would also be counted.
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid' OR status = 'additionalAccrual') AND deleted_by_user = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[]{"orders"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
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

    // Like observeNotPaidOrAdditionalAccrualCount, counting only the orders not yet shown
    // (is_new_order); it re-runs on any change to orders.
    @Override
    public Flowable<Integer> observeNewNotPaidOrAdditionalAccrualCount() {
        // Adds is_new_order = 1 to the status and deletion filter. insert stores true as 1, so
        // this counts exactly the orders written with isNewOrder true.
        final String _sql = "SELECT COUNT(*) FROM orders WHERE (status = 'notpaid' OR status = 'additionalAccrual') AND deleted_by_user = 0 AND is_new_order = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createFlowable(database, false, new String[]{"orders"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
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

    // Removes license-only orders in one transaction. deleteStsOnlyOrders and deleteInnOnlyOrders
    // cover the other single-link cases.
    @Override
    public Completable deleteLicenseOnlyOrders() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteOnlyLicenseStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteOnlyLicenseStatement.release(_stmt);
                }
            }
        });
    }

    // One-shot count of orders that carry an inn_id; the Single fails with EmptyResultSetException
    // only if the count row were missing or NULL.
    @Override
    public Single<Integer> getInnOrdersCount() {
        // COUNT(_id) counts rows with a non-NULL _id that pass the filter: an order with inn_id 4
        // counts, one with a NULL inn_id does not.
        final String _sql = "SELECT COUNT(_id) FROM orders WHERE inn_id IS NOT NULL";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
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

    // Deletes orders whose sts_id is not in the given list. Rows with a NULL sts_id survive,
    // because NOT (NULL IN (...)) is NULL, not true. With the list [1, 2]: sts_id 3 is deleted, 1
    // is kept, NULL is kept.
    @Override
    public Completable deleteNotInStsIds(final List<Long> stsIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // An empty list leaves IN () with no placeholders. SQLite treats that as false for
                // every row, so the NOT turns this into a delete of every order, including those
                // with a NULL sts_id.
                _stringBuilder.append("DELETE FROM orders WHERE NOT sts_id IN (");
                final int _inputSize = stsIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                // A null element makes the IN test NULL for every row that matches no other
                // element, so that row is not deleted. With the list [1, null], no row is deleted
                // at all.
                for (Long _item : stsIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    _stmt.close();
                }
            }
        });
    }

    // Same rule as deleteNotInStsIds, applied to license_id: orders whose license_id is listed or
    // NULL are kept, all others are deleted.
    @Override
    public Completable deleteNotInLicenseIds(final List<Long> licenseIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE NOT license_id IN (");
                final int _inputSize = licenseIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : licenseIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    _stmt.close();
                }
            }
        });
    }

    // Deletes every order with this license_id through the shared statement; an id with no orders
    // deletes nothing and completes normally.
    @Override
    public Completable deleteByLicenseId(final long licenseId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteByLicenseIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, licenseId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteByLicenseIdStatement.release(_stmt);
                }
            }
        });
    }

    // Deletes every order with this sts_id, whatever its other ids, in its own transaction.
    @Override
    public Completable deleteByStsId(final long stsId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteByStsIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, stsId);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteByStsIdStatement.release(_stmt);
                }
            }
        });
    }

    // Removes orders tied only to an sts_id; deleteLicenseOnlyOrders and deleteInnOnlyOrders
    // handle the sibling cases.
    @Override
    public Completable deleteStsOnlyOrders() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteOnlyStsStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteOnlyStsStatement.release(_stmt);
                }
            }
        });
    }

    // Keeps only the orders whose inn_id is listed or NULL and deletes the rest; null elements and
    // an empty list behave as in deleteNotInStsIds.
    @Override
    public Completable deleteNotInInnIds(final List<Long> innIds) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM orders WHERE NOT inn_id IN (");
                final int _inputSize = innIds.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (Long _item : innIds) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    _stmt.close();
                }
            }
        });
    }

    // Removes orders with none of sts_id, license_id or inn_id set, so they belong to no parent.
    @Override
    public Completable deleteUnlinkedOrders() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __deleteWithoutIdsStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                    __deleteWithoutIdsStatement.release(_stmt);
                }
            }
        });
    }

    // Inserts or replaces the given orders together. All rows are written in one transaction, so a
    // failure on any entity leaves none of them stored; with zero entities, an empty transaction
    // commits.
    @Override
    public Completable insert(final OrderEntity... entities) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // The adapter binds and runs the statement once per entity, in array order; if
                    // two entities share an _id, the later one replaces the earlier.
                    __insertionAdapterOfOrderEntity.insert(entities);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    // One-shot read of every order, without fines, in the order the cursor returns them.
    @Override
    public Single<List<OrderEntity>> getAll() {
        final String _sql = "SELECT * FROM orders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return RxRoom.createSingle(new Callable<List<OrderEntity>>() {
            @Override
            public List<OrderEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                    final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                    final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                    final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                    final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                    final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                    final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                    final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                    final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                    final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                    final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                    final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                    final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                    final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                    final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                    final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                    final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                    final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                    final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                    final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                    final List<OrderEntity> _result = new ArrayList<OrderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OrderEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final long _tmpAmount;
                        _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        final long _tmpAmountToPay;
                        _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                        final long _tmpAccrualOriginalAmount;
                        _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                        final String _tmpNumber;
                        if (_cursor.isNull(_cursorIndexOfNumber)) {
                            _tmpNumber = null;
                        } else {
                            _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                        }
                        final String _tmpSts;
                        if (_cursor.isNull(_cursorIndexOfSts)) {
                            _tmpSts = null;
                        } else {
                            _tmpSts = _cursor.getString(_cursorIndexOfSts);
                        }
                        final String _tmpLicense;
                        if (_cursor.isNull(_cursorIndexOfLicense)) {
                            _tmpLicense = null;
                        } else {
                            _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                        }
                        final String _tmpInn;
                        if (_cursor.isNull(_cursorIndexOfInn)) {
                            _tmpInn = null;
                        } else {
                            _tmpInn = _cursor.getString(_cursorIndexOfInn);
                        }
                        final long _tmpDate;
                        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                        final String _tmpUin;
                        if (_cursor.isNull(_cursorIndexOfUin)) {
                            _tmpUin = null;
                        } else {
                            _tmpUin = _cursor.getString(_cursorIndexOfUin);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpDepartmentName;
                        if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                            _tmpDepartmentName = null;
                        } else {
                            _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        }
                        final String _tmpDepartmentPhone;
                        if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                            _tmpDepartmentPhone = null;
                        } else {
                            _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                        }
                        final String _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                        }
                        final String _tmpImgUrl;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null;
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        final String _tmpFileUrl;
                        if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                            _tmpFileUrl = null;
                        } else {
                            _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                        }
                        final String _tmpEntityName;
                        if (_cursor.isNull(_cursorIndexOfEntityName)) {
                            _tmpEntityName = null;
                        } else {
                            _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                        }
                        final List<PayStatus> _tmpProgress;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfProgress)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfProgress);
                        }
                        _tmpProgress = __stringListConverter.toList(_tmp);
                        final boolean _tmpClosedByUser;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                        _tmpClosedByUser = _tmp_1 != 0;
                        final boolean _tmpDeletedByUser;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                        _tmpDeletedByUser = _tmp_2 != 0;
                        final Long _tmpDeletedDate;
                        if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                            _tmpDeletedDate = null;
                        } else {
                            _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                        }
                        final Long _tmpStsId;
                        if (_cursor.isNull(_cursorIndexOfStsId)) {
                            _tmpStsId = null;
                        } else {
                            _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                        }
                        final Long _tmpLicenseId;
                        if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                            _tmpLicenseId = null;
                        } else {
                            _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                        }
                        final Long _tmpInnId;
                        if (_cursor.isNull(_cursorIndexOfInnId)) {
                            _tmpInnId = null;
                        } else {
                            _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                        }
                        final boolean _tmpIsNewOrder;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                        _tmpIsNewOrder = _tmp_3 != 0;
                        final Long _tmpCreationDate;
                        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                            _tmpCreationDate = null;
                        } else {
                            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpSurname;
                        if (_cursor.isNull(_cursorIndexOfSurname)) {
                            _tmpSurname = null;
                        } else {
                            _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                        }
                        final String _tmpPatronymic;
                        if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                            _tmpPatronymic = null;
                        } else {
                            _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                        }
                        final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                        _item = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                        final Long _tmpFineId;
                        if (_cursor.isNull(_cursorIndexOfFineId)) {
                            _tmpFineId = null;
                        } else {
                            _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                        }
                        _item.setFineId(_tmpFineId);
                        final Long _tmpTaxId;
                        if (_cursor.isNull(_cursorIndexOfTaxId)) {
                            _tmpTaxId = null;
                        } else {
                            _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                        }
                        _item.setTaxId(_tmpTaxId);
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

    // Observes the orders of one sts_id with their fines attached, and emits again after commits
    // on either table.
    @Override
    public Flowable<List<FullOrderEntity>> observeFullOrdersByStsId(final long stsId) {
        final String _sql = "SELECT * FROM orders WHERE sts_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, stsId);
        // RxRoom runs this callable once on subscribe, then again each time fines or orders is
        // invalidated.
        return RxRoom.createFlowable(database, true, new String[]{"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                        final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        final LongSparseArray<FineEntity> _collectionFine = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfFineId);
                                _collectionFine.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        // Fines are fetched only for this sts_id's orders, because the map holds
                        // just their fine ids.
                        __fetchRelationshipFineAsFineEntity(_collectionFine);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final FullOrderEntity _item;
                            final OrderEntity _tmpOrder;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpAmount;
                            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                            final long _tmpAmountToPay;
                            _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                            final long _tmpAccrualOriginalAmount;
                            _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            final String _tmpSts;
                            if (_cursor.isNull(_cursorIndexOfSts)) {
                                _tmpSts = null;
                            } else {
                                _tmpSts = _cursor.getString(_cursorIndexOfSts);
                            }
                            final String _tmpLicense;
                            if (_cursor.isNull(_cursorIndexOfLicense)) {
                                _tmpLicense = null;
                            } else {
                                _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                            }
                            final String _tmpInn;
                            if (_cursor.isNull(_cursorIndexOfInn)) {
                                _tmpInn = null;
                            } else {
                                _tmpInn = _cursor.getString(_cursorIndexOfInn);
                            }
                            final long _tmpDate;
                            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                            final String _tmpUin;
                            if (_cursor.isNull(_cursorIndexOfUin)) {
                                _tmpUin = null;
                            } else {
                                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpDepartmentName;
                            if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                _tmpDepartmentName = null;
                            } else {
                                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                            }
                            final String _tmpDepartmentPhone;
                            if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                _tmpDepartmentPhone = null;
                            } else {
                                _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                            }
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            final String _tmpImgUrl;
                            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                _tmpImgUrl = null;
                            } else {
                                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                            }
                            final String _tmpFileUrl;
                            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                _tmpFileUrl = null;
                            } else {
                                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                            }
                            final String _tmpEntityName;
                            if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                _tmpEntityName = null;
                            } else {
                                _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                            }
                            final List<PayStatus> _tmpProgress;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfProgress)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfProgress);
                            }
                            _tmpProgress = __stringListConverter.toList(_tmp);
                            final boolean _tmpClosedByUser;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                            _tmpClosedByUser = _tmp_1 != 0;
                            final boolean _tmpDeletedByUser;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                            _tmpDeletedByUser = _tmp_2 != 0;
                            final Long _tmpDeletedDate;
                            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                _tmpDeletedDate = null;
                            } else {
                                _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                            }
                            final Long _tmpStsId;
                            if (_cursor.isNull(_cursorIndexOfStsId)) {
                                _tmpStsId = null;
                            } else {
                                _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                            }
                            final Long _tmpLicenseId;
                            if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                                _tmpLicenseId = null;
                            } else {
                                _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                            }
                            final Long _tmpInnId;
                            if (_cursor.isNull(_cursorIndexOfInnId)) {
                                _tmpInnId = null;
                            } else {
                                _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                            }
                            final boolean _tmpIsNewOrder;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                            _tmpIsNewOrder = _tmp_3 != 0;
                            final Long _tmpCreationDate;
                            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                _tmpCreationDate = null;
                            } else {
                                _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpSurname;
                            if (_cursor.isNull(_cursorIndexOfSurname)) {
                                _tmpSurname = null;
                            } else {
                                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                            }
                            final String _tmpPatronymic;
                            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                                _tmpPatronymic = null;
                            } else {
                                _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                            }
                            final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                            _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                            final Long _tmpFineId;
                            if (_cursor.isNull(_cursorIndexOfFineId)) {
                                _tmpFineId = null;
                            } else {
                                _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                            }
                            _tmpOrder.setFineId(_tmpFineId);
                            final Long _tmpTaxId;
                            if (_cursor.isNull(_cursorIndexOfTaxId)) {
                                _tmpTaxId = null;
                            } else {
                                _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                            }
                            _tmpOrder.setTaxId(_tmpTaxId);
                            FineEntity _tmpFine = null;
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfFineId);
                                // A fine_id that names no row in fines, for example one deleted
                                // while the order still points at it, leaves this null.
                                _tmpFine = _collectionFine.get(_tmpKey_1);
                            }
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Observes all orders, each with its fine. When there are many distinct fine ids, the fetch
    // helper splits them into chunks.
    @Override
    public Flowable<List<FullOrderEntity>> observeAllFullOrders() {
        final String _sql = "SELECT * FROM orders";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This is the only full observer without a WHERE clause, so every change to fines or
        // orders rebuilds the entire list.
        return RxRoom.createFlowable(database, true, new String[]{"fines","orders"}, new Callable<List<FullOrderEntity>>() {
            @Override
            public List<FullOrderEntity> call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                    try {
                        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                        final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(_cursor, "amount_to_pay");
                        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "accrual_original_amount");
                        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
                        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(_cursor, "sts");
                        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(_cursor, "license");
                        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(_cursor, "inn");
                        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                        final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
                        final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                        final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "department_name");
                        final int _cursorIndexOfDepartmentPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "department_phone");
                        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                        final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "file_url");
                        final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_name");
                        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
                        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "closed_by_user");
                        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by_user");
                        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_date");
                        final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(_cursor, "sts_id");
                        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(_cursor, "license_id");
                        final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(_cursor, "inn_id");
                        final int _cursorIndexOfIsNewOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_order");
                        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
                        final int _cursorIndexOfFineId = CursorUtil.getColumnIndexOrThrow(_cursor, "fine_id");
                        final int _cursorIndexOfTaxId = CursorUtil.getColumnIndexOrThrow(_cursor, "tax_id");
                        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                        final int _cursorIndexOfSurname = CursorUtil.getColumnIndexOrThrow(_cursor, "surname");
                        final int _cursorIndexOfPatronymic = CursorUtil.getColumnIndexOrThrow(_cursor, "patronymic");
                        final LongSparseArray<FineEntity> _collectionFine = new LongSparseArray<FineEntity>();
                        while (_cursor.moveToNext()) {
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey;
                                _tmpKey = _cursor.getLong(_cursorIndexOfFineId);
                                _collectionFine.put(_tmpKey, null);
                            }
                        }
                        _cursor.moveToPosition(-1);
                        __fetchRelationshipFineAsFineEntity(_collectionFine);
                        final List<FullOrderEntity> _result = new ArrayList<FullOrderEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final FullOrderEntity _item;
                            final OrderEntity _tmpOrder;
                            final long _tmpId;
                            _tmpId = _cursor.getLong(_cursorIndexOfId);
                            final long _tmpAmount;
                            _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                            final long _tmpAmountToPay;
                            _tmpAmountToPay = _cursor.getLong(_cursorIndexOfAmountToPay);
                            final long _tmpAccrualOriginalAmount;
                            _tmpAccrualOriginalAmount = _cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
                            final String _tmpNumber;
                            if (_cursor.isNull(_cursorIndexOfNumber)) {
                                _tmpNumber = null;
                            } else {
                                _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
                            }
                            final String _tmpSts;
                            if (_cursor.isNull(_cursorIndexOfSts)) {
                                _tmpSts = null;
                            } else {
                                _tmpSts = _cursor.getString(_cursorIndexOfSts);
                            }
                            final String _tmpLicense;
                            if (_cursor.isNull(_cursorIndexOfLicense)) {
                                _tmpLicense = null;
                            } else {
                                _tmpLicense = _cursor.getString(_cursorIndexOfLicense);
                            }
                            final String _tmpInn;
                            if (_cursor.isNull(_cursorIndexOfInn)) {
                                _tmpInn = null;
                            } else {
                                _tmpInn = _cursor.getString(_cursorIndexOfInn);
                            }
                            final long _tmpDate;
                            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                            final String _tmpUin;
                            if (_cursor.isNull(_cursorIndexOfUin)) {
                                _tmpUin = null;
                            } else {
                                _tmpUin = _cursor.getString(_cursorIndexOfUin);
                            }
                            final String _tmpDescription;
                            if (_cursor.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null;
                            } else {
                                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                            }
                            final String _tmpDepartmentName;
                            if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                                _tmpDepartmentName = null;
                            } else {
                                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                            }
                            final String _tmpDepartmentPhone;
                            if (_cursor.isNull(_cursorIndexOfDepartmentPhone)) {
                                _tmpDepartmentPhone = null;
                            } else {
                                _tmpDepartmentPhone = _cursor.getString(_cursorIndexOfDepartmentPhone);
                            }
                            final String _tmpStatus;
                            if (_cursor.isNull(_cursorIndexOfStatus)) {
                                _tmpStatus = null;
                            } else {
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                            }
                            final String _tmpImgUrl;
                            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                                _tmpImgUrl = null;
                            } else {
                                _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                            }
                            final String _tmpFileUrl;
                            if (_cursor.isNull(_cursorIndexOfFileUrl)) {
                                _tmpFileUrl = null;
                            } else {
                                _tmpFileUrl = _cursor.getString(_cursorIndexOfFileUrl);
                            }
                            final String _tmpEntityName;
                            if (_cursor.isNull(_cursorIndexOfEntityName)) {
                                _tmpEntityName = null;
                            } else {
                                _tmpEntityName = _cursor.getString(_cursorIndexOfEntityName);
                            }
                            final List<PayStatus> _tmpProgress;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfProgress)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfProgress);
                            }
                            _tmpProgress = __stringListConverter.toList(_tmp);
                            final boolean _tmpClosedByUser;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfClosedByUser);
                            _tmpClosedByUser = _tmp_1 != 0;
                            final boolean _tmpDeletedByUser;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfDeletedByUser);
                            _tmpDeletedByUser = _tmp_2 != 0;
                            final Long _tmpDeletedDate;
                            if (_cursor.isNull(_cursorIndexOfDeletedDate)) {
                                _tmpDeletedDate = null;
                            } else {
                                _tmpDeletedDate = _cursor.getLong(_cursorIndexOfDeletedDate);
                            }
                            final Long _tmpStsId;
                            if (_cursor.isNull(_cursorIndexOfStsId)) {
                                _tmpStsId = null;
                            } else {
                                _tmpStsId = _cursor.getLong(_cursorIndexOfStsId);
                            }
                            final Long _tmpLicenseId;
                            if (_cursor.isNull(_cursorIndexOfLicenseId)) {
                                _tmpLicenseId = null;
                            } else {
                                _tmpLicenseId = _cursor.getLong(_cursorIndexOfLicenseId);
                            }
                            final Long _tmpInnId;
                            if (_cursor.isNull(_cursorIndexOfInnId)) {
                                _tmpInnId = null;
                            } else {
                                _tmpInnId = _cursor.getLong(_cursorIndexOfInnId);
                            }
                            final boolean _tmpIsNewOrder;
                            final int _tmp_3;
                            _tmp_3 = _cursor.getInt(_cursorIndexOfIsNewOrder);
                            _tmpIsNewOrder = _tmp_3 != 0;
                            final Long _tmpCreationDate;
                            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
                                _tmpCreationDate = null;
                            } else {
                                _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
                            }
                            final String _tmpName;
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null;
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName);
                            }
                            final String _tmpSurname;
                            if (_cursor.isNull(_cursorIndexOfSurname)) {
                                _tmpSurname = null;
                            } else {
                                _tmpSurname = _cursor.getString(_cursorIndexOfSurname);
                            }
                            final String _tmpPatronymic;
                            if (_cursor.isNull(_cursorIndexOfPatronymic)) {
                                _tmpPatronymic = null;
                            } else {
                                _tmpPatronymic = _cursor.getString(_cursorIndexOfPatronymic);
                            }
                            final Person _tmpPerson = new Person(_tmpName,_tmpSurname,_tmpPatronymic);
                            _tmpOrder = new OrderEntity(_tmpId,_tmpAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpNumber,_tmpSts,_tmpLicense,_tmpInn,_tmpDate,_tmpUin,_tmpDescription,_tmpDepartmentName,_tmpDepartmentPhone,_tmpStatus,_tmpImgUrl,_tmpFileUrl,_tmpEntityName,_tmpProgress,_tmpClosedByUser,_tmpPerson,_tmpDeletedByUser,_tmpDeletedDate,_tmpStsId,_tmpLicenseId,_tmpInnId,_tmpIsNewOrder,_tmpCreationDate);
                            final Long _tmpFineId;
                            if (_cursor.isNull(_cursorIndexOfFineId)) {
                                _tmpFineId = null;
                            } else {
                                _tmpFineId = _cursor.getLong(_cursorIndexOfFineId);
                            }
                            _tmpOrder.setFineId(_tmpFineId);
                            final Long _tmpTaxId;
                            if (_cursor.isNull(_cursorIndexOfTaxId)) {
                                _tmpTaxId = null;
                            } else {
                                _tmpTaxId = _cursor.getLong(_cursorIndexOfTaxId);
                            }
                            _tmpOrder.setTaxId(_tmpTaxId);
                            FineEntity _tmpFine = null;
                            if (!_cursor.isNull(_cursorIndexOfFineId)) {
                                final long _tmpKey_1;
                                _tmpKey_1 = _cursor.getLong(_cursorIndexOfFineId);
                                _tmpFine = _collectionFine.get(_tmpKey_1);
                            }
                            _item = new FullOrderEntity(_tmpOrder,_tmpFine);
                            _result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
