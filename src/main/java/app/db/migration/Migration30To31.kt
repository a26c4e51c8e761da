/*
 * Adds a nullable dispute_url column to fines and creates widgets_by_screen. Its composite key
 * allows only one row per screen and space pair.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration30To31: Migration(30, 31) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE fines ADD COLUMN dispute_url TEXT")

        db.execSQL("""
            CREATE TABLE IF NOT EXISTS widgets_by_screen (
                screen TEXT NOT NULL,
                space TEXT NOT NULL,
                response TEXT NOT NULL,
                timestamp INTEGER NOT NULL,
                PRIMARY KEY(screen, space)
            )
        """.trimIndent())
    }
}
