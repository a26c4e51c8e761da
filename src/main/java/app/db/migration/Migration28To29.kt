/*
 * Deletes every row of taxes, then calls resetTaxes on the preferences taken from the app
 * component.
 */
package app.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ru.syredex.android.common.app.App

class Migration28To29 : Migration(28, 29) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DELETE FROM taxes")
        // сбрасываем связанное с налогами состояние вне базы
        App.appComponent().preferences().resetTaxes()
    }
}
