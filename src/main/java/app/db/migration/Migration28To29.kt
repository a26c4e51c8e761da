package app.db.migration

import m1.b_2
import p1.g_2
import ru.syredex.android.common.app.App

class Migration28To29 : b_2(28, 29) {
    override fun a(database: g_2) {
        // Deletes every taxes row, but the table and its schema stay.
        database.execSQL("DELETE FROM taxes")
        // сбрасываем связанное с налогами состояние вне базы
        App.appComponent().preferences().resetTaxes()
    }
}
