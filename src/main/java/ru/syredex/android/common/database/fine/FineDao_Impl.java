/*
 * Stores FineEntity objects in the SQLite table fines through Room and reads them back, handing
 * every operation out as an RxJava Completable, Single or Flowable whose work runs only when it is
 * subscribed. Writes go through two Room adapters that bind the 45 entity properties to statement
 * placeholders in one fixed column order, turning booleans into 1 or 0 and the coordinates,
 * progress, photo list and discount info into strings with four converters. Reads go through
 * shared helpers that run a RoomSQLiteQuery, walk the cursor and build each entity by column name.
 * Deletes use either six prepared shared statements or SQL built per call for id lists, and each
 * write runs inside its own transaction on the one RoomDatabase the instance holds.
 */
package ru.syredex.android.common.database.fine;

import android.database.Cursor;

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

import com.google.android.gms.maps.model.LatLng;

import converter.StringListConverter;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ru.syredex.android.common.entities.DiscountInfo;
import ru.syredex.android.common.entities.PayStatus;

/**
 * Room access to the fines table, in the shape of the other DAO implementations: reads come back
 * as Rx types and nothing touches the database until a subscriber arrives. Rows are read by
 * column name, so the column order of the table does not matter to the readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FineDao_Impl implements FineDao {
    // The database that every query, statement and transaction here runs against; the Flowables
    // also register on its invalidation tracker for the fines table, which is how they re-run
    // after writes.
    private final RoomDatabase __db;

    // Writes each FineEntity with INSERT OR REPLACE, so storing a fine again replaces the old row.
    private final EntityInsertionAdapter<FineEntity> __insertionAdapterOfFineEntity;

    // Runs UPDATE OR ABORT keyed by _id; a fine with no stored row changes nothing and raises no
    // error, while a constraint failure aborts the statement and makes the Completable error.
    private final EntityDeletionOrUpdateAdapter<FineEntity> __updateAdapterOfFineEntity;

    // The same converters the order DAO uses for the fines rows it attaches to orders.
    private final StringListConverter __stringListConverter = new StringListConverter();

    // Turns the two LatLng properties, coordinates and gibdd_coordinates, into the strings stored
    // in their columns and back; the binders bind NULL whenever it returns null.
    private final FineEntity.LatLngConverter __latLngConverter = new FineEntity.LatLngConverter();

    // Serialises the photos list into the single photos column; the reader hands the stored
    // string, or null for SQL NULL, back to toList.
    private final FineEntity.PhotoListConverter __photoListConverter = new FineEntity.PhotoListConverter();

    // Maps DiscountInfo to the discount_info text column and back; it is called by both binders
    // and by the row reader, so any change to its format must still read the strings already
    // stored in existing rows.
    private final FineEntity.DiscountInfoConverter __discountInfoConverter = new FineEntity.DiscountInfoConverter();

    // Compiled once and lent to deleteByStsId on each run; its single placeholder takes the
    // transport id that is matched against sts_id.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByStsId;

    // Shared statement for deleteByDlId; its single placeholder takes the licence id matched
    // against license_id.
    private final SharedSQLiteStatement __preparedStmtOfDeleteByDlId;

    // Has no placeholder, so deleteAllTransportFines passes a null argument to __executeShared and
    // nothing is bound.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTransportFines;

    // Argument-free like the transport one; it selects rows by which of the three id columns are
    // NULL.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllDlFines;

    // Argument-free; it removes fines whose only link is inn_id.
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllInnFines;

    // Argument-free; it removes rows that none of the three document ids point to.
    private final SharedSQLiteStatement __preparedStmtOfDeleteUnlinked;

    // Only builds the adapters and the statement holders; no SQL runs here, because each holder
    // asks for its text through createQuery when it is first used.
    public FineDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The binder below must fill placeholders in the column order of the INSERT text; for
        // example placeholder 15 is coordinates, 29 is progress, 34 is discount_info, and 43 to 45
        // are sts_id, license_id and inn_id.
        this.__insertionAdapterOfFineEntity = new EntityInsertionAdapter<FineEntity>(__db) {
            @Override
            public String createQuery() {
                // 45 placeholders; placeholder n is the nth column in this list.
                return "INSERT OR REPLACE INTO `fines` (`_id`,`sts`,`license`,`inn`,`fine_status`,`fine_amount`,`amount_to_pay`,`accrual_original_amount`,`ordinance_number`,`offence_date`,`offence_location`,`offence_type`,`offence_description`,`offence_short_description`,`coordinates`,`is_overdue`,`map_url`,`vehicle_model`,`vehicle_plate`,`statement_date`,`gibdd_inn`,`gibdd_oktmo`,`gibdd_name`,`gibdd_phone`,`gibdd_place`,`gibdd_coordinates`,`file_url`,`fine_status_rule`,`progress`,`closed_by_user`,`paid_another_where`,`photos`,`photo_request_allowed`,`discount_info`,`order_id`,`days_left_to_pay`,`is_new_fine`,`is_order_fine`,`creation_date`,`deleted_by_user`,`deleted_date`,`dispute_url`,`sts_id`,`license_id`,`inn_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per fine on the compiled insert statement; nullable properties bind NULL
            // when null, while primitive numbers and booleans always bind a value, so those
            // columns never receive NULL from this binder.
            @Override
            public void bind(SupportSQLiteStatement stmt, FineEntity value) {
                // getId is a primitive, so _id is always bound; an id of 0 is bound as 0, never as
                // NULL.
                stmt.bindLong(1, value.getId());
                // Each nullable string takes this shape: the null test comes first because the
                // string binding call takes a value, not null, so a null property must go through
                // bindNull instead.
                if (value.getStsNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStsNumber());
                }
                if (value.getDlNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDlNumber());
                }
                if (value.getInnNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInnNumber());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStatus());
                }
                // The three amounts are primitives bound straight through; a fine amount of 500
                // and an amount to pay of 250 land in placeholders 6 and 7 as 500 and 250, with no
                // unit conversion.
                stmt.bindLong(6, value.getFineAmount());
                stmt.bindLong(7, value.getAmountToPay());
                stmt.bindLong(8, value.getAccrualOriginalAmount());
                if (value.getOrdinanceNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOrdinanceNumber());
                }
                // The offence_date column is filled from getOffenceTime; without the null check,
                // unboxing a null Long into bindLong would throw NullPointerException.
                if (value.getOffenceTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getOffenceTime());
                }
                if (value.getOffenceLocation() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOffenceLocation());
                }
                if (value.getOffenceType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOffenceType());
                }
                if (value.getOffenceDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOffenceDesc());
                }
                if (value.getOffenceShortDescription() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOffenceShortDescription());
                }
                // The converter runs before the null test, so it alone decides what a null LatLng
                // turns into; only when it returns null does the column get NULL.
                final String _tmpCoordinates = __latLngConverter.fromLatLng(value.getCoordinates());
                if (_tmpCoordinates == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmpCoordinates);
                }
                // Booleans are stored as 1 or 0; true binds 1 and false binds 0, which is the form
                // the count queries compare against.
                final int _tmpIsOverdue = value.isOverdue() ? 1 : 0;
                stmt.bindLong(16, _tmpIsOverdue);
                if (value.getMapUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMapUrl());
                }
                if (value.getVehicleModel() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getVehicleModel());
                }
                if (value.getVehiclePlate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getVehiclePlate());
                }
                if (value.getStatementDate() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getStatementDate());
                }
                if (value.getGibddInn() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getGibddInn());
                }
                if (value.getGibddOktmo() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getGibddOktmo());
                }
                if (value.getGibddName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getGibddName());
                }
                if (value.getGibddPhone() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getGibddPhone());
                }
                if (value.getGibddPlace() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getGibddPlace());
                }
                // The office coordinates go through the same LatLng converter as the offence
                // coordinates, so both columns share one text format.
                final String _tmpGibddCoordinates = __latLngConverter.fromLatLng(value.getGibddCoordinates());
                if (_tmpGibddCoordinates == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmpGibddCoordinates);
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFileUrl());
                }
                if (value.getFineStatusRule() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFineStatusRule());
                }
                // progress holds a list of PayStatus values stored as one string through
                // StringListConverter; the reader passes that string back to toList to rebuild the
                // list.
                final String _tmpProgress = __stringListConverter.fromList(value.getProgress());
                if (_tmpProgress == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmpProgress);
                }
                final int _tmpClosedByUser = value.isClosedByUser() ? 1 : 0;
                stmt.bindLong(30, _tmpClosedByUser);
                final int _tmpPaidAnotherWhere = value.isPaidAnotherWhere() ? 1 : 0;
                stmt.bindLong(31, _tmpPaidAnotherWhere);
                // The photo list becomes one string in the photos column; a null result from the
                // converter stores NULL.
                final String _tmpPhotos = __photoListConverter.fromList(value.getPhotos());
                if (_tmpPhotos == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmpPhotos);
                }
                final int _tmpPhotoRequestAllowed = value.isPhotoRequestAllowed() ? 1 : 0;
                stmt.bindLong(33, _tmpPhotoRequestAllowed);
                // The discount info is stored as text produced by its converter, or NULL when the
                // converter returns null.
                final String _tmpDiscountInfo = __discountInfoConverter.fromDiscountInfo(value.getDiscountInfo());
                if (_tmpDiscountInfo == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmpDiscountInfo);
                }
                // order_id stays NULL for a fine with no order; the reader keeps it null instead
                // of turning it into 0.
                if (value.getOrderId() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, value.getOrderId());
                }
                // days_left_to_pay is a primitive int, so it is always bound, 0 included.
                stmt.bindLong(36, value.getDaysLeftToPay());
                // is_new_fine = 1 is what unshownCountFlowable filters on, so a fine binding false
                // here drops out of that count.
                final int _tmpIsNewFine = value.isNewFine() ? 1 : 0;
                stmt.bindLong(37, _tmpIsNewFine);
                // is_order_fine = 1 is the value getAllOrderFines selects on.
                final int _tmpIsOrderFine = value.isOrderFine() ? 1 : 0;
                stmt.bindLong(38, _tmpIsOrderFine);
                if (value.getCreationDate() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.getCreationDate());
                }
                // deleted_by_user is always 0 or 1 here, which is what the deleted_by_user = 0
                // test in the unpaid counts relies on.
                final int _tmpDeletedByUser = value.getDeletedByUser() ? 1 : 0;
                stmt.bindLong(40, _tmpDeletedByUser);
                if (value.getDeletedDate() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindLong(41, value.getDeletedDate());
                }
                if (value.getDisputeUrl() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getDisputeUrl());
                }
                // The three document ids end the list; the deleteAll...Fines statements and
                // deleteUnlinked pick rows by which of these are NULL, so a fine with all three
                // null counts as unlinked.
                if (value.getStsId() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, value.getStsId());
                }
                if (value.getDlId() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindLong(44, value.getDlId());
                }
                if (value.getInnId() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindLong(45, value.getInnId());
                }
            }
        };
        // Binds the same 45 values as the insert adapter, in the same order, plus _id once more
        // for the WHERE clause; when a column is added, both binders and both SQL texts must
        // change together.
        this.__updateAdapterOfFineEntity = new EntityDeletionOrUpdateAdapter<FineEntity>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 45 are the columns in the insert order; 46 is the row's _id.
                return "UPDATE OR ABORT `fines` SET `_id` = ?,`sts` = ?,`license` = ?,`inn` = ?,`fine_status` = ?,`fine_amount` = ?,`amount_to_pay` = ?,`accrual_original_amount` = ?,`ordinance_number` = ?,`offence_date` = ?,`offence_location` = ?,`offence_type` = ?,`offence_description` = ?,`offence_short_description` = ?,`coordinates` = ?,`is_overdue` = ?,`map_url` = ?,`vehicle_model` = ?,`vehicle_plate` = ?,`statement_date` = ?,`gibdd_inn` = ?,`gibdd_oktmo` = ?,`gibdd_name` = ?,`gibdd_phone` = ?,`gibdd_place` = ?,`gibdd_coordinates` = ?,`file_url` = ?,`fine_status_rule` = ?,`progress` = ?,`closed_by_user` = ?,`paid_another_where` = ?,`photos` = ?,`photo_request_allowed` = ?,`discount_info` = ?,`order_id` = ?,`days_left_to_pay` = ?,`is_new_fine` = ?,`is_order_fine` = ?,`creation_date` = ?,`deleted_by_user` = ?,`deleted_date` = ?,`dispute_url` = ?,`sts_id` = ?,`license_id` = ?,`inn_id` = ? WHERE `_id` = ?";
            }

            // SET also writes _id from the same getter that feeds the WHERE clause, so the row's
            // key is rewritten with its own value and never changes.
            @Override
            public void bind(SupportSQLiteStatement stmt, FineEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getStsNumber() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getStsNumber());
                }
                if (value.getDlNumber() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDlNumber());
                }
                if (value.getInnNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getInnNumber());
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStatus());
                }
                stmt.bindLong(6, value.getFineAmount());
                stmt.bindLong(7, value.getAmountToPay());
                stmt.bindLong(8, value.getAccrualOriginalAmount());
                if (value.getOrdinanceNumber() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getOrdinanceNumber());
                }
                if (value.getOffenceTime() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getOffenceTime());
                }
                if (value.getOffenceLocation() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getOffenceLocation());
                }
                if (value.getOffenceType() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getOffenceType());
                }
                if (value.getOffenceDesc() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getOffenceDesc());
                }
                if (value.getOffenceShortDescription() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getOffenceShortDescription());
                }
                // As on insert, the converter's result, not the LatLng itself, decides whether the
                // column gets NULL.
                final String _tmpCoordinates = __latLngConverter.fromLatLng(value.getCoordinates());
                if (_tmpCoordinates == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, _tmpCoordinates);
                }
                final int _tmpIsOverdue = value.isOverdue() ? 1 : 0;
                stmt.bindLong(16, _tmpIsOverdue);
                if (value.getMapUrl() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMapUrl());
                }
                if (value.getVehicleModel() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getVehicleModel());
                }
                if (value.getVehiclePlate() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getVehiclePlate());
                }
                if (value.getStatementDate() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.getStatementDate());
                }
                if (value.getGibddInn() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getGibddInn());
                }
                if (value.getGibddOktmo() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getGibddOktmo());
                }
                if (value.getGibddName() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getGibddName());
                }
                if (value.getGibddPhone() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getGibddPhone());
                }
                if (value.getGibddPlace() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getGibddPlace());
                }
                final String _tmpGibddCoordinates = __latLngConverter.fromLatLng(value.getGibddCoordinates());
                if (_tmpGibddCoordinates == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmpGibddCoordinates);
                }
                if (value.getFileUrl() == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.getFileUrl());
                }
                if (value.getFineStatusRule() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getFineStatusRule());
                }
                final String _tmpProgress = __stringListConverter.fromList(value.getProgress());
                if (_tmpProgress == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, _tmpProgress);
                }
                final int _tmpClosedByUser = value.isClosedByUser() ? 1 : 0;
                stmt.bindLong(30, _tmpClosedByUser);
                final int _tmpPaidAnotherWhere = value.isPaidAnotherWhere() ? 1 : 0;
                stmt.bindLong(31, _tmpPaidAnotherWhere);
                final String _tmpPhotos = __photoListConverter.fromList(value.getPhotos());
                if (_tmpPhotos == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, _tmpPhotos);
                }
                final int _tmpPhotoRequestAllowed = value.isPhotoRequestAllowed() ? 1 : 0;
                stmt.bindLong(33, _tmpPhotoRequestAllowed);
                final String _tmpDiscountInfo = __discountInfoConverter.fromDiscountInfo(value.getDiscountInfo());
                if (_tmpDiscountInfo == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, _tmpDiscountInfo);
                }
                if (value.getOrderId() == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, value.getOrderId());
                }
                stmt.bindLong(36, value.getDaysLeftToPay());
                final int _tmpIsNewFine = value.isNewFine() ? 1 : 0;
                stmt.bindLong(37, _tmpIsNewFine);
                // Updating is_order_fine moves a fine into or out of getAllOrderFines' results on
                // the next read.
                final int _tmpIsOrderFine = value.isOrderFine() ? 1 : 0;
                stmt.bindLong(38, _tmpIsOrderFine);
                if (value.getCreationDate() == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.getCreationDate());
                }
                // Writing deleted_by_user as 1 through an update hides the fine from both unpaid
                // counts while its row stays in the table.
                final int _tmpDeletedByUser = value.getDeletedByUser() ? 1 : 0;
                stmt.bindLong(40, _tmpDeletedByUser);
                if (value.getDeletedDate() == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindLong(41, value.getDeletedDate());
                }
                if (value.getDisputeUrl() == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindString(42, value.getDisputeUrl());
                }
                if (value.getStsId() == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, value.getStsId());
                }
                if (value.getDlId() == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindLong(44, value.getDlId());
                }
                if (value.getInnId() == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindLong(45, value.getInnId());
                }
                // Placeholder 46 feeds WHERE _id = ?; it reads the same getId as placeholder 1, so
                // an update never moves a fine to a different id.
                stmt.bindLong(46, value.getId());
            }
        };
        // Each SharedSQLiteStatement compiles its SQL once and lends the compiled statement to one
        // caller at a time through acquire and release in __executeShared.
        this.__preparedStmtOfDeleteByStsId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row with NULL sts_id never equals the bound id, so fines without a transport
                // link stay.
                return "DELETE FROM fines WHERE sts_id = ?";
            }
        };
        this.__preparedStmtOfDeleteByDlId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row with NULL license_id never matches, so fines not tied to a licence stay.
                return "DELETE FROM fines WHERE license_id = ?";
            }
        };
        this.__preparedStmtOfDeleteAllTransportFines = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Fines tied to a transport alone; a fine also tied to a licence or an INN stays.
                return "DELETE FROM fines WHERE (sts_id IS NOT NULL AND license_id IS NULL AND inn_id IS NULL)";
            }
        };
        this.__preparedStmtOfDeleteAllDlFines = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Licence-only fines; a fine with license_id 7 and inn_id 3 survives, because its
                // inn_id is set.
                return "DELETE FROM fines WHERE (sts_id IS NULL AND license_id IS NOT NULL AND inn_id IS NULL)";
            }
        };
        this.__preparedStmtOfDeleteAllInnFines = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // INN-only fines; a fine also tied to a transport or a licence is kept.
                return "DELETE FROM fines WHERE (sts_id IS NULL AND license_id IS NULL AND inn_id IS NOT NULL)";
            }
        };
        this.__preparedStmtOfDeleteUnlinked = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Fines with none of the three document ids.
                return "DELETE FROM fines WHERE license_id IS NULL AND sts_id IS NULL AND inn_id IS NULL";
            }
        };
    }

    // Runs nothing until subscribed; then all fines are written in one transaction, so if any row
    // fails, endTransaction without setTransactionSuccessful rolls back the rows already written
    // and the Completable errors.
    @Override
    public Completable insert(final FineEntity... fines) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The transaction begins before the adapter writes and ends in finally, so an
                // exception cannot leave it open.
                __db.beginTransaction();
                try {
                    // An empty array writes no rows and still commits an empty transaction.
                    __insertionAdapterOfFineEntity.insert(fines);
                    // Only marks the transaction for commit; the commit itself happens in
                    // endTransaction below.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // Completes normally even when no row has the fine's id, since the row count returned by
    // handle is discarded.
    @Override
    public Completable update(final FineEntity fine) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfFineEntity.handle(fine);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // The id is bound when the Single is built, not at subscription, so each subscription re-runs
    // the same query with that id.
    @Override
    public Single<FineEntity> getById(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fines WHERE _id = ?", 1);
        _statement.bindLong(1, id);
        return RxRoom.createSingle(new Callable<FineEntity>() {
            @Override
            public FineEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // moveToFirst is false only on an empty cursor, which is the only path to the
                    // exception below; with a row present, just the first row is read.
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_FineEntity(_cursor);
                    }
                    // Like a generated Single query, no row is an error, not a null value.
                    throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                } finally {
                    // Closed in finally, so the cursor is released on the found path and on the
                    // exception path alike.
                    _cursor.close();
                }
            }

            // The pooled query goes back to Room with release only when this callable is
            // garbage-collected, because it must stay bound for as long as the Single can be
            // subscribed again.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Builds one IN list with a placeholder per id, so three ids give IN (?,?,?) bound at
    // positions 1 to 3; ids with no row are simply absent, a repeated id yields its row once, and
    // the result follows the order SQLite returns, not the order of ids.
    @Override
    public Single<List<FineEntity>> getByIds(final List<Long> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM fines WHERE _id IN (");
        // Read once so that the placeholder count and the argument count given to acquire agree.
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null id binds SQL NULL, which equals no _id, so it only adds a placeholder.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        return __createListSingle(_statement);
    }

    @Override
    public Single<List<FineEntity>> getAll() {
        // Takes no arguments; an empty table gives an empty list rather than an error, unlike
        // getById.
        return __createListSingle(RoomSQLiteQuery.acquire("SELECT * FROM fines", 0));
    }

    @Override
    public Single<List<FineEntity>> getAllOrderFines() {
        // Matches only rows whose is_order_fine the adapters bound as 1.
        return __createListSingle(RoomSQLiteQuery.acquire("SELECT * FROM fines WHERE is_order_fine = 1", 0));
    }

    @Override
    public Single<List<Long>> getInProgressFineIds() {
        // fine_status must equal the text in_progress exactly; only column 0, the _id, is
        // selected, so the entity converter is not used here.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT _id FROM fines WHERE fine_status = 'in_progress'", 0);
        return RxRoom.createSingle(new Callable<List<Long>>() {
            @Override
            public List<Long> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Sized from the row count so that the list is allocated once.
                    final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // The null check keeps a NULL _id from reading as 0; such a row appears as
                        // null in the list.
                        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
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
    public Single<Integer> countInnFines() {
        // Counts each fine with an INN link, whatever its status and whether or not it is also
        // tied to a transport or a licence; rows with inn_id 4, NULL and 9 give 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(_id) FROM fines WHERE inn_id IS NOT NULL", 0);
        return RxRoom.createSingle(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return __readCount(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flowable<Integer> countFlowable() {
        // Emits the current count on subscription and again after writes to fines; rows notpaid,
        // additionalAccrual and paid, the first one deleted by the user, give 1. The parentheses
        // keep the OR inside the status test; without them AND would bind tighter and a deleted
        // notpaid fine would be counted.
        return __createCountFlowable(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM fines WHERE (fine_status = 'notpaid' OR fine_status = 'additionalAccrual') AND deleted_by_user = 0", 0));
    }

    @Override
    public Flowable<Integer> unshownCountFlowable() {
        // The same filter plus is_new_fine = 1, so for one table state this count never exceeds
        // the one countFlowable emits.
        return __createCountFlowable(RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM fines WHERE (fine_status = 'notpaid' OR fine_status = 'additionalAccrual') AND deleted_by_user = 0 AND is_new_fine = 1", 0));
    }

    @Override
    public Flowable<List<FineEntity>> subscribeAll() {
        // Each emission is a new list read from the whole table; an empty table emits an empty
        // list.
        return __createListFlowable(RoomSQLiteQuery.acquire("SELECT * FROM fines", 0));
    }

    @Override
    public Flowable<List<FineEntity>> subscribeByCar(final long transportId) {
        // transportId is matched against sts_id, so this lists each fine tied to that transport,
        // including fines also tied to a licence or an INN.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fines WHERE sts_id = ?", 1);
        _statement.bindLong(1, transportId);
        return __createListFlowable(_statement);
    }

    @Override
    public Flowable<List<FineEntity>> subscribeByDl(final long dlId) {
        // dlId is matched against license_id; fines with a NULL license_id never appear.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fines WHERE license_id = ?", 1);
        _statement.bindLong(1, dlId);
        return __createListFlowable(_statement);
    }

    @Override
    public Flowable<List<FineEntity>> subscribeByInn(final long innId) {
        // innId is matched against inn_id, the same column countInnFines tests for NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM fines WHERE inn_id = ?", 1);
        _statement.bindLong(1, innId);
        return __createListFlowable(_statement);
    }

    @Override
    public Completable deleteByStsId(final long stsId) {
        // Binds stsId into the shared statement; fines of other transports and fines without
        // sts_id are kept.
        return __executeShared(__preparedStmtOfDeleteByStsId, stsId);
    }

    @Override
    public Completable deleteByDlId(final long dlId) {
        return __executeShared(__preparedStmtOfDeleteByDlId, dlId);
    }

    @Override
    public Completable deleteAllTransportFines() {
        // null tells __executeShared to skip binding, since this statement has no placeholder.
        return __executeShared(__preparedStmtOfDeleteAllTransportFines, null);
    }

    @Override
    public Completable deleteAllDlFines() {
        return __executeShared(__preparedStmtOfDeleteAllDlFines, null);
    }

    @Override
    public Completable deleteAllInnFines() {
        return __executeShared(__preparedStmtOfDeleteAllInnFines, null);
    }

    @Override
    public Completable deleteUnlinked() {
        // Removes the rows the per-document deletes leave behind, such as a fine whose three ids
        // are all NULL.
        return __executeShared(__preparedStmtOfDeleteUnlinked, null);
    }

    @Override
    public Completable deleteTransportFinesExcept(final List<Long> transportIds) {
        // With transportIds [1, 2], fines with sts_id 3 are deleted, while those with sts_id 1, 2
        // or NULL are kept.
        return __deleteNotIn("sts_id", transportIds);
    }

    @Override
    public Completable deleteDlFinesExcept(final List<Long> dlIds) {
        return __deleteNotIn("license_id", dlIds);
    }

    @Override
    public Completable deleteInnFinesExcept(final List<Long> innIds) {
        return __deleteNotIn("inn_id", innIds);
    }

    // Deletes the rows whose id column is set and not among ids. Rows with NULL in the column
    // never match NOT IN, so fines not tied to that kind of document stay. The column name is
    // one of three fixed names; only the ids are bound.
    private Completable __deleteNotIn(final String column, final List<Long> ids) {
        // The SQL is built inside call, at subscription, because its placeholder count depends on
        // the size of ids at that moment.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                // NOT before the column reads as NOT (column IN (...)), because NOT binds looser
                // than IN, which makes it the same as column NOT IN (...).
                _stringBuilder.append("DELETE FROM fines WHERE NOT ");
                _stringBuilder.append(column);
                _stringBuilder.append(" IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                // Compiled per call rather than shared, since the text differs with each list
                // size; it is closed in finally after the transaction ends.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element binds SQL NULL; under SQL's three-valued logic, NOT IN over a
                    // list holding NULL is never true, so such a call deletes no rows.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // The statement is compiled and bound before the transaction begins; only the
                // delete itself runs inside it.
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public Completable deleteByIds(final List<Long> ids) {
        // Deletes the rows whose _id is in ids; ids with no row are ignored and a repeated id
        // deletes its row once, so [4, 4, 9] with only row 4 stored deletes one row.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM fines WHERE _id IN (");
                // One placeholder per id, counted at subscription time, as in __deleteNotIn.
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null id binds NULL, which equals no _id, so it deletes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // close runs after endTransaction in the same finally, so the compiled
                    // statement is freed even when the delete throws.
                    _stmt.close();
                }
            }
        });
    }

    // Runs a shared delete statement, binding arg at position 1 when it is given.
    private Completable __executeShared(final SharedSQLiteStatement statement, final Long arg) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // acquire hands back the statement this holder compiled once when no other caller
                // is holding it; the release in finally returns it so that the next call can reuse
                // it.
                final SupportSQLiteStatement _stmt = statement.acquire();
                // Only the two single-id deletes pass an argument; binding position 1 on a
                // statement without placeholders would fail, so a null arg is how the
                // argument-free deletes run.
                if (arg != null) {
                    _stmt.bindLong(1, arg);
                }
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    // Released after endTransaction, so the statement is held only while this call
                    // runs.
                    statement.release(_stmt);
                }
            }
        });
    }

    // Used by getByIds, getAll and getAllOrderFines; the query runs again on each subscription,
    // and the pooled query is released only through finalize.
    private Single<List<FineEntity>> __createListSingle(final RoomSQLiteQuery _statement) {
        return RxRoom.createSingle(new Callable<List<FineEntity>>() {
            @Override
            public List<FineEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Re-emits the list whenever the fines table changes.
    private Flowable<List<FineEntity>> __createListFlowable(final RoomSQLiteQuery _statement) {
        // false means the query is not wrapped in a transaction; the table name array ties
        // re-emission to writes on fines only, so changes to other tables do not re-run it.
        return RxRoom.createFlowable(__db, false, new String[]{"fines"}, new Callable<List<FineEntity>>() {
            @Override
            public List<FineEntity> call() throws Exception {
                return __readList(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    private Flowable<Integer> __createCountFlowable(final RoomSQLiteQuery _statement) {
        // Shared by both unpaid counts, which differ only in the SQL they pass in.
        return RxRoom.createFlowable(__db, false, new String[]{"fines"}, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return __readCount(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Reads every row into a new list and closes the cursor in finally; each row goes through the
    // entity converter, which looks up the column indexes again for that row.
    private List<FineEntity> __readList(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<FineEntity> _result = new ArrayList<FineEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_FineEntity(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // COUNT always yields one row; 0 when nothing matches.
    private Integer __readCount(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Either failed test falls through to 0, so callers always get a number and never
            // null.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
        }
    }

    // Builds a FineEntity from the cursor's current row, reading each column by name.
    private FineEntity __entityCursorConverter_FineEntity(final Cursor cursor) {
        // Column indexes are looked up by name on the calling query's cursor;
        // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so only
        // queries that select all columns, such as SELECT *, can use this converter.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        final int _cursorIndexOfSts = CursorUtil.getColumnIndexOrThrow(cursor, "sts");
        final int _cursorIndexOfLicense = CursorUtil.getColumnIndexOrThrow(cursor, "license");
        final int _cursorIndexOfInn = CursorUtil.getColumnIndexOrThrow(cursor, "inn");
        final int _cursorIndexOfFineStatus = CursorUtil.getColumnIndexOrThrow(cursor, "fine_status");
        final int _cursorIndexOfFineAmount = CursorUtil.getColumnIndexOrThrow(cursor, "fine_amount");
        final int _cursorIndexOfAmountToPay = CursorUtil.getColumnIndexOrThrow(cursor, "amount_to_pay");
        final int _cursorIndexOfAccrualOriginalAmount = CursorUtil.getColumnIndexOrThrow(cursor, "accrual_original_amount");
        final int _cursorIndexOfOrdinanceNumber = CursorUtil.getColumnIndexOrThrow(cursor, "ordinance_number");
        final int _cursorIndexOfOffenceDate = CursorUtil.getColumnIndexOrThrow(cursor, "offence_date");
        final int _cursorIndexOfOffenceLocation = CursorUtil.getColumnIndexOrThrow(cursor, "offence_location");
        final int _cursorIndexOfOffenceType = CursorUtil.getColumnIndexOrThrow(cursor, "offence_type");
        final int _cursorIndexOfOffenceDescription = CursorUtil.getColumnIndexOrThrow(cursor, "offence_description");
        final int _cursorIndexOfOffenceShortDescription = CursorUtil.getColumnIndexOrThrow(cursor, "offence_short_description");
        final int _cursorIndexOfCoordinates = CursorUtil.getColumnIndexOrThrow(cursor, "coordinates");
        final int _cursorIndexOfIsOverdue = CursorUtil.getColumnIndexOrThrow(cursor, "is_overdue");
        final int _cursorIndexOfMapUrl = CursorUtil.getColumnIndexOrThrow(cursor, "map_url");
        final int _cursorIndexOfVehicleModel = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_model");
        final int _cursorIndexOfVehiclePlate = CursorUtil.getColumnIndexOrThrow(cursor, "vehicle_plate");
        final int _cursorIndexOfStatementDate = CursorUtil.getColumnIndexOrThrow(cursor, "statement_date");
        final int _cursorIndexOfGibddInn = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_inn");
        final int _cursorIndexOfGibddOktmo = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_oktmo");
        final int _cursorIndexOfGibddName = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_name");
        final int _cursorIndexOfGibddPhone = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_phone");
        final int _cursorIndexOfGibddPlace = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_place");
        final int _cursorIndexOfGibddCoordinates = CursorUtil.getColumnIndexOrThrow(cursor, "gibdd_coordinates");
        final int _cursorIndexOfFileUrl = CursorUtil.getColumnIndexOrThrow(cursor, "file_url");
        final int _cursorIndexOfFineStatusRule = CursorUtil.getColumnIndexOrThrow(cursor, "fine_status_rule");
        final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
        final int _cursorIndexOfClosedByUser = CursorUtil.getColumnIndexOrThrow(cursor, "closed_by_user");
        final int _cursorIndexOfPaidAnotherWhere = CursorUtil.getColumnIndexOrThrow(cursor, "paid_another_where");
        final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(cursor, "photos");
        final int _cursorIndexOfPhotoRequestAllowed = CursorUtil.getColumnIndexOrThrow(cursor, "photo_request_allowed");
        final int _cursorIndexOfDiscountInfo = CursorUtil.getColumnIndexOrThrow(cursor, "discount_info");
        final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(cursor, "order_id");
        final int _cursorIndexOfDaysLeftToPay = CursorUtil.getColumnIndexOrThrow(cursor, "days_left_to_pay");
        final int _cursorIndexOfIsNewFine = CursorUtil.getColumnIndexOrThrow(cursor, "is_new_fine");
        final int _cursorIndexOfIsOrderFine = CursorUtil.getColumnIndexOrThrow(cursor, "is_order_fine");
        final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
        final int _cursorIndexOfDeletedByUser = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_by_user");
        final int _cursorIndexOfDeletedDate = CursorUtil.getColumnIndexOrThrow(cursor, "deleted_date");
        final int _cursorIndexOfDisputeUrl = CursorUtil.getColumnIndexOrThrow(cursor, "dispute_url");
        final int _cursorIndexOfStsId = CursorUtil.getColumnIndexOrThrow(cursor, "sts_id");
        final int _cursorIndexOfLicenseId = CursorUtil.getColumnIndexOrThrow(cursor, "license_id");
        final int _cursorIndexOfInnId = CursorUtil.getColumnIndexOrThrow(cursor, "inn_id");
        // _id is read without a NULL check, since the entity holds it as a primitive long.
        final long _tmpId = cursor.getLong(_cursorIndexOfId);
        final String _tmpSts = cursor.isNull(_cursorIndexOfSts) ? null : cursor.getString(_cursorIndexOfSts);
        final String _tmpLicense = cursor.isNull(_cursorIndexOfLicense) ? null : cursor.getString(_cursorIndexOfLicense);
        final String _tmpInn = cursor.isNull(_cursorIndexOfInn) ? null : cursor.getString(_cursorIndexOfInn);
        final String _tmpFineStatus = cursor.isNull(_cursorIndexOfFineStatus) ? null : cursor.getString(_cursorIndexOfFineStatus);
        // The amounts are read as primitives without a NULL check, matching the binders, which
        // never bind NULL to them.
        final long _tmpFineAmount = cursor.getLong(_cursorIndexOfFineAmount);
        final long _tmpAmountToPay = cursor.getLong(_cursorIndexOfAmountToPay);
        final long _tmpAccrualOriginalAmount = cursor.getLong(_cursorIndexOfAccrualOriginalAmount);
        final String _tmpOrdinanceNumber = cursor.isNull(_cursorIndexOfOrdinanceNumber) ? null : cursor.getString(_cursorIndexOfOrdinanceNumber);
        // offence_date comes back as a nullable Long and goes into the constructor's offence time
        // position, the counterpart of getOffenceTime in the binders.
        final Long _tmpOffenceDate = cursor.isNull(_cursorIndexOfOffenceDate) ? null : cursor.getLong(_cursorIndexOfOffenceDate);
        final String _tmpOffenceLocation = cursor.isNull(_cursorIndexOfOffenceLocation) ? null : cursor.getString(_cursorIndexOfOffenceLocation);
        final String _tmpOffenceType = cursor.isNull(_cursorIndexOfOffenceType) ? null : cursor.getString(_cursorIndexOfOffenceType);
        final String _tmpOffenceDescription = cursor.isNull(_cursorIndexOfOffenceDescription) ? null : cursor.getString(_cursorIndexOfOffenceDescription);
        final String _tmpOffenceShortDescription = cursor.isNull(_cursorIndexOfOffenceShortDescription) ? null : cursor.getString(_cursorIndexOfOffenceShortDescription);
        // The column value, or null for SQL NULL, goes to toLatLng, so the converter decides what
        // a stored NULL becomes.
        final LatLng _tmpCoordinates = __latLngConverter.toLatLng(cursor.isNull(_cursorIndexOfCoordinates) ? null : cursor.getString(_cursorIndexOfCoordinates));
        // Any nonzero integer reads as true; the binders only ever store 1 or 0.
        final boolean _tmpIsOverdue = cursor.getInt(_cursorIndexOfIsOverdue) != 0;
        final String _tmpMapUrl = cursor.isNull(_cursorIndexOfMapUrl) ? null : cursor.getString(_cursorIndexOfMapUrl);
        final String _tmpVehicleModel = cursor.isNull(_cursorIndexOfVehicleModel) ? null : cursor.getString(_cursorIndexOfVehicleModel);
        final String _tmpVehiclePlate = cursor.isNull(_cursorIndexOfVehiclePlate) ? null : cursor.getString(_cursorIndexOfVehiclePlate);
        final Long _tmpStatementDate = cursor.isNull(_cursorIndexOfStatementDate) ? null : cursor.getLong(_cursorIndexOfStatementDate);
        final String _tmpGibddInn = cursor.isNull(_cursorIndexOfGibddInn) ? null : cursor.getString(_cursorIndexOfGibddInn);
        final String _tmpGibddOktmo = cursor.isNull(_cursorIndexOfGibddOktmo) ? null : cursor.getString(_cursorIndexOfGibddOktmo);
        final String _tmpGibddName = cursor.isNull(_cursorIndexOfGibddName) ? null : cursor.getString(_cursorIndexOfGibddName);
        final String _tmpGibddPhone = cursor.isNull(_cursorIndexOfGibddPhone) ? null : cursor.getString(_cursorIndexOfGibddPhone);
        final String _tmpGibddPlace = cursor.isNull(_cursorIndexOfGibddPlace) ? null : cursor.getString(_cursorIndexOfGibddPlace);
        final LatLng _tmpGibddCoordinates = __latLngConverter.toLatLng(cursor.isNull(_cursorIndexOfGibddCoordinates) ? null : cursor.getString(_cursorIndexOfGibddCoordinates));
        final String _tmpFileUrl = cursor.isNull(_cursorIndexOfFileUrl) ? null : cursor.getString(_cursorIndexOfFileUrl);
        final String _tmpFineStatusRule = cursor.isNull(_cursorIndexOfFineStatusRule) ? null : cursor.getString(_cursorIndexOfFineStatusRule);
        // The stored progress string is decoded back into a list of PayStatus values.
        final List<PayStatus> _tmpProgress = __stringListConverter.toList(cursor.isNull(_cursorIndexOfProgress) ? null : cursor.getString(_cursorIndexOfProgress));
        final boolean _tmpClosedByUser = cursor.getInt(_cursorIndexOfClosedByUser) != 0;
        final boolean _tmpPaidAnotherWhere = cursor.getInt(_cursorIndexOfPaidAnotherWhere) != 0;
        final List<String> _tmpPhotos = __photoListConverter.toList(cursor.isNull(_cursorIndexOfPhotos) ? null : cursor.getString(_cursorIndexOfPhotos));
        final boolean _tmpPhotoRequestAllowed = cursor.getInt(_cursorIndexOfPhotoRequestAllowed) != 0;
        // discount_info text, or null, is turned back into a DiscountInfo by the same converter
        // that wrote it.
        final DiscountInfo _tmpDiscountInfo = __discountInfoConverter.toDiscountInfo(cursor.isNull(_cursorIndexOfDiscountInfo) ? null : cursor.getString(_cursorIndexOfDiscountInfo));
        final Long _tmpOrderId = cursor.isNull(_cursorIndexOfOrderId) ? null : cursor.getLong(_cursorIndexOfOrderId);
        // Read as an int to match the int the binders store for days_left_to_pay.
        final int _tmpDaysLeftToPay = cursor.getInt(_cursorIndexOfDaysLeftToPay);
        final boolean _tmpIsNewFine = cursor.getInt(_cursorIndexOfIsNewFine) != 0;
        final boolean _tmpIsOrderFine = cursor.getInt(_cursorIndexOfIsOrderFine) != 0;
        final Long _tmpCreationDate = cursor.isNull(_cursorIndexOfCreationDate) ? null : cursor.getLong(_cursorIndexOfCreationDate);
        // Read back as a boolean, so any row with deleted_by_user other than 0 comes out as
        // deleted.
        final boolean _tmpDeletedByUser = cursor.getInt(_cursorIndexOfDeletedByUser) != 0;
        final Long _tmpDeletedDate = cursor.isNull(_cursorIndexOfDeletedDate) ? null : cursor.getLong(_cursorIndexOfDeletedDate);
        final String _tmpDisputeUrl = cursor.isNull(_cursorIndexOfDisputeUrl) ? null : cursor.getString(_cursorIndexOfDisputeUrl);
        // The three document ids keep NULL as null so callers can tell which document a fine
        // belongs to; reading them as primitives would turn an unlinked fine into one tied to id
        // 0.
        final Long _tmpStsId = cursor.isNull(_cursorIndexOfStsId) ? null : cursor.getLong(_cursorIndexOfStsId);
        final Long _tmpLicenseId = cursor.isNull(_cursorIndexOfLicenseId) ? null : cursor.getLong(_cursorIndexOfLicenseId);
        final Long _tmpInnId = cursor.isNull(_cursorIndexOfInnId) ? null : cursor.getLong(_cursorIndexOfInnId);
        // The arguments are positional and follow the insert's column order; swapping two of the
        // same type, such as two Long dates, would still compile but put the values into the wrong
        // fields.
        return new FineEntity(_tmpId,_tmpSts,_tmpLicense,_tmpInn,_tmpFineStatus,_tmpFineAmount,_tmpAmountToPay,_tmpAccrualOriginalAmount,_tmpOrdinanceNumber,_tmpOffenceDate,_tmpOffenceLocation,_tmpOffenceType,_tmpOffenceDescription,_tmpOffenceShortDescription,_tmpCoordinates,_tmpIsOverdue,_tmpMapUrl,_tmpVehicleModel,_tmpVehiclePlate,_tmpStatementDate,_tmpGibddInn,_tmpGibddOktmo,_tmpGibddName,_tmpGibddPhone,_tmpGibddPlace,_tmpGibddCoordinates,_tmpFileUrl,_tmpFineStatusRule,_tmpProgress,_tmpClosedByUser,_tmpPaidAnotherWhere,_tmpPhotos,_tmpPhotoRequestAllowed,_tmpDiscountInfo,_tmpOrderId,_tmpDaysLeftToPay,_tmpIsNewFine,_tmpIsOrderFine,_tmpCreationDate,_tmpDeletedByUser,_tmpDeletedDate,_tmpDisputeUrl,_tmpStsId,_tmpLicenseId,_tmpInnId);
    }
}
