/*
 * Upgrades version 20 to 21 by adding an is_new_order flag to orders, with 0 for existing rows,
 * and a creation_date that stays NULL for them.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class OrderNewFlagMigration : Migration(20, 21) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE orders ADD COLUMN is_new_order INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE orders ADD COLUMN creation_date INTEGER")
    }
}
