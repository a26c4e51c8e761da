/*
 * Upgrades version 6 to 7 by adding begin_date to policies, set to an empty string on existing
 * rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PolicyBeginDateMigration : Migration(6, 7) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE policies ADD COLUMN begin_date TEXT NOT NULL DEFAULT ''")
    }
}
