/*
 * Upgrades version 17 to 18 by adding position to taxes, with 0 for every existing row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TaxPositionMigration : Migration(17, 18) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN position INTEGER NOT NULL DEFAULT 0")
    }
}
