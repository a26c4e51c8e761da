package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Moves the flat document tables of version 4 to the profile layout: a profile owns documents and
 * transports, and every document row points at its `document` row. sts, dl and inn are rebuilt by
 * create, copy, drop and rename. Each legacy sts row becomes a transport with the same _id (plate,
 * custom name and fines count move there) plus an sts row that points at it. Copied rows get
 * profile 0 and document 0 until the next profile sync writes the server ids.
 */
class Migration4To5 : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `document` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `transport` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `custom_name` TEXT NOT NULL, `plate_number` TEXT, `plate_region` TEXT, `fines_count` INTEGER NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_transport_profile_id` ON `transport` (`profile_id`)")
        database.execSQL("CREATE TABLE IF NOT EXISTS `passport` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `pts` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `engine_model` TEXT NOT NULL, `engine_number` TEXT NOT NULL, `engine_volume` REAL, `color` TEXT NOT NULL, `gross_weight` REAL, `unladen_weight` REAL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `dc` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `transport_owner` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `surname` TEXT NOT NULL, `name` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `address` TEXT NOT NULL, PRIMARY KEY(`_id`))")

        // sts: plate, custom name and fines count move to transport; the columns pair up by position.
        database.execSQL("INSERT OR REPLACE INTO transport (_id, profile_id, custom_name, plate_number, plate_region, fines_count, is_fines_loaded) SELECT _id, 0, customName, grz, NULL, fines_count, is_fines_loaded FROM sts")
        database.execSQL("CREATE TABLE IF NOT EXISTS `stsTemp` (`_id` INTEGER NOT NULL, `transport_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT, `mark` TEXT, `model` TEXT, `year` INTEGER, `engine_power` REAL, `vin` TEXT, `body_number` TEXT, PRIMARY KEY(`_id`))")
        database.execSQL("INSERT INTO stsTemp (_id, transport_id, number, model) SELECT _id, _id, number, model FROM sts")
        database.execSQL("DROP TABLE sts")
        database.execSQL("ALTER TABLE stsTemp RENAME TO sts")

        // dl: first_issue_date becomes experience_start_date.
        database.execSQL("CREATE TABLE IF NOT EXISTS `dlTemp` (`_id` INTEGER NOT NULL, `profile_document_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `issue_date` TEXT NOT NULL, `experience_start_date` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `is_fines_loaded` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("INSERT INTO dlTemp (_id, profile_document_id, number, issue_date, experience_start_date, name, surname, patronymic, is_fines_loaded) SELECT _id, 0, number, issue_date, first_issue_date, name, surname, patronymic, is_fines_loaded FROM dl")
        database.execSQL("DROP TABLE dl")
        database.execSQL("ALTER TABLE dlTemp RENAME TO dl")

        database.execSQL("CREATE TABLE IF NOT EXISTS `innTemp` (`_id` INTEGER NOT NULL, `number` TEXT NOT NULL, `name` TEXT NOT NULL, `surname` TEXT NOT NULL, `patronymic` TEXT NOT NULL, `profile_document_id` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        database.execSQL("INSERT INTO innTemp (_id, number, name, surname, patronymic, profile_document_id) SELECT _id, number, name, surname, patronymic, 0 FROM inn")
        database.execSQL("DROP TABLE inn")
        database.execSQL("ALTER TABLE innTemp RENAME TO inn")
    }
}
