/*
 * Creates the taxes_united table, keyed by _id, with description, amounts, history, details,
 * document type and document number columns.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration32To33: Migration(32, 33) {
    override fun migrate(connection: SupportSQLiteDatabase) {
        // amount_upcoming is the only nullable column. An insert that leaves out details stores
        // the text [].
        connection.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `taxes_united` (
                `_id` INTEGER NOT NULL, 
                `description` TEXT NOT NULL, 
                `amount` INTEGER NOT NULL, 
                `amount_upcoming` INTEGER, 
                `history` TEXT NOT NULL, 
                `details` TEXT NOT NULL DEFAULT '[]', 
                `document_type` TEXT NOT NULL, 
                `document_number` TEXT NOT NULL, PRIMARY KEY(`_id`)
            )
        """.trimIndent()
        )
    }
}
