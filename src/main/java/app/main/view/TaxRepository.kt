/*
 * Reads tax documents from the database as live streams and passes refresh and sync-toggle
 * requests on to the loader. Each DAO stream is mapped row by row into its entity type before the
 * three are merged.
 */
package app.main.view

import io.reactivex.rxkotlin.Flowables
import app.fines.TaxesLoader
import io.reactivex.Flowable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxRepository(
    private val database: Database,
    private val taxSyncModel: TaxesLoader,
) {

    private fun subscribeInns(): Flowable<List<Inn>> {
        return database.innDao().observeLoaded().map { it.map { Inn(it) } }
    }

    private fun subscribePassports(): Flowable<List<Passport>> {
        return database.passportDao().observeAll().map { it.map { Passport(it) } }
    }

    private fun subscribeSnils(): Flowable<List<Snils>> {
        return database.snilsDao().observeAll().map { it.map { Snils(it) } }
    }

    // Emits inns, passports and snils as one list whenever any of them changes
    fun observeAll(): Flowable<List<TaxDocument>> {
        // combineLatest emits nothing until all three streams have emitted once, then re-emits on
        // every change; inns come first, then passports, then snils, so 2 inns, 1 passport and 0
        // snils give 3 items.
        return Flowables.combineLatest(
            subscribeInns(),
            subscribePassports(),
            subscribeSnils()
        ).map { it.first + it.second + it.third }
    }

    fun refresh(refreshMode: TaxesLoader.RefreshMode) =
        taxSyncModel.getState(refreshMode)

    fun setSyncEnabled(enabled: Boolean) {
        // The flag goes straight to refreshIfNeeded.
        taxSyncModel.refreshIfNeeded(enabled)
    }
}
