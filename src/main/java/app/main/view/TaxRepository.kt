package app.main.view

import ac.d_2
import app.fines.TaxesLoader
import db.h_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxRepository(
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
) {

    private fun subscribeInns(): h_2<List<Inn>> {
        // Each database row is wrapped in an Inn; passports and snils below follow the same
        // pattern.
        return database.innDao().subscribeAll().G { it.map { Inn(it) } }
    }

    private fun subscribePassports(): h_2<List<Passport>> {
        return database.passportDao().subscribeAll().G { it.map { Passport(it) } }
    }

    private fun subscribeSnils(): h_2<List<Snils>> {
        return database.snilsDao().subscribeAll().G { it.map { Snils(it) } }
    }

    // Emits inns, passports and snils as one list whenever any of them changes
    fun observeAll(): h_2<List<Any>> {
        return d_2.a(
            subscribeInns(),
            subscribePassports(),
            subscribeSnils()
        ).G { it.first + it.second + it.third }
    }

    fun refresh(refreshMode: TaxesLoader.RefreshMode) =
        taxSyncModel.getState(refreshMode)

    fun setSyncEnabled(enabled: Boolean) {
        taxSyncModel.refreshIfNeeded(enabled)
    }
}
