/*
 * Adds a NOT NULL is_127_error integer column to sts and sets it to 0 on every existing row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration22To23 : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("""
            ALTER TABLE sts ADD COLUMN is_127_error INTEGER NOT NULL DEFAULT 0;
        """.trimIndent())
    }
}
