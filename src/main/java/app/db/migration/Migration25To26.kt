/*
 * Creates popups_doc and popups_screen, both keyed by a text _id and sharing the screen, content,
 * is_shown and event columns. Only popups_doc also has doc_type and doc_number.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration25To26 : Migration(25, 26) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Rows inserted without is_shown start at 0. Inserting a row with an _id that already
        // exists conflicts with the text primary key.
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `popups_doc` (
                `_id` TEXT NOT NULL,
                `screen` TEXT NOT NULL,
                `content` TEXT NOT NULL,
                `is_shown` INTEGER NOT NULL DEFAULT 0,
                `doc_type` TEXT,
                `doc_number` TEXT,
                `event_on_show` TEXT,
                `event_on_close` TEXT,
                PRIMARY KEY(`_id`)
           )
        """.trimIndent()
        )
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `popups_screen` (
                `_id` TEXT NOT NULL,
                `screen` TEXT NOT NULL,
                `content` TEXT NOT NULL,
                `is_shown` INTEGER NOT NULL DEFAULT 0,
                `event_on_show` TEXT,
                `event_on_close` TEXT,
                PRIMARY KEY(`_id`)
           )
        """.trimIndent()
        )
    }
}
