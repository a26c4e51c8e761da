/*
 * Turns the abstract Database into a working SQLite store. It supplies an open-helper delegate
 * that builds, drops, validates and opens a schema of 25 tables, an invalidation tracker over
 * those tables, a bulk clear, and one lazily built DAO object per accessor. Room drives the
 * delegate. A new file gets createAllTables and then onCreate. An older file gets onPreMigrate,
 * then the migrations or dropAllTables, then onValidateSchema. Every open ends in onOpen. The 25
 * table names appear in the DDL, the drop list, the validation blocks, the tracker and
 * clearAllTables, so a table that is added or renamed has to change in all five places together.
 */
package ru.syredex.android.common.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room implementation of {@link Database}, in the shape room-compiler generates: the open helper
 * creates the version 34 schema on a fresh install, checks every table against it after the
 * migrations have run, and each DAO is created once, on first use, under the database lock.
 */
public final class Database_Impl extends Database {
    /**
     * Each DAO field starts null and is filled by its accessor the first time that accessor is
     * called. volatile lets the unlocked null check in the accessor see an object another thread
     * finished building under the lock, rather than a reference published before its constructor
     * completed. Nothing in this class resets a field once it is set. Every later call therefore
     * returns the same object for the life of this database instance.
     */
    private volatile app.transport.TransportDao _transportDao;
    private volatile app.order.dao.OrderDao _orderDao;
    private volatile app.contacts.dao.InnDao _innDao;
    private volatile app.policy2.PolicyDao _policyDao;
    private volatile data.organization.OrganizationDao _organizationDao;
    private volatile app.snils.SnilsDao _snilsDao;
    private volatile app.tax.dao.TaxDao _taxDao;
    private volatile app.hash.HashDao _hashDao;
    private volatile app.user.UserDao _userDao;
    private volatile app.document.ProfileDocumentDao _profileDocumentDao;
    private volatile app.dc.db.DcDao _dcDao;
    /**
     * Declared as dao.AbstractDao but filled with a dao.DriverLicenseDao. dlDao, driverLicenseDao
     * and getDriverLicenseDao all end up reading this one field, so the three names hand back the
     * same object.
     */
    private volatile dao.AbstractDao _dlDao;
    private volatile ru.syredex.android.common.database.fine.FineDao _fineDao;
    private volatile logging.LogDao _logDao;
    private volatile app.popup.entity.ScreenPopupDao _screenPopupDao;
    private volatile app.passport.PassportDao _passportDao;
    private volatile profile.ProfileDao _profileDao;
    private volatile app.transport.dao.StsDao _stsDao;
    /**
     * Named _ptsDao but holding an app.pts.PtsRepository, which ptsDao builds as
     * PtsRepositoryImpl. getPtsDao returns the same object through ptsDao.
     */
    private volatile app.pts.PtsRepository _ptsDao;
    /**
     * Shared by transportOwnerDao, ownerDao and getOwnerDao. Only transportOwnerDao writes it; the
     * other two delegate to that method.
     */
    private volatile app.transport.data.OwnerDao _ownerDao;
    private volatile taxdomain.TaxUnitedDao _taxUnitedDao;
    private volatile doc.popup.DocPopupDao _docPopupDao;
    private volatile app.cache.entity.CacheDao _cacheDao;
    private volatile policy.model.GalmelorPolicyDao _galmelorPolicyDao;
    private volatile rg.WidgetsDao _widgetDao;

    /**
     * Room calls this once while setting up the database. It only assembles objects. No SQL runs
     * until the first getWritableDatabase or getReadableDatabase call on the returned helper opens
     * the file, and that open triggers the delegate callbacks below.
     */
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // 34 is the schema version given to RoomOpenHelper. A file at a lower version is carried
        // up to 34 by the registered migrations or by the destructive path, while a new file is
        // built at 34 directly by createAllTables. The two strings after the delegate are the
        // identity hash and the legacy hash, identical here. The identity hash must equal the
        // value createAllTables writes into room_master_table; otherwise RoomOpenHelper refuses,
        // on open, a file that has the right version but a schema it cannot confirm.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(34) {
            // Runs on a file with no tables yet, inside the transaction the platform open helper
            // wraps around onCreate, so a failure part way through leaves no half-built schema.
            // The same method runs again right after dropAllTables in a destructive migration. IF
            // NOT EXISTS makes each statement a no-op for a table or index that is already
            // present. The parent tables document, dl, inn and transport are created before the
            // snils, hash and galmelor_policies tables that name them in REFERENCES clauses.
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // PRIMARY KEY(`_id`) on an INTEGER column makes _id an alias of the SQLite rowid.
                // Without AUTOINCREMENT the id of the largest deleted row can be handed out again,
                // and a second row with an existing _id conflicts instead of creating a duplicate.
                // salt, msisdn and email may be NULL; user_id may not.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `salt` TEXT, `msisdn` TEXT, `email` TEXT, PRIMARY KEY(`_id`))");
                // orders has 31 columns. Only deleted_by_user, is_new_order,
                // accrual_original_amount and amount_to_pay carry an SQL DEFAULT 0, so a raw
                // INSERT that leaves them out still stores 0. Every other NOT NULL column, such as
                // uin, status or entity_name, has no default, and an insert that omits one fails.
                // fine_id, tax_id, sts_id, inn_id and license_id are plain nullable integers with
                // no foreign key, so nothing in SQL keeps them pointing at existing rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`_id` INTEGER NOT NULL, `fine_id` INTEGER, `tax_id` INTEGER, `sts` TEXT, `license` TEXT, `inn` TEXT, `amount` INTEGER NOT NULL, `number` TEXT NOT NULL, `date` INTEGER NOT NULL, `uin` TEXT NOT NULL, `description` TEXT NOT NULL, `department_name` TEXT NOT NULL, `department_phone` TEXT NOT NULL, `status` TEXT NOT NULL, `img_url` TEXT, `file_url` TEXT, `entity_name` TEXT NOT NULL, `progress` TEXT NOT NULL, `closed_by_user` INTEGER NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `deleted_by_user` INTEGER NOT NULL DEFAULT 0, `deleted_date` INTEGER, `is_new_order` INTEGER NOT NULL DEFAULT 0, `creation_date` INTEGER, `accrual_original_amount` INTEGER NOT NULL DEFAULT 0, `amount_to_pay` INTEGER NOT NULL DEFAULT 0, `sts_id` INTEGER, `inn_id` INTEGER, `license_id` INTEGER, PRIMARY KEY(`_id`))");
                // profile holds nothing but its key. document links to it through profile_id with
                // no FOREIGN KEY clause, so deleting a profile row leaves its document rows in
                // place unless the DAO removes them itself.
                db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `document` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // inn, like dl and passport, points at its document row through
                // profile_document_id without a declared foreign key. Of the tables that refer to
                // document, only snils loses rows automatically when a document row is deleted.
                // display_name is the one nullable column in inn.
                db.execSQL("CREATE TABLE IF NOT EXISTS `inn` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `profile_document_id` INTEGER NOT NULL, `display_name` TEXT, PRIMARY KEY(`_id`))");
                // dl keeps issue_date and experience_start_date as NOT NULL TEXT, not as INTEGER
                // timestamps like passport.birthday. Sorting or comparing them in SQL therefore
                // follows the string order of whatever format the DAO writes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dl` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `experience_start_date` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // birthday and number carry SQL defaults of 0 and the empty string, so an insert
                // that leaves them out stores those values rather than failing. SQLite also
                // requires a non-null default for any NOT NULL column added to an existing table
                // with ALTER TABLE ADD COLUMN.
                db.execSQL("CREATE TABLE IF NOT EXISTS `passport` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `birthday` INTEGER NOT NULL DEFAULT 0, `number` TEXT NOT NULL DEFAULT '', `display_name` TEXT, PRIMARY KEY(`_id`))");
                // DEFERRABLE INITIALLY DEFERRED postpones the check on profile_document_id until
                // COMMIT. Inside one transaction a snils row may therefore be written before its
                // document row, and the whole transaction fails at commit only if the document row
                // is still missing. A statement outside an explicit transaction commits on its
                // own, so there the check is effectively immediate. Unlike inn and passport, the
                // name columns here are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `snils` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL DEFAULT '', `surname` TEXT, `name` TEXT, `patronymic` TEXT, `display_name` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`profile_document_id`) REFERENCES `document`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                // SQLite does not index foreign-key columns by itself. Without this index, each
                // delete of a document row would scan all of snils to find the rows to cascade.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_snils_profile_document_id` ON `snils` (`profile_document_id`)");
                // transport.profile_id is indexed but carries no foreign key, so deleting a
                // profile does not touch transport rows. fines_count and is_fines_loaded are NOT
                // NULL without defaults, so every insert has to supply both.
                db.execSQL("CREATE TABLE IF NOT EXISTS `transport` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `custom_name` TEXT NOT NULL, `plate_number` TEXT, `plate_region` TEXT, `fines_count` INTEGER NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_transport_profile_id` ON `transport` (`profile_id`)");
                // sts refers to transport by transport_id and to organization by the nullable
                // organization_id, neither declared as a foreign key nor indexed, so lookups by
                // either column scan the table. Only is_127_error has an SQL default, 0. year is
                // INTEGER and engine_power REAL, both nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `sts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT, `mark` TEXT, `model` TEXT, `year` INTEGER, `engine_power` REAL, `vin` TEXT, `body_number` TEXT, `is_127_error` INTEGER NOT NULL DEFAULT 0, `organization_id` INTEGER, PRIMARY KEY(`_id`))");
                // In pts only engine_volume, gross_weight and unladen_weight, all REAL, may be
                // NULL. Every TEXT column, including issue_date, is NOT NULL with no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `pts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `engine_model` TEXT NOT NULL, `engine_number` TEXT NOT NULL, `engine_volume` REAL, `color` TEXT NOT NULL, `gross_weight` REAL, `unladen_weight` REAL, PRIMARY KEY(`_id`))");
                // dc and transport_owner, like sts and pts, hang off transport_id with no index
                // and no foreign key. Lookups by transport_id scan these tables, and deleting a
                // transport row leaves their rows behind unless the DAO deletes them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `dc` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `transport_owner` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // policies.status is INTEGER, whereas galmelor_policies.status is nullable TEXT.
                // begin_date has DEFAULT '', so a row inserted without it holds the empty string
                // rather than NULL. images is one NOT NULL TEXT column, so any list of images has
                // to be kept in a single string.
                db.execSQL("CREATE TABLE IF NOT EXISTS `policies` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `series` TEXT NOT NULL, `number` TEXT NOT NULL, `end_date` TEXT NOT NULL, `company_name` TEXT NOT NULL, `company_logo_url` TEXT NOT NULL, `images` TEXT NOT NULL, `begin_date` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`_id`))");
                // The index covers lookups of a transport's policies. Because no foreign key
                // exists, the index does not cause any cascade.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_policies_transport_id` ON `policies` (`transport_id`)");
                // organization is referred to only by sts.organization_id, and it refers to
                // profile only by profile_id; neither link is enforced. Every column is NOT NULL
                // with no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `inn` TEXT NOT NULL, `kpp` TEXT NOT NULL, `address` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`_id`))");
                // AUTOINCREMENT makes SQLite record the highest _id ever used in its
                // sqlite_sequence table. Ids of deleted log rows are therefore never reused, and a
                // new row gets an id larger than any handed out before, at the cost of an extra
                // write to sqlite_sequence on each insert. logs, hash and galmelor_policies are
                // the only tables declared this way.
                db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `text` TEXT NOT NULL)");
                // fines has 45 columns, the widest row here. sts, license and inn are nullable
                // TEXT columns alongside nullable sts_id, inn_id and license_id, and none of these
                // is a foreign key, so deleting the rows they name leaves fines untouched.
                // accrual_original_amount is the only column with an SQL default. Every other NOT
                // NULL column, such as days_left_to_pay or is_new_fine, must be given on insert.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fines` (`_id` INTEGER NOT NULL, `sts` TEXT, `license` TEXT, `fine_status` TEXT NOT NULL, `fine_amount` INTEGER NOT NULL, `amount_to_pay` INTEGER NOT NULL, `ordinance_number` TEXT NOT NULL, `offence_date` INTEGER, `offence_location` TEXT, `offence_type` TEXT, `offence_description` TEXT, `offence_short_description` TEXT, `coordinates` TEXT, `is_overdue` INTEGER NOT NULL, `map_url` TEXT, `vehicle_model` TEXT, `vehicle_plate` TEXT, `statement_date` INTEGER, `gibdd_inn` TEXT, `gibdd_oktmo` TEXT, `gibdd_name` TEXT, `gibdd_phone` TEXT, `gibdd_place` TEXT, `gibdd_coordinates` TEXT, `file_url` TEXT, `fine_status_rule` TEXT, `progress` TEXT NOT NULL, `closed_by_user` INTEGER NOT NULL, `paid_another_where` INTEGER NOT NULL, `photos` TEXT, `photo_request_allowed` INTEGER NOT NULL, `discount_info` TEXT, `order_id` INTEGER, `days_left_to_pay` INTEGER NOT NULL, `is_new_fine` INTEGER NOT NULL, `is_order_fine` INTEGER NOT NULL, `creation_date` INTEGER, `deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, `accrual_original_amount` INTEGER NOT NULL DEFAULT 0, `inn` TEXT, `dispute_url` TEXT, `sts_id` INTEGER, `inn_id` INTEGER, `license_id` INTEGER, PRIMARY KEY(`_id`))");
                // Each of the three reference columns is nullable and cascades from its own
                // parent. A NULL value is never checked against its parent, so a row may belong to
                // one, several or none of transport, dl and inn. A row whose three ids are all
                // NULL is never removed by any cascade. type is required and version optional.
                db.execSQL("CREATE TABLE IF NOT EXISTS `hash` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transport_id` INTEGER, `dl_id` INTEGER, `inn_id` INTEGER, `type` TEXT NOT NULL, `version` TEXT, FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`inn_id`) REFERENCES `inn`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`dl_id`) REFERENCES `dl`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                // One index per foreign-key column, so a delete in transport, dl or inn finds the
                // matching hash rows through an index instead of scanning hash three times.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_transport_id` ON `hash` (`transport_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_dl_id` ON `hash` (`dl_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_hash_inn_id` ON `hash` (`inn_id`)");
                // widgets is keyed by url, a TEXT primary key, so SQLite assigns no id here. A
                // second write for the same url conflicts with the stored row unless the DAO's
                // insert replaces it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `widgets` (`url` TEXT NOT NULL, `response` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`url`))");
                // position, details, is_partial_payment_available, min_partial_payment_amount and
                // is_paid_by_service have SQL defaults, so an insert that omits them stores 0, or
                // the text '[]' for details. That text is an empty JSON array, which a JSON parser
                // reads as an empty list, whereas an empty string would not parse. parent_id is a
                // nullable INTEGER with no foreign key, so SQL does not keep it pointing at an
                // existing taxes row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `taxes` (`_id` INTEGER NOT NULL, `position` INTEGER NOT NULL DEFAULT 0, `parent_id` INTEGER, `status` TEXT NOT NULL, `ordinance_number` TEXT NOT NULL, `type` INTEGER NOT NULL, `type_text` TEXT NOT NULL, `full_name` TEXT NOT NULL, `found_by_type` INTEGER NOT NULL, `amount` INTEGER NOT NULL, `year` TEXT, `is_penalties` INTEGER NOT NULL, `file_url` TEXT NOT NULL, `execution_completion_date` TEXT NOT NULL, `progress` TEXT NOT NULL, `details` TEXT NOT NULL DEFAULT '[]', `is_partial_payment_available` INTEGER NOT NULL DEFAULT 0, `min_partial_payment_amount` INTEGER NOT NULL DEFAULT 0, `payment_flow` TEXT, `payment_description` TEXT, `document_type` TEXT NOT NULL, `document_number` TEXT NOT NULL, `is_paid_by_service` INTEGER NOT NULL DEFAULT 0, `group_name` TEXT, PRIMARY KEY(`_id`))");
                // popups_doc and popups_screen use a TEXT _id, unlike the INTEGER keys elsewhere.
                // SQLite never fills it, so every insert must carry one. is_shown defaults to 0,
                // so a row stored without the flag starts at 0.
                db.execSQL("CREATE TABLE IF NOT EXISTS `popups_doc` (`_id` TEXT NOT NULL, `screen` TEXT NOT NULL, `content` TEXT NOT NULL, `is_shown` INTEGER NOT NULL DEFAULT 0, `doc_type` TEXT, `doc_number` TEXT, `event_on_show` TEXT, `event_on_close` TEXT, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `popups_screen` (`_id` TEXT NOT NULL, `screen` TEXT NOT NULL, `content` TEXT NOT NULL, `is_shown` INTEGER NOT NULL DEFAULT 0, `event_on_show` TEXT, `event_on_close` TEXT, PRIMARY KEY(`_id`))");
                // Unlike policies, this table declares a foreign key on transport_id and uses an
                // AUTOINCREMENT key. Its start_date and expiration_date are nullable INTEGER
                // columns, while policies keeps its dates as TEXT. rsa_id is a nullable INTEGER
                // with no constraint.
                db.execSQL("CREATE TABLE IF NOT EXISTS `galmelor_policies` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `transport_id` INTEGER NOT NULL, `rsa_id` INTEGER, `status` TEXT, `source` TEXT NOT NULL, `series` TEXT NOT NULL, `number` TEXT NOT NULL, `start_date` INTEGER, `expiration_date` INTEGER, `company_name` TEXT, `company_logo_url` TEXT, `download_url` TEXT, `preview_url` TEXT, FOREIGN KEY(`transport_id`) REFERENCES `transport`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_galmelor_policies_transport_id` ON `galmelor_policies` (`transport_id`)");
                // The composite key allows one stored response per (screen, space) pair. For
                // example, rows for ("home", "top") and ("home", "bottom") can coexist, while a
                // second write for ("home", "top") conflicts with the first. Neither key column
                // may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `widgets_by_screen` (`screen` TEXT NOT NULL, `space` TEXT NOT NULL, `response` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`screen`, `space`))");
                // history and details are both NOT NULL TEXT, but only details has a default
                // ('[]'), so every insert has to supply history. amount_upcoming is the one
                // nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `taxes_united` (`_id` INTEGER NOT NULL, `description` TEXT NOT NULL, `amount` INTEGER NOT NULL, `amount_upcoming` INTEGER, `history` TEXT NOT NULL, `details` TEXT NOT NULL DEFAULT '[]', `document_type` TEXT NOT NULL, `document_number` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                // room_master_table is Room's own bookkeeping table and is created after all
                // entity tables. Its identity_hash is what RoomOpenHelper compares with the hash
                // it was constructed with each time the file is opened.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps the table at one row. Running
                // createAllTables again after a destructive migration overwrites the stored hash
                // instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '552653649e4a34165bdcd3612011cbea')");
            }

            // Used when no migration path reaches version 34 and the builder allowed destructive
            // fallback. Every entity table is dropped, all stored data is lost, and
            // createAllTables then rebuilds the tables empty. Indexes go with their tables, so
            // they need no separate DROP. room_master_table is not dropped here; its row is
            // replaced when createAllTables runs next.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `user`");
                db.execSQL("DROP TABLE IF EXISTS `orders`");
                db.execSQL("DROP TABLE IF EXISTS `profile`");
                db.execSQL("DROP TABLE IF EXISTS `document`");
                db.execSQL("DROP TABLE IF EXISTS `inn`");
                db.execSQL("DROP TABLE IF EXISTS `dl`");
                db.execSQL("DROP TABLE IF EXISTS `passport`");
                db.execSQL("DROP TABLE IF EXISTS `snils`");
                db.execSQL("DROP TABLE IF EXISTS `transport`");
                db.execSQL("DROP TABLE IF EXISTS `sts`");
                db.execSQL("DROP TABLE IF EXISTS `pts`");
                db.execSQL("DROP TABLE IF EXISTS `dc`");
                db.execSQL("DROP TABLE IF EXISTS `transport_owner`");
                db.execSQL("DROP TABLE IF EXISTS `policies`");
                db.execSQL("DROP TABLE IF EXISTS `organization`");
                db.execSQL("DROP TABLE IF EXISTS `logs`");
                db.execSQL("DROP TABLE IF EXISTS `fines`");
                db.execSQL("DROP TABLE IF EXISTS `hash`");
                db.execSQL("DROP TABLE IF EXISTS `widgets`");
                db.execSQL("DROP TABLE IF EXISTS `taxes`");
                db.execSQL("DROP TABLE IF EXISTS `popups_doc`");
                db.execSQL("DROP TABLE IF EXISTS `popups_screen`");
                db.execSQL("DROP TABLE IF EXISTS `galmelor_policies`");
                db.execSQL("DROP TABLE IF EXISTS `widgets_by_screen`");
                db.execSQL("DROP TABLE IF EXISTS `taxes_united`");
                // mCallbacks is copied to a local once and may be null when no callbacks were
                // registered, hence the check. Each callback learns of the data loss through
                // onDestructiveMigration after all tables are gone but before createAllTables
                // recreates them, so it must not query the tables at that point.
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards to the registered
            // callbacks. They therefore see the full schema with every table still empty.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            /**
             * Foreign keys are switched on for every connection, so deleting a transport, dl, inn or
             * document row cascades to hash, galmelor_policies and snils.
             */
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The connection is stored before anything else so that the invalidation tracker
                // set up next, and any query a callback runs, work against this open connection.
                mDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the tracker's bookkeeping on this connection, so changes to the 25
                // tracked tables are noticed from the first query. The user callbacks below run
                // only after this step.
                internalInitInvalidationTracker(db);
                final List<? extends Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Runs before any migration and removes Room's FTS content-sync triggers so migration
            // SQL does not fire them. The DDL above declares no virtual tables, and the tracker's
            // shadow-table map is empty.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Left empty because there are no FTS tables, so there are no sync triggers to
            // recreate once migrations finish.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            /**
             * Compares each table, as the migrations left it, with the columns and foreign keys the
             * DAOs read and write. Column defaults and indices are not compared.
             */
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each TableInfo.Column gives the column name, the declared type, whether it is
                // NOT NULL, its position in the primary key (0 when not part of it) and an
                // expected default. The default is null for every column in this method, including
                // columns whose DDL has a DEFAULT. The map is keyed by column name, and its size
                // hint equals the number of puts, five for user.
                final HashMap<String, TableInfo.Column> _columns0 = new HashMap<String, TableInfo.Column>(5);
                _columns0.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns0.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns0.put("salt", new TableInfo.Column("salt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns0.put("msisdn", new TableInfo.Column("msisdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns0.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys0 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info0 = new TableInfo("user", _columns0, _foreignKeys0, null);
                // TableInfo.read asks SQLite for the table's current columns and foreign keys. It
                // reflects whatever the migrations left, whether through ALTER TABLE or by
                // recreating the table.
                final TableInfo _existing0 = TableInfo.read(db, "user");
                // Checks stop at the first mismatch, in the order the tables were created. A false
                // result makes RoomOpenHelper fail the open with this text, which prints the
                // expected and the found definitions. For example, a migration that left salt as
                // NOT NULL fails here on user, and no later table is examined.
                if (!_info0.equals(_existing0)) {
                    return new RoomOpenHelper.ValidationResult(false, "user(user).\n Expected:\n" + _info0 + "\n Found:\n" + _existing0);
                }
                // 31 columns. deleted_by_user, is_new_order, accrual_original_amount and
                // amount_to_pay are expected NOT NULL, as the DDL declares them. A migration that
                // adds one of them to an existing orders table therefore has to declare it NOT
                // NULL, which in SQLite also needs a default.
                final HashMap<String, TableInfo.Column> _columns1 = new HashMap<String, TableInfo.Column>(31);
                _columns1.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("fine_id", new TableInfo.Column("fine_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("tax_id", new TableInfo.Column("tax_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("uin", new TableInfo.Column("uin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("department_name", new TableInfo.Column("department_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("department_phone", new TableInfo.Column("department_phone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("entity_name", new TableInfo.Column("entity_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("closed_by_user", new TableInfo.Column("closed_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("deleted_by_user", new TableInfo.Column("deleted_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("is_new_order", new TableInfo.Column("is_new_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("accrual_original_amount", new TableInfo.Column("accrual_original_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("amount_to_pay", new TableInfo.Column("amount_to_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("sts_id", new TableInfo.Column("sts_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("inn_id", new TableInfo.Column("inn_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns1.put("license_id", new TableInfo.Column("license_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys1 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info1 = new TableInfo("orders", _columns1, _foreignKeys1, null);
                final TableInfo _existing1 = TableInfo.read(db, "orders");
                if (!_info1.equals(_existing1)) {
                    return new RoomOpenHelper.ValidationResult(false, "orders(orders).\n Expected:\n" + _info1 + "\n Found:\n" + _existing1);
                }
                // profile must consist of exactly its _id key. Equality is on the whole column
                // map, so an extra column left behind by a migration fails the check as surely as
                // a missing one.
                final HashMap<String, TableInfo.Column> _columns2 = new HashMap<String, TableInfo.Column>(1);
                _columns2.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys2 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info2 = new TableInfo("profile", _columns2, _foreignKeys2, null);
                final TableInfo _existing2 = TableInfo.read(db, "profile");
                if (!_info2.equals(_existing2)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile(profile).\n Expected:\n" + _info2 + "\n Found:\n" + _existing2);
                }
                final HashMap<String, TableInfo.Column> _columns3 = new HashMap<String, TableInfo.Column>(2);
                _columns3.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns3.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys3 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info3 = new TableInfo("document", _columns3, _foreignKeys3, null);
                final TableInfo _existing3 = TableInfo.read(db, "document");
                if (!_info3.equals(_existing3)) {
                    return new RoomOpenHelper.ValidationResult(false, "document(document).\n Expected:\n" + _info3 + "\n Found:\n" + _existing3);
                }
                // inn expects display_name nullable and every name part NOT NULL. A table migrated
                // with display_name declared NOT NULL would not match.
                final HashMap<String, TableInfo.Column> _columns4 = new HashMap<String, TableInfo.Column>(7);
                _columns4.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns4.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys4 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info4 = new TableInfo("inn", _columns4, _foreignKeys4, null);
                final TableInfo _existing4 = TableInfo.read(db, "inn");
                if (!_info4.equals(_existing4)) {
                    return new RoomOpenHelper.ValidationResult(false, "inn(inn).\n Expected:\n" + _info4 + "\n Found:\n" + _existing4);
                }
                final HashMap<String, TableInfo.Column> _columns5 = new HashMap<String, TableInfo.Column>(9);
                _columns5.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("experience_start_date", new TableInfo.Column("experience_start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns5.put("is_fines_loaded", new TableInfo.Column("is_fines_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys5 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info5 = new TableInfo("dl", _columns5, _foreignKeys5, null);
                final TableInfo _existing5 = TableInfo.read(db, "dl");
                if (!_info5.equals(_existing5)) {
                    return new RoomOpenHelper.ValidationResult(false, "dl(dl).\n Expected:\n" + _info5 + "\n Found:\n" + _existing5);
                }
                final HashMap<String, TableInfo.Column> _columns6 = new HashMap<String, TableInfo.Column>(8);
                _columns6.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("birthday", new TableInfo.Column("birthday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns6.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys6 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info6 = new TableInfo("passport", _columns6, _foreignKeys6, null);
                final TableInfo _existing6 = TableInfo.read(db, "passport");
                if (!_info6.equals(_existing6)) {
                    return new RoomOpenHelper.ValidationResult(false, "passport(passport).\n Expected:\n" + _info6 + "\n Found:\n" + _existing6);
                }
                // snils differs from inn and passport in allowing NULL surname, name and
                // patronymic, while number stays NOT NULL.
                final HashMap<String, TableInfo.Column> _columns7 = new HashMap<String, TableInfo.Column>(7);
                _columns7.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("profile_document_id", new TableInfo.Column("profile_document_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("surname", new TableInfo.Column("surname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("patronymic", new TableInfo.Column("patronymic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns7.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys7 = new HashSet<TableInfo.ForeignKey>(1);
                // The arguments are the referenced table, the ON DELETE action, the ON UPDATE
                // action, the local columns and the referenced columns, mirroring REFERENCES
                // document(_id) ON UPDATE NO ACTION ON DELETE CASCADE. The DEFERRABLE INITIALLY
                // DEFERRED part has no counterpart among these arguments, so it takes no part in
                // the comparison.
                _foreignKeys7.add(new TableInfo.ForeignKey("document", "CASCADE", "NO ACTION", Arrays.asList("profile_document_id"), Arrays.asList("_id")));
                final TableInfo _info7 = new TableInfo("snils", _columns7, _foreignKeys7, null);
                final TableInfo _existing7 = TableInfo.read(db, "snils");
                if (!_info7.equals(_existing7)) {
                    return new RoomOpenHelper.ValidationResult(false, "snils(snils).\n Expected:\n" + _info7 + "\n Found:\n" + _existing7);
                }
                final HashMap<String, TableInfo.Column> _columns8 = new HashMap<String, TableInfo.Column>(7);
                _columns8.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("custom_name", new TableInfo.Column("custom_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("plate_number", new TableInfo.Column("plate_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("plate_region", new TableInfo.Column("plate_region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("fines_count", new TableInfo.Column("fines_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns8.put("is_fines_loaded", new TableInfo.Column("is_fines_loaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys8 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info8 = new TableInfo("transport", _columns8, _foreignKeys8, null);
                final TableInfo _existing8 = TableInfo.read(db, "transport");
                if (!_info8.equals(_existing8)) {
                    return new RoomOpenHelper.ValidationResult(false, "transport(transport).\n Expected:\n" + _info8 + "\n Found:\n" + _existing8);
                }
                // 12 columns. organization_id and year are nullable INTEGER and engine_power
                // nullable REAL, so a migrated sts table has to keep all three nullable to match.
                final HashMap<String, TableInfo.Column> _columns9 = new HashMap<String, TableInfo.Column>(12);
                _columns9.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("issue_date", new TableInfo.Column("issue_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("mark", new TableInfo.Column("mark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("engine_power", new TableInfo.Column("engine_power", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("vin", new TableInfo.Column("vin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("body_number", new TableInfo.Column("body_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("is_127_error", new TableInfo.Column("is_127_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns9.put("organization_id", new TableInfo.Column("organization_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys9 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info9 = new TableInfo("sts", _columns9, _foreignKeys9, null);
                final TableInfo _existing9 = TableInfo.read(db, "sts");
                if (!_info9.equals(_existing9)) {
                    return new RoomOpenHelper.ValidationResult(false, "sts(sts).\n Expected:\n" + _info9 + "\n Found:\n" + _existing9);
                }
                final HashMap<String, TableInfo.Column> _columns10 = new HashMap<String, TableInfo.Column>(10);
                _columns10.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("engine_model", new TableInfo.Column("engine_model", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("engine_number", new TableInfo.Column("engine_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("engine_volume", new TableInfo.Column("engine_volume", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("gross_weight", new TableInfo.Column("gross_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns10.put("unladen_weight", new TableInfo.Column("unladen_weight", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys10 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info10 = new TableInfo("pts", _columns10, _foreignKeys10, null);
                final TableInfo _existing10 = TableInfo.read(db, "pts");
                if (!_info10.equals(_existing10)) {
                    return new RoomOpenHelper.ValidationResult(false, "pts(pts).\n Expected:\n" + _info10 + "\n Found:\n" + _existing10);
                }
                final HashMap<String, TableInfo.Column> _columns11 = new HashMap<String, TableInfo.Column>(4);
                _columns11.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns11.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns11.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns11.put("issue_date", new TableInfo.Column("issue_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys11 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info11 = new TableInfo("dc", _columns11, _foreignKeys11, null);
                final TableInfo _existing11 = TableInfo.read(db, "dc");
                if (!_info11.equals(_existing11)) {
                    return new RoomOpenHelper.ValidationResult(false, "dc(dc).\n Expected:\n" + _info11 + "\n Found:\n" + _existing11);
                }
                final HashMap<String, TableInfo.Column> _columns12 = new HashMap<String, TableInfo.Column>(6);
                _columns12.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns12.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns12.put("surname", new TableInfo.Column("surname", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns12.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns12.put("patronymic", new TableInfo.Column("patronymic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns12.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys12 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info12 = new TableInfo("transport_owner", _columns12, _foreignKeys12, null);
                final TableInfo _existing12 = TableInfo.read(db, "transport_owner");
                if (!_info12.equals(_existing12)) {
                    return new RoomOpenHelper.ValidationResult(false, "transport_owner(transport_owner).\n Expected:\n" + _info12 + "\n Found:\n" + _existing12);
                }
                // status is expected as INTEGER here, while galmelor_policies expects TEXT for its
                // status. A migration copying values between the two tables has to convert the
                // type.
                final HashMap<String, TableInfo.Column> _columns13 = new HashMap<String, TableInfo.Column>(10);
                _columns13.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("series", new TableInfo.Column("series", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("company_name", new TableInfo.Column("company_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("company_logo_url", new TableInfo.Column("company_logo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns13.put("begin_date", new TableInfo.Column("begin_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys13 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info13 = new TableInfo("policies", _columns13, _foreignKeys13, null);
                final TableInfo _existing13 = TableInfo.read(db, "policies");
                if (!_info13.equals(_existing13)) {
                    return new RoomOpenHelper.ValidationResult(false, "policies(policies).\n Expected:\n" + _info13 + "\n Found:\n" + _existing13);
                }
                final HashMap<String, TableInfo.Column> _columns14 = new HashMap<String, TableInfo.Column>(7);
                _columns14.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("profile_id", new TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("inn", new TableInfo.Column("inn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("kpp", new TableInfo.Column("kpp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns14.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys14 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info14 = new TableInfo("organization", _columns14, _foreignKeys14, null);
                final TableInfo _existing14 = TableInfo.read(db, "organization");
                if (!_info14.equals(_existing14)) {
                    return new RoomOpenHelper.ValidationResult(false, "organization(organization).\n Expected:\n" + _info14 + "\n Found:\n" + _existing14);
                }
                // An AUTOINCREMENT key is described exactly like the plain keys: INTEGER, NOT
                // NULL, primary-key position 1. AUTOINCREMENT itself, and the sqlite_sequence
                // table it uses, are invisible to this comparison.
                final HashMap<String, TableInfo.Column> _columns15 = new HashMap<String, TableInfo.Column>(3);
                _columns15.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns15.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns15.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys15 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info15 = new TableInfo("logs", _columns15, _foreignKeys15, null);
                final TableInfo _existing15 = TableInfo.read(db, "logs");
                if (!_info15.equals(_existing15)) {
                    return new RoomOpenHelper.ValidationResult(false, "logs(logs).\n Expected:\n" + _info15 + "\n Found:\n" + _existing15);
                }
                // The size hint 45 equals the number of columns put below, from _id to license_id.
                // A column added to fines has to appear both in the CREATE statement above and in
                // this map.
                final HashMap<String, TableInfo.Column> _columns16 = new HashMap<String, TableInfo.Column>(45);
                _columns16.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("sts", new TableInfo.Column("sts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("license", new TableInfo.Column("license", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("fine_status", new TableInfo.Column("fine_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("fine_amount", new TableInfo.Column("fine_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("amount_to_pay", new TableInfo.Column("amount_to_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("ordinance_number", new TableInfo.Column("ordinance_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("offence_date", new TableInfo.Column("offence_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("offence_location", new TableInfo.Column("offence_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("offence_type", new TableInfo.Column("offence_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("offence_description", new TableInfo.Column("offence_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("offence_short_description", new TableInfo.Column("offence_short_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("coordinates", new TableInfo.Column("coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("is_overdue", new TableInfo.Column("is_overdue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("map_url", new TableInfo.Column("map_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("vehicle_model", new TableInfo.Column("vehicle_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("vehicle_plate", new TableInfo.Column("vehicle_plate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("statement_date", new TableInfo.Column("statement_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_inn", new TableInfo.Column("gibdd_inn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_oktmo", new TableInfo.Column("gibdd_oktmo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_name", new TableInfo.Column("gibdd_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_phone", new TableInfo.Column("gibdd_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_place", new TableInfo.Column("gibdd_place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("gibdd_coordinates", new TableInfo.Column("gibdd_coordinates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("file_url", new TableInfo.Column("file_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("fine_status_rule", new TableInfo.Column("fine_status_rule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("closed_by_user", new TableInfo.Column("closed_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("paid_another_where", new TableInfo.Column("paid_another_where", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("photo_request_allowed", new TableInfo.Column("photo_request_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("discount_info", new TableInfo.Column("discount_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("order_id", new TableInfo.Column("order_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("days_left_to_pay", new TableInfo.Column("days_left_to_pay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("is_new_fine", new TableInfo.Column("is_new_fine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("is_order_fine", new TableInfo.Column("is_order_fine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("deleted_by_user", new TableInfo.Column("deleted_by_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("deleted_date", new TableInfo.Column("deleted_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("accrual_original_amount", new TableInfo.Column("accrual_original_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("inn", new TableInfo.Column("inn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("dispute_url", new TableInfo.Column("dispute_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("sts_id", new TableInfo.Column("sts_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("inn_id", new TableInfo.Column("inn_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns16.put("license_id", new TableInfo.Column("license_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys16 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info16 = new TableInfo("fines", _columns16, _foreignKeys16, null);
                final TableInfo _existing16 = TableInfo.read(db, "fines");
                if (!_info16.equals(_existing16)) {
                    return new RoomOpenHelper.ValidationResult(false, "fines(fines).\n Expected:\n" + _info16 + "\n Found:\n" + _existing16);
                }
                final HashMap<String, TableInfo.Column> _columns17 = new HashMap<String, TableInfo.Column>(6);
                _columns17.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns17.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns17.put("dl_id", new TableInfo.Column("dl_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns17.put("inn_id", new TableInfo.Column("inn_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns17.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns17.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The three keys go into a set, so their order here need not follow the order of
                // the FOREIGN KEY clauses in the DDL. Each one must still match in table, actions
                // and columns.
                final HashSet<TableInfo.ForeignKey> _foreignKeys17 = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeys17.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                _foreignKeys17.add(new TableInfo.ForeignKey("inn", "CASCADE", "NO ACTION", Arrays.asList("inn_id"), Arrays.asList("_id")));
                _foreignKeys17.add(new TableInfo.ForeignKey("dl", "CASCADE", "NO ACTION", Arrays.asList("dl_id"), Arrays.asList("_id")));
                final TableInfo _info17 = new TableInfo("hash", _columns17, _foreignKeys17, null);
                final TableInfo _existing17 = TableInfo.read(db, "hash");
                if (!_info17.equals(_existing17)) {
                    return new RoomOpenHelper.ValidationResult(false, "hash(hash).\n Expected:\n" + _info17 + "\n Found:\n" + _existing17);
                }
                final HashMap<String, TableInfo.Column> _columns18 = new HashMap<String, TableInfo.Column>(3);
                // url is the only key column, at position 1, and is TEXT. A widgets table
                // recreated with an INTEGER _id key would fail here even with the other two
                // columns unchanged.
                _columns18.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns18.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns18.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys18 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info18 = new TableInfo("widgets", _columns18, _foreignKeys18, null);
                final TableInfo _existing18 = TableInfo.read(db, "widgets");
                if (!_info18.equals(_existing18)) {
                    return new RoomOpenHelper.ValidationResult(false, "widgets(widgets).\n Expected:\n" + _info18 + "\n Found:\n" + _existing18);
                }
                final HashMap<String, TableInfo.Column> _columns19 = new HashMap<String, TableInfo.Column>(24);
                _columns19.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("parent_id", new TableInfo.Column("parent_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("ordinance_number", new TableInfo.Column("ordinance_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("type_text", new TableInfo.Column("type_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("full_name", new TableInfo.Column("full_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("found_by_type", new TableInfo.Column("found_by_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("is_penalties", new TableInfo.Column("is_penalties", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("file_url", new TableInfo.Column("file_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("execution_completion_date", new TableInfo.Column("execution_completion_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("progress", new TableInfo.Column("progress", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("is_partial_payment_available", new TableInfo.Column("is_partial_payment_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("min_partial_payment_amount", new TableInfo.Column("min_partial_payment_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("payment_flow", new TableInfo.Column("payment_flow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("payment_description", new TableInfo.Column("payment_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("document_number", new TableInfo.Column("document_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("is_paid_by_service", new TableInfo.Column("is_paid_by_service", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns19.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys19 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info19 = new TableInfo("taxes", _columns19, _foreignKeys19, null);
                final TableInfo _existing19 = TableInfo.read(db, "taxes");
                if (!_info19.equals(_existing19)) {
                    return new RoomOpenHelper.ValidationResult(false, "taxes(taxes).\n Expected:\n" + _info19 + "\n Found:\n" + _existing19);
                }
                final HashMap<String, TableInfo.Column> _columns20 = new HashMap<String, TableInfo.Column>(8);
                // _id is TEXT with primary-key position 1. A popups_doc table keyed by an INTEGER
                // would fail the check even if every other column matched.
                _columns20.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("doc_type", new TableInfo.Column("doc_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("doc_number", new TableInfo.Column("doc_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("event_on_show", new TableInfo.Column("event_on_show", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns20.put("event_on_close", new TableInfo.Column("event_on_close", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys20 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info20 = new TableInfo("popups_doc", _columns20, _foreignKeys20, null);
                final TableInfo _existing20 = TableInfo.read(db, "popups_doc");
                if (!_info20.equals(_existing20)) {
                    return new RoomOpenHelper.ValidationResult(false, "popups_doc(popups_doc).\n Expected:\n" + _info20 + "\n Found:\n" + _existing20);
                }
                final HashMap<String, TableInfo.Column> _columns21 = new HashMap<String, TableInfo.Column>(6);
                _columns21.put("_id", new TableInfo.Column("_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns21.put("screen", new TableInfo.Column("screen", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns21.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns21.put("is_shown", new TableInfo.Column("is_shown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns21.put("event_on_show", new TableInfo.Column("event_on_show", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns21.put("event_on_close", new TableInfo.Column("event_on_close", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys21 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info21 = new TableInfo("popups_screen", _columns21, _foreignKeys21, null);
                final TableInfo _existing21 = TableInfo.read(db, "popups_screen");
                if (!_info21.equals(_existing21)) {
                    return new RoomOpenHelper.ValidationResult(false, "popups_screen(popups_screen).\n Expected:\n" + _info21 + "\n Found:\n" + _existing21);
                }
                final HashMap<String, TableInfo.Column> _columns22 = new HashMap<String, TableInfo.Column>(13);
                _columns22.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("transport_id", new TableInfo.Column("transport_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("rsa_id", new TableInfo.Column("rsa_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("series", new TableInfo.Column("series", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("start_date", new TableInfo.Column("start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("expiration_date", new TableInfo.Column("expiration_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("company_logo_url", new TableInfo.Column("company_logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns22.put("preview_url", new TableInfo.Column("preview_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys22 = new HashSet<TableInfo.ForeignKey>(1);
                // galmelor_policies must carry exactly one foreign key, to transport with CASCADE
                // on delete. A migration that recreated the table without that clause fails here,
                // even though policies, which holds similar data, has no such key.
                _foreignKeys22.add(new TableInfo.ForeignKey("transport", "CASCADE", "NO ACTION", Arrays.asList("transport_id"), Arrays.asList("_id")));
                final TableInfo _info22 = new TableInfo("galmelor_policies", _columns22, _foreignKeys22, null);
                final TableInfo _existing22 = TableInfo.read(db, "galmelor_policies");
                if (!_info22.equals(_existing22)) {
                    return new RoomOpenHelper.ValidationResult(false, "galmelor_policies(galmelor_policies).\n Expected:\n" + _info22 + "\n Found:\n" + _existing22);
                }
                final HashMap<String, TableInfo.Column> _columns23 = new HashMap<String, TableInfo.Column>(4);
                // screen and space have primary-key positions 1 and 2, matching PRIMARY
                // KEY(screen, space). A migration that declared the key as (space, screen) would
                // swap these positions and fail the check, even though each pair is still unique.
                _columns23.put("screen", new TableInfo.Column("screen", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns23.put("space", new TableInfo.Column("space", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columns23.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns23.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys23 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info23 = new TableInfo("widgets_by_screen", _columns23, _foreignKeys23, null);
                final TableInfo _existing23 = TableInfo.read(db, "widgets_by_screen");
                if (!_info23.equals(_existing23)) {
                    return new RoomOpenHelper.ValidationResult(false, "widgets_by_screen(widgets_by_screen).\n Expected:\n" + _info23 + "\n Found:\n" + _existing23);
                }
                final HashMap<String, TableInfo.Column> _columns24 = new HashMap<String, TableInfo.Column>(8);
                _columns24.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("amount_upcoming", new TableInfo.Column("amount_upcoming", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("history", new TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("details", new TableInfo.Column("details", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("document_type", new TableInfo.Column("document_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columns24.put("document_number", new TableInfo.Column("document_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeys24 = new HashSet<TableInfo.ForeignKey>(0);
                final TableInfo _info24 = new TableInfo("taxes_united", _columns24, _foreignKeys24, null);
                final TableInfo _existing24 = TableInfo.read(db, "taxes_united");
                if (!_info24.equals(_existing24)) {
                    return new RoomOpenHelper.ValidationResult(false, "taxes_united(taxes_united).\n Expected:\n" + _info24 + "\n Found:\n" + _existing24);
                }
                // Reached only when all 25 tables matched. RoomOpenHelper then writes the identity
                // hash for the migrated file, and the open continues to onOpen.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "552653649e4a34165bdcd3612011cbea", "552653649e4a34165bdcd3612011cbea");
        // The plain SQLite configuration takes only the context, the file name and this callback.
        // A null config.name gives an in-memory database with the platform helper.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the builder decides which SQLite implementation opens the file. Unless
        // the builder was given another factory, it is the framework-backed one.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: no table here has FTS shadow tables, and no views are declared.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Lists the same 25 tables as createAllTables. Observers, including observable query
        // results, can only be registered for these names, and a table left out of this list would
        // never report its changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user", "orders", "profile", "document", "inn", "dl", "passport", "snils", "transport", "sts", "pts", "dc", "transport_owner", "policies", "organization", "logs", "fines", "hash", "widgets", "taxes", "popups_doc", "popups_screen", "galmelor_policies", "widgets_by_screen", "taxes_united");
    }

    @Override
    public void clearAllTables() {
        // true tells Room the schema has foreign keys, so their checks are deferred, or switched
        // off on old platform versions, while every row is deleted from the listed tables in one
        // transaction. With the check deferred, the listed order does not matter, even though
        // document precedes snils. The tables themselves and room_master_table stay; only rows go.
        // Like the rest of Room's clearing, this must not be called on the main thread.
        super.performClear(true, "user", "orders", "profile", "document", "inn", "dl", "passport", "snils", "transport", "sts", "pts", "dc", "transport_owner", "policies", "organization", "logs", "fines", "hash", "widgets", "taxes", "popups_doc", "popups_screen", "galmelor_policies", "widgets_by_screen", "taxes_united");
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // An empty map means no DAO here declares a type converter that has to be supplied as an
        // instance through the builder.
        return new HashMap<Class<?>, List<Class<?>>>();
    }

    /**
     * Double-checked creation. The unlocked read serves every call after the first without taking
     * the lock. On a miss, the lock on this database object is taken and the field is read again,
     * because another thread may have built the DAO between the two reads. If two threads race on
     * the first call, both get the single TransportDaoImpl built by whichever entered the lock
     * first.
     */
    @Override
    public app.transport.TransportDao transportDao() {
        if (_transportDao != null) {
            return _transportDao;
        } else {
            synchronized(this) {
                // The second null check inside the lock is what prevents a second instance.
                // Without it, a thread that waited for the lock would overwrite the object the
                // first thread had already returned.
                if(_transportDao == null) {
                    _transportDao = new app.transport.TransportDaoImpl(this);
                }
                // Returning from inside the block reads the field while the lock is still held, so
                // the caller gets the value this thread or the previous lock holder stored.
                return _transportDao;
            }
        }
    }

    /**
     * A second name for the same accessor. It creates nothing of its own, so getTransportDao and
     * transportDao return the identical object.
     */
    @Override
    public app.transport.TransportDao getTransportDao() {
        return transportDao();
    }

    /**
     * Most accessors here build a class whose name ends in Impl or _Impl. This one instantiates
     * app.order.dao.OrderDao itself, the same type it returns; the once-only locking is unchanged.
     */
    @Override
    public app.order.dao.OrderDao orderDao() {
        if (_orderDao != null) {
            return _orderDao;
        } else {
            synchronized(this) {
                if(_orderDao == null) {
                    // If the constructor throws, the field stays null and the exception leaves the
                    // lock. The next call to orderDao then tries again instead of returning a
                    // half-made object.
                    _orderDao = new app.order.dao.OrderDao(this);
                }
                return _orderDao;
            }
        }
    }

    @Override
    public app.contacts.dao.InnDao innDao() {
        if (_innDao != null) {
            return _innDao;
        } else {
            // Every accessor locks the same database object. A first call that is slow to
            // construct one DAO therefore also delays the first call to any other accessor that is
            // still empty at that moment.
            synchronized(this) {
                if(_innDao == null) {
                    // The field is declared as app.contacts.dao.InnDao but filled with an InnDao2,
                    // and both innDao and getInnDao return that one object.
                    _innDao = new app.contacts.dao.InnDao2(this);
                }
                return _innDao;
            }
        }
    }

    @Override
    public app.contacts.dao.InnDao getInnDao() {
        return innDao();
    }

    @Override
    public app.policy2.PolicyDao policyDao() {
        if (_policyDao != null) {
            return _policyDao;
        } else {
            synchronized(this) {
                if(_policyDao == null) {
                    // Built once as PolicyDaoImpl. getPolicyDao below goes through policyDao, so
                    // both share this instance and its lock.
                    _policyDao = new app.policy2.PolicyDaoImpl(this);
                }
                return _policyDao;
            }
        }
    }

    @Override
    public app.policy2.PolicyDao getPolicyDao() {
        return policyDao();
    }

    @Override
    public data.organization.OrganizationDao organizationDao() {
        if (_organizationDao != null) {
            return _organizationDao;
        } else {
            synchronized(this) {
                if(_organizationDao == null) {
                    // Filled with an OrganizationDao2, a class other than the declared
                    // OrganizationDao type. Callers see only the interface returned by
                    // organizationDao and getOrganizationDao.
                    _organizationDao = new data.organization.OrganizationDao2(this);
                }
                return _organizationDao;
            }
        }
    }

    @Override
    public data.organization.OrganizationDao getOrganizationDao() {
        return organizationDao();
    }

    @Override
    public app.snils.SnilsDao snilsDao() {
        if (_snilsDao != null) {
            return _snilsDao;
        } else {
            synchronized(this) {
                if(_snilsDao == null) {
                    // Filled with a SnilsDao2. As with every accessor, the object is constructed
                    // with this database as its only argument.
                    _snilsDao = new app.snils.SnilsDao2(this);
                }
                return _snilsDao;
            }
        }
    }

    @Override
    public app.snils.SnilsDao getSnilsDao() {
        return snilsDao();
    }

    /**
     * taxDao has no get-prefixed alias, so callers reach the TaxDaoImpl instance only through this
     * name.
     */
    @Override
    public app.tax.dao.TaxDao taxDao() {
        if (_taxDao != null) {
            return _taxDao;
        } else {
            synchronized(this) {
                if(_taxDao == null) {
                    _taxDao = new app.tax.dao.TaxDaoImpl(this);
                }
                return _taxDao;
            }
        }
    }

    @Override
    public app.hash.HashDao hashDao() {
        if (_hashDao != null) {
            return _hashDao;
        } else {
            synchronized(this) {
                if(_hashDao == null) {
                    // hashDao, like taxDao and userDao, has no alias. The shared lock and the
                    // re-check inside it work as in transportDao.
                    _hashDao = new app.hash.HashDaoImpl(this);
                }
                return _hashDao;
            }
        }
    }

    @Override
    public app.user.UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized(this) {
                if(_userDao == null) {
                    // A constructor failure here leaves _userDao null, so a later userDao call
                    // retries the construction rather than caching a failure.
                    _userDao = new app.user.UserDaoImpl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public app.document.ProfileDocumentDao profileDocumentDao() {
        if (_profileDocumentDao != null) {
            return _profileDocumentDao;
        } else {
            synchronized(this) {
                if(_profileDocumentDao == null) {
                    // The returned type is app.document.ProfileDocumentDao, but the object is an
                    // app.document.DocumentDao. profileDocumentDao and getProfileDocumentDao share
                    // it.
                    _profileDocumentDao = new app.document.DocumentDao(this);
                }
                return _profileDocumentDao;
            }
        }
    }

    @Override
    public app.document.ProfileDocumentDao getProfileDocumentDao() {
        return profileDocumentDao();
    }

    @Override
    public app.dc.db.DcDao dcDao() {
        if (_dcDao != null) {
            return _dcDao;
        } else {
            synchronized(this) {
                if(_dcDao == null) {
                    // Filled with an app.dc.db.TransportDcDao, returned through both dcDao and
                    // getDcDao.
                    _dcDao = new app.dc.db.TransportDcDao(this);
                }
                return _dcDao;
            }
        }
    }

    @Override
    public app.dc.db.DcDao getDcDao() {
        return dcDao();
    }

    /**
     * The one accessor whose result has two other names, driverLicenseDao and getDriverLicenseDao.
     * Both delegate here, so only this method touches the lock and the field.
     */
    @Override
    public dao.AbstractDao dlDao() {
        if (_dlDao != null) {
            return _dlDao;
        } else {
            synchronized(this) {
                if(_dlDao == null) {
                    // The object is a dao.DriverLicenseDao, handed out as a dao.AbstractDao.
                    // Callers that need the narrower type must cast it themselves.
                    _dlDao = new dao.DriverLicenseDao(this);
                }
                return _dlDao;
            }
        }
    }

    /**
     * Delegates to dlDao and so shares its single instance. A caller using this name and one using
     * getDriverLicenseDao receive the identical object.
     */
    @Override
    public dao.AbstractDao driverLicenseDao() {
        return dlDao();
    }

    @Override
    public dao.AbstractDao getDriverLicenseDao() {
        return dlDao();
    }

    @Override
    public ru.syredex.android.common.database.fine.FineDao fineDao() {
        if (_fineDao != null) {
            return _fineDao;
        } else {
            synchronized(this) {
                if(_fineDao == null) {
                    // FineDao_Impl is built lazily like the rest. No DAO exists until the first
                    // fineDao call, even after the database has been opened.
                    _fineDao = new ru.syredex.android.common.database.fine.FineDao_Impl(this);
                }
                return _fineDao;
            }
        }
    }

    @Override
    public logging.LogDao logDao() {
        if (_logDao != null) {
            return _logDao;
        } else {
            synchronized(this) {
                if(_logDao == null) {
                    // logDao follows the same pattern with LogDao_Impl. Concurrent first calls
                    // from several threads still yield a single instance.
                    _logDao = new logging.LogDao_Impl(this);
                }
                return _logDao;
            }
        }
    }

    @Override
    public app.popup.entity.ScreenPopupDao screenPopupDao() {
        if (_screenPopupDao != null) {
            return _screenPopupDao;
        } else {
            synchronized(this) {
                if(_screenPopupDao == null) {
                    // Built as ScreenPopupDao_Impl. The unlocked fast path means later calls cost
                    // only a volatile read.
                    _screenPopupDao = new app.popup.entity.ScreenPopupDao_Impl(this);
                }
                return _screenPopupDao;
            }
        }
    }

    @Override
    public app.passport.PassportDao passportDao() {
        if (_passportDao != null) {
            return _passportDao;
        } else {
            synchronized(this) {
                if(_passportDao == null) {
                    // Built as PassportDaoImpl. getPassportDao below reuses this method rather
                    // than reading _passportDao directly, so there is one creation path to keep
                    // correct.
                    _passportDao = new app.passport.PassportDaoImpl(this);
                }
                return _passportDao;
            }
        }
    }

    @Override
    public app.passport.PassportDao getPassportDao() {
        return passportDao();
    }

    @Override
    public profile.ProfileDao profileDao() {
        if (_profileDao != null) {
            return _profileDao;
        } else {
            synchronized(this) {
                if(_profileDao == null) {
                    // Built as ProfileDaoImpl and shared with getProfileDao through profileDao.
                    _profileDao = new profile.ProfileDaoImpl(this);
                }
                return _profileDao;
            }
        }
    }

    @Override
    public profile.ProfileDao getProfileDao() {
        return profileDao();
    }

    @Override
    public app.transport.dao.StsDao stsDao() {
        if (_stsDao != null) {
            return _stsDao;
        } else {
            synchronized(this) {
                if(_stsDao == null) {
                    // Built as StsDaoImpl and shared with getStsDao through stsDao.
                    _stsDao = new app.transport.dao.StsDaoImpl(this);
                }
                return _stsDao;
            }
        }
    }

    @Override
    public app.transport.dao.StsDao getStsDao() {
        return stsDao();
    }

    /**
     * Unlike the other accessors, this one returns a repository type, app.pts.PtsRepository,
     * although its name and field say Dao. The once-only creation is the same.
     */
    @Override
    public app.pts.PtsRepository ptsDao() {
        if (_ptsDao != null) {
            return _ptsDao;
        } else {
            synchronized(this) {
                if(_ptsDao == null) {
                    _ptsDao = new app.pts.PtsRepositoryImpl(this);
                }
                return _ptsDao;
            }
        }
    }

    @Override
    public app.pts.PtsRepository getPtsDao() {
        return ptsDao();
    }

    /**
     * The owner accessors fill _ownerDao only here. ownerDao and getOwnerDao call this method, so
     * the three names share one OwnerDaoImpl.
     */
    @Override
    public app.transport.data.OwnerDao transportOwnerDao() {
        if (_ownerDao != null) {
            return _ownerDao;
        } else {
            synchronized(this) {
                if(_ownerDao == null) {
                    _ownerDao = new app.transport.data.OwnerDaoImpl(this);
                }
                return _ownerDao;
            }
        }
    }

    /**
     * Delegates to transportOwnerDao, so no second OwnerDaoImpl is ever created through this name.
     */
    @Override
    public app.transport.data.OwnerDao ownerDao() {
        return transportOwnerDao();
    }

    @Override
    public app.transport.data.OwnerDao getOwnerDao() {
        return transportOwnerDao();
    }

    @Override
    public taxdomain.TaxUnitedDao taxUnitedDao() {
        if (_taxUnitedDao != null) {
            return _taxUnitedDao;
        } else {
            synchronized(this) {
                if(_taxUnitedDao == null) {
                    // Built as TaxUnitedDaoImpl. As with every accessor, the object lives as long
                    // as this database instance, because nothing here clears the field.
                    _taxUnitedDao = new taxdomain.TaxUnitedDaoImpl(this);
                }
                return _taxUnitedDao;
            }
        }
    }

    @Override
    public doc.popup.DocPopupDao docPopupDao() {
        if (_docPopupDao != null) {
            return _docPopupDao;
        } else {
            synchronized(this) {
                if(_docPopupDao == null) {
                    // Built as DocPopupDao_Impl, guarded by the same database-wide lock as every
                    // other accessor.
                    _docPopupDao = new doc.popup.DocPopupDao_Impl(this);
                }
                return _docPopupDao;
            }
        }
    }

    @Override
    public app.cache.entity.CacheDao cacheDao() {
        if (_cacheDao != null) {
            return _cacheDao;
        } else {
            synchronized(this) {
                if(_cacheDao == null) {
                    // Built as CacheDao_Impl, created only on the first cacheDao call.
                    _cacheDao = new app.cache.entity.CacheDao_Impl(this);
                }
                return _cacheDao;
            }
        }
    }

    @Override
    public policy.model.GalmelorPolicyDao galmelorPolicyDao() {
        if (_galmelorPolicyDao != null) {
            return _galmelorPolicyDao;
        } else {
            synchronized(this) {
                if(_galmelorPolicyDao == null) {
                    // Built as GalmelorPolicyDaoImpl. galmelorPolicyDao has no alias.
                    _galmelorPolicyDao = new policy.model.GalmelorPolicyDaoImpl(this);
                }
                return _galmelorPolicyDao;
            }
        }
    }

    @Override
    public rg.WidgetsDao widgetDao() {
        if (_widgetDao != null) {
            return _widgetDao;
        } else {
            synchronized(this) {
                if(_widgetDao == null) {
                    // Built as rg.WidgetsDao_Impl. Like every accessor here, widgetDao locks on
                    // this database object only when the field is still null.
                    _widgetDao = new rg.WidgetsDao_Impl(this);
                }
                return _widgetDao;
            }
        }
    }
}
