/*
 * Upgrades version 12 to 13 by adding two columns to taxes: a nullable year, and details with a
 * default of '[]'. It then resets the data repository cache.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class TaxYearDetailsMigration : Migration(12, 13) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE taxes ADD COLUMN year INTEGER")
        database.execSQL("ALTER TABLE taxes ADD COLUMN details TEXT NOT NULL DEFAULT '[]'")
        App.appComponent().dataRepository().resetCache()
    }
}
