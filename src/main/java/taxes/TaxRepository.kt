/*
 * Reads tax and united-tax records from the local database and labels each with a display name
 * taken from the stored INN, passport and SNILS records, matched by document number. getAllSources
 * zips the three document queries into one number-to-name map, and the list queries flatMap over
 * that map before loading and labelling their rows. Other methods query taxes for one document,
 * pick documents whose taxes were found by payment number, and keep two one-time UI flags in
 * preferences.
 */
package taxes

import io.reactivex.rxkotlin.Singles
import app.review.AppPreferences
import app.tax.toTaxes
import app.tax.toUnitedTaxes
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxRepository(private val database: Database, private val preferencesManager: AppPreferences) {

    // Maps every stored document number to the name shown for it
    private fun getAllSources(): Single<Map<String, String?>> = Singles.zip(
        database.innDao().getAll(),
        database.passportDao().getAllOneTime(),
        database.snilsDao().all
    ).map { (innList, passportList, snilsList) ->
        innList.associateBy({ it.number }, { Inn(it).series } ) +
            passportList.associateBy({ it.number }, { Passport(it).series } ) +
            snilsList.associateBy({ it.number }, { Snils(it).series } )

    }

    /**
     * Any TaxDocument other than the three listed subtypes throws; callers evaluate this before
     * building their Single, so the exception is thrown directly rather than emitted as an error.
     */
    private fun TaxDocument.toType() = when (this) {
        is Inn -> Tax.Document.Type.INN
        is Passport -> Tax.Document.Type.PASSPORT
        is Snils -> Tax.Document.Type.SNILS
        else -> throw IllegalArgumentException("Unknown tax document")
    }

    /**
     * When INN, passport and SNILS records share a number, the merged map keeps the later entry,
     * so SNILS wins over passport and passport over INN.
     */
    fun getAllTaxes(): Single<List<Tax>> = getAllSources().flatMap { allSources ->
        database.taxDao().getAll()
            .map { it.toTaxes() }
            .map { taxes ->
                val resultList: MutableList<Tax> = mutableListOf()
                // Each Tax is changed in place; a number missing from the map, or mapped to a null
                // name, falls back to the number itself, so number "123" with no stored document
                // gets note "123".
                taxes.forEach { tax ->
                    resultList.add(tax.apply { this.note = allSources[this.document.number] ?: this.document.number })
                }
                resultList
            }
    }

    /**
     * Same labelling as getAllTaxes, but it writes docName on united taxes.
     */
    fun getAllUnitedTaxes(): Single<List<TaxUnited>> = getAllSources().flatMap { allSources ->
        database.taxUnitedDao().getAll()
            .map { it.toUnitedTaxes() }
            .map { taxes ->
                val resultList: MutableList<TaxUnited> = mutableListOf()
                taxes.forEach { tax ->
                    resultList.add(tax.apply { this.docName = allSources[this.document.number] ?: this.document.number })
                }
                resultList
            }
    }

    fun countAllDocuments(): Single<Int> = Singles.zip(
        database.innDao().count(),
        database.passportDao().count(),
        database.snilsDao().database
    ).map { it.first + it.second + it.third }

    /**
     * The query key is the document type's value together with its number, so the same number
     * under another type does not match.
     */
    fun getTaxesByDocument(document: TaxDocument): Single<List<Tax>> = database.taxDao()
        .findByKey(document.toType().value, document.number)
        .map { it.toTaxes() }

    fun getUnitedTaxesByDocument(document: TaxDocument): Single<List<TaxUnited>> = database.taxUnitedDao()
        .getByDocument(document.toType().value, document.number)
        .map { it.toUnitedTaxes() }

    /**
     * Documents whose taxes were found by a payment number (UIN): the first for ordinary taxes,
     * the second for enforcement-proceeding (IP_FSSP) debts. Either is null when there is none.
     */
    fun getAuthDocuments(): Single<Pair<AuthData?, AuthData?>> = database.taxDao().getAll()
        .map { it.toTaxes() }
        .map { taxes ->
            val byUin = taxes.filter { it.foundByType == Tax.FoundByType.BY_UIN }
            // Only the first matching tax is used, so of several UIN-found taxes, later ones are
            // ignored.
            val taxAuthData = byUin.firstOrNull { it.type != Tax.Type.IP_FSSP }?.let { AuthData(it.document.number) }
            // The payment number stored in AuthData is the tax's document number.
            val ipAuthData = byUin.firstOrNull { it.type == Tax.Type.IP_FSSP }?.let { AuthData(it.document.number) }
            taxAuthData to ipAuthData
        }

    fun isTaxesBannerClosed(): Boolean = preferencesManager.getBoolean(PREF_TAXES_BANNER_CLOSED, false)

    /**
     * Stays true until markPartialPaymentTooltipShown stores true under the same key.
     */
    fun isPartialPaymentTooltipPending(): Boolean = !preferencesManager.getBoolean(
        PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN
    )

    /**
     * Once written, isTaxesBannerClosed returns true, since nothing here resets the flag.
     */
    fun closeTaxesBanner() {
        preferencesManager.putBoolean(PREF_TAXES_BANNER_CLOSED, true)
    }

    fun markPartialPaymentTooltipShown() {
        preferencesManager.putBoolean(PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN, true)
    }

    data class AuthData(val paymentNumber: String)

    companion object {
        private const val PREF_TAXES_BANNER_CLOSED = "pref_taxes_banner_closed"
        private const val PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN = "pref_taxes_partial_payment_tooltip_shown"
    }
}
