/*
 * Upgrades version 13 to 14 by adding days_left_to_pay to fines, with 0 for every existing row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FineDaysLeftMigration : Migration(13, 14) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE fines ADD COLUMN days_left_to_pay INTEGER NOT NULL DEFAULT 0")
    }
}
