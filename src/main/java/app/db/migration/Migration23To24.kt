/*
 * Adds integer amount columns to fines and orders, then clears the is_fines_loaded flag on every
 * transport and dl row.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23To24 : Migration(23, 24) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // изменение структуры таблиц fines и orders
        db.execSQL("""
            ALTER TABLE fines ADD COLUMN accrual_original_amount INTEGER NOT NULL DEFAULT 0;
        """.trimIndent())
        // SQLite can add a NOT NULL column only if it has a non-null default, so each of these
        // columns needs DEFAULT 0, and every existing row gets 0.
        db.execSQL("""
            ALTER TABLE orders ADD COLUMN accrual_original_amount INTEGER NOT NULL DEFAULT 0;
        """.trimIndent())
        db.execSQL("""
            ALTER TABLE orders ADD COLUMN amount_to_pay INTEGER NOT NULL DEFAULT 0;
        """.trimIndent())

        // сбрасываем признак загрузки штрафов

        db.execSQL("""
            UPDATE transport SET is_fines_loaded = 0;
        """.trimIndent())

        db.execSQL("""
            UPDATE dl SET is_fines_loaded = 0;
        """.trimIndent())
    }
}
