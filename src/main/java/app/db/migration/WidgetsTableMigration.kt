/*
 * Upgrades version 9 to 10 by creating the widgets table, keyed by url, which holds a response
 * text and a timestamp for each url.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WidgetsTableMigration : Migration(9, 10) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS widgets (url TEXT NOT NULL, response TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(url))")
    }
}
