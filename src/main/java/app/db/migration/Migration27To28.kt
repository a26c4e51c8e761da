/*
 * Adds a nullable integer organization_id column to sts. Existing rows get NULL because no default
 * is given.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration27To28 : Migration(27, 28) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE `sts` ADD COLUMN `organization_id` INTEGER;
        """.trimIndent())
    }
}
