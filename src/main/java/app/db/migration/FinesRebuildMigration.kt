/*
 * Upgrades version 14 to 15. It adds deleted_by_user and deleted_date to orders. It rebuilds fines
 * instead of altering it: a finesTemp table with the target schema is filled from fines, then
 * fines is dropped and finesTemp takes its name. Those steps must run in that order, or rows are
 * lost or the rename collides with the existing table. The copy reads days_left_to_pay, so it
 * needs the 13 to 14 step to have run first.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FinesRebuildMigration : Migration(14, 15) {

    /**
     * The INSERT names its target columns and the SELECT its source columns in the same order, so
     * they pair up by position. The trailing literal 0 fills deleted_by_user. deleted_date appears
     * in neither list and stays NULL for every copied fine.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing orders get 0 here. deleted_date below has no default, so it reads NULL for
        // them.
        database.execSQL("ALTER TABLE orders ADD COLUMN deleted_by_user INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN deleted_date INTEGER")

        //create a new temp table
        database.execSQL("CREATE TABLE IF NOT EXISTS `finesTemp` (`_id` INTEGER NOT NULL, `sts` TEXT, `license` TEXT, `fine_status` TEXT NOT NULL, `fine_amount` INTEGER NOT NULL, `amount_to_pay` INTEGER NOT NULL, `ordinance_number` TEXT NOT NULL, `offence_date` INTEGER, `offence_location` TEXT, `offence_type` TEXT, `offence_description` TEXT, `offence_short_description` TEXT, `coordinates` TEXT, `is_overdue` INTEGER NOT NULL, `map_url` TEXT, `vehicle_model` TEXT, `vehicle_plate` TEXT, `statement_date` INTEGER, `gibdd_inn` TEXT, `gibdd_oktmo` TEXT, `gibdd_name` TEXT, `gibdd_phone` TEXT, `gibdd_place` TEXT, `gibdd_coordinates` TEXT, `file_url` TEXT, `fine_status_rule` TEXT, `progress` TEXT NOT NULL, `closed_by_user` INTEGER NOT NULL, `paid_another_where` INTEGER NOT NULL, `photos` TEXT, `photo_request_allowed` INTEGER NOT NULL, `discount_info` TEXT, `order_id` INTEGER, `days_left_to_pay` INTEGER NOT NULL, `is_new_fine` INTEGER NOT NULL, `is_order_fine` INTEGER NOT NULL, `creation_date` INTEGER, `deleted_by_user` INTEGER NOT NULL, `deleted_date` INTEGER, PRIMARY KEY(`_id`))")

        //copy data from fines table
        database.execSQL(
            "INSERT INTO finesTemp ( _id,  sts,  license,  ordinance_number,  fine_amount,  amount_to_pay,  offence_date,  offence_location,  offence_type,  offence_description,  offence_short_description,  coordinates,  is_overdue,  fine_status,  map_url,  progress,  vehicle_model,  vehicle_plate,  statement_date,  gibdd_inn,  gibdd_oktmo,  gibdd_name,  gibdd_phone,  gibdd_place, file_url,  fine_status_rule,  closed_by_user,  paid_another_where,  photos,  photo_request_allowed,  discount_info,  order_id,  is_new_fine,  is_order_fine,  creation_date,  days_left_to_pay,  deleted_by_user)  SELECT  _id,  sts,  license,  ordinance_number,  fine_amount,  amount_to_pay,  offence_date,  offence_location,  offence_type,  offence_description,  offence_short_description,  coordinates,  is_overdue,  fine_status,  map_url,  progress,  vehicle_model,  vehicle_plate,  statement_date,  gibdd_inn,  gibdd_oktmo,  gibdd_name,  gibdd_phone,  gibdd_place, file_url,  fine_status_rule,  closed_by_user,  paid_another_where,  photos,  photo_request_allowed,  discount_info,  order_id,  is_new_fine,  is_order_fine,  creation_date,  days_left_to_pay, 0  FROM fines"
        )

        //remove old table
        database.execSQL("DROP TABLE fines")

        //change table name
        database.execSQL("ALTER TABLE finesTemp RENAME TO fines")
    }
}
