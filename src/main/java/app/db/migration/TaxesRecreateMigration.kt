/*
 * Upgrades version 16 to 17 by discarding taxes and all its rows and creating the table anew. The
 * new table has year as TEXT, payment_description added, and the details and partial-payment
 * columns from earlier versions. It then resets the data repository cache.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxesRecreateMigration : Migration(16, 17) {

    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first is what lets the CREATE IF NOT EXISTS below build the new schema. Without
        // it the old table would be kept as it is.
        database.execSQL("DROP TABLE taxes")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS taxes (_id INTEGER NOT NULL, status TEXT NOT NULL, ordinance_number TEXT NOT NULL, type INTEGER NOT NULL, type_text TEXT NOT NULL, full_name TEXT NOT NULL, found_by_type INTEGER NOT NULL, inn TEXT NOT NULL, amount INTEGER NOT NULL, year TEXT, is_penalties INTEGER NOT NULL, fns_name TEXT NOT NULL, fns_payee TEXT NOT NULL, fns_inn TEXT NOT NULL, fns_kpp TEXT NOT NULL, fns_bik TEXT NOT NULL, fns_oktmo TEXT NOT NULL, fns_okato TEXT NOT NULL, fns_account TEXT NOT NULL, file_url TEXT NOT NULL, kbk TEXT NOT NULL, execution_status TEXT NOT NULL, execution_completion_date TEXT NOT NULL, progress TEXT NOT NULL, details TEXT NOT NULL DEFAULT '[]', is_partial_payment_available INTEGER NOT NULL DEFAULT 0, min_partial_payment_amount INTEGER NOT NULL DEFAULT 0, payment_flow TEXT, payment_description TEXT, PRIMARY KEY(_id))"
        )
        App.appComponent().dataRepository().resetCache()
    }
}
