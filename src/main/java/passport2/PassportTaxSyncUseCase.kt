/*
 * Deletes a passport in sequence: it reads the stored row, deletes it on the server, removes the
 * local passport row and the tax records tied to its number, then marks the taxes as complete.
 * Each step starts only after the previous one succeeds, so a failed server delete leaves the
 * local data untouched.
 */
package passport2

import app.action.CompletableArgAction
import api.FinesApi
import app.fines.TaxesLoader
import app.inject.applySchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Passport

class PassportTaxSyncUseCase(
        private val api: FinesApi,
        private val database: Database,
        private val taxSyncModel: TaxesLoader
) : CompletableArgAction<PassportTaxSyncUseCase.Params>() {

    data class Params(
            val id: Long
    )

    /**
     * Reads the stored passport row for this id once.
     */
    private fun findTaxesById(id: Long) = database.passportDao()
            .getByIdOneTime(id)

    private fun deleteTaxesById(id: Long) = database.passportDao()
            .deleteAll(listOf(id))

    /**
     * Tax rows and united tax rows are both matched by the passport document type and the passport
     * number.
     */
    private fun syncPassportDocuments(it: Passport) = database.taxDao()
            .deleteByKey(Tax.Document.Type.PASSPORT.value, it.number)
            .andThen(database.taxUnitedDao().deleteByDocument(Tax.Document.Type.PASSPORT.value, it.number))

    private fun syncTaxes(it: Passport) = deleteTaxesById(it.id)
            .andThen(syncPassportDocuments(it))

    override fun build(params: Params): Completable {
        return findTaxesById(params.id)
                .map { Passport(it) }
                .flatMap {
                    api.deletePassport(it.id)
                            .andThen(Single.just(it))
                }
                .flatMapCompletable { syncTaxes(it) }
                .andThen(Completable.fromAction { taxSyncModel.markTaxesComplete() })
                .applySchedulers()
    }
}
