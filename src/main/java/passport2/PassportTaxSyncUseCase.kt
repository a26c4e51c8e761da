package passport2

import app.action.CompletableArgAction
import api.FinesApi
import app.fines.TaxesLoader
import app.inject.applySchedulers
import db.b_2
import db.u_2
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

    private fun findTaxesById(id: Long) = database.passportDao()
            .getById(id)

    private fun deleteTaxesById(id: Long) = database.passportDao()
            .deleteByIds(listOf(id))

    /**
     * Taxes and tax documents are matched by passport type and number, not by row id, so the
     * stored number must match exactly.
     */
    private fun syncPassportDocuments(it: Passport) = database.taxDao()
            .deleteByKey(Tax.Document.Type.PASSPORT.value, it.number)
            .b(database.taxDocumentDao().deleteByDocument(Tax.Document.Type.PASSPORT.value, it.number))

    /**
     * The passport row is deleted first; the number used for the later deletes is already held in
     * the Passport object.
     */
    private fun syncTaxes(it: Passport) = deleteTaxesById(it.id)
            .b(syncPassportDocuments(it))

    /**
     * The passport is loaded first, the server delete comes next, and local rows are removed only
     * after it; markTaxesComplete runs last.
     */
    override fun build(params: Params): b_2 {
        return findTaxesById(params.id)
                .r { Passport(it) }
                .l {
                    api.deletePassport(it.id)
                            .d(u_2.q(it))
                }
                .m { syncTaxes(it) }
                .b(b_2.p { taxSyncModel.markTaxesComplete() })
                .applySchedulers()
    }
}
