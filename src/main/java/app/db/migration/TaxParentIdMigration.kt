/*
 * Upgrades version 18 to 19 by adding a nullable parent_id to taxes, which reads NULL on existing
 * rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TaxParentIdMigration : Migration(18, 19) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN parent_id INTEGER")
    }
}
