package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The step from 10 to 11: the builder adds it after WidgetsTableMigration (9 to 10) and before
 * TaxesFromArtsMigration (11 to 12); 6 to 7 is PolicyBeginDateMigration. Adds the organizations of
 * a profile and the local log table that the support e-mail and the log archive read.
 */
class Migration6To7 : Migration(10, 11) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `inn` TEXT NOT NULL, `kpp` TEXT NOT NULL, `address` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`_id`))")
        // _id is assigned by SQLite, so rows keep their insertion order.
        database.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `text` TEXT NOT NULL)")
    }
}
