/*
 * Upgrades version 19 to 20 by dropping taxes with all its rows and creating it again. The new
 * schema keeps position and parent_id but has no fns_ columns, kbk or execution_status. It then
 * resets the data repository cache.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxesRebuildMigration : Migration(19, 20) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // This must run before the CREATE IF NOT EXISTS, or the old table would survive unchanged.
        database.execSQL("DROP TABLE taxes")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS taxes (_id INTEGER NOT NULL, position INTEGER NOT NULL DEFAULT 0, parent_id INTEGER, status TEXT NOT NULL, ordinance_number TEXT NOT NULL, type INTEGER NOT NULL, type_text TEXT NOT NULL, full_name TEXT NOT NULL, found_by_type INTEGER NOT NULL, inn TEXT NOT NULL, amount INTEGER NOT NULL, year TEXT, is_penalties INTEGER NOT NULL, file_url TEXT NOT NULL, execution_completion_date TEXT NOT NULL, progress TEXT NOT NULL, details TEXT NOT NULL DEFAULT '[]', is_partial_payment_available INTEGER NOT NULL DEFAULT 0, min_partial_payment_amount INTEGER NOT NULL DEFAULT 0, payment_flow TEXT, payment_description TEXT, PRIMARY KEY(_id))"
        )
        App.appComponent().dataRepository().resetCache()
    }
}
