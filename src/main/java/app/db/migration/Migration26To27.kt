/*
 * Adds a NOT NULL is_paid_by_service integer column to taxes and sets it to 0 on existing rows.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration26To27 : Migration(26, 27) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
            ALTER TABLE taxes ADD COLUMN is_paid_by_service INTEGER NOT NULL DEFAULT 0;
        """.trimIndent()
        )
    }
}
