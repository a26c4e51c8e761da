/*
 * Adds a nullable group_name text column to taxes. Existing rows get NULL because no default is
 * given.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration33To34: Migration(33, 34) {
    override fun migrate(connection: SupportSQLiteDatabase) {
        connection.execSQL(
            """
            ALTER TABLE `taxes` ADD COLUMN `group_name` TEXT;
        """.trimIndent()
        )
    }
}
