package taxes

import ac.e_2
import app.review.AppPreferences
import app.tax.toTaxes
import app.tax.toUnitedTaxes
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxRepository(private val database: Database, private val preferencesManager: AppPreferences) {

    // Maps every stored document number to the name shown for it
    private fun getAllSources(): u_2<Map<String, String>> = e_2.b(
        database.innDao().getAll(),
        database.passportDao().getAll(),
        database.snilsDao().getAll()
    ).r { (innList, passportList, snilsList) ->
        innList.associateBy({ it.number }, { Inn(it).series } ) +
            passportList.associateBy({ it.number }, { Passport(it).series } ) +
            snilsList.associateBy({ it.number }, { Snils(it).series } )

    }

    /**
     * Any TaxDocument other than Inn, Passport or Snils throws here, so the by-document queries
     * fail when called, before any query is built.
     */
    private fun TaxDocument.toType() = when (this) {
        is Inn -> Tax.Document.Type.INN
        is Passport -> Tax.Document.Type.PASSPORT
        is Snils -> Tax.Document.Type.SNILS
        else -> throw IllegalArgumentException("Unknown tax document")
    }

    fun getAllTaxes(): u_2<List<Tax>> = getAllSources().l { allSources ->
        database.taxDao().getAll()
            .r { it.toTaxes() }
            .r { taxes ->
                val resultList: MutableList<Tax> = mutableListOf()
                // apply changes each tax object itself and keeps the list order. When no stored
                // document has the tax's number, the raw number is shown instead.
                taxes.forEach { tax ->
                    resultList.add(tax.apply { this.note = allSources[this.document.number] ?: this.document.number })
                }
                resultList
            }
    }

    fun getAllUnitedTaxes(): u_2<List<TaxUnited>> = getAllSources().l { allSources ->
        database.taxUnitedDao().getAll()
            .r { it.toUnitedTaxes() }
            .r { taxes ->
                val resultList: MutableList<TaxUnited> = mutableListOf()
                // Same fallback as for taxes: an unknown document number is used as its own name.
                taxes.forEach { tax ->
                    resultList.add(tax.apply { this.docName = allSources[this.document.number] ?: this.document.number })
                }
                resultList
            }
    }

    fun countAllDocuments(): u_2<Int> = e_2.b(
        database.innDao().count(),
        database.passportDao().count(),
        database.snilsDao().count()
    ).r { it.first + it.second + it.third }

    fun getTaxesByDocument(document: TaxDocument): u_2<List<Tax>> = database.taxDao()
        .getByDocument(document.toType().value, document.number)
        .r { it.toTaxes() }

    fun getUnitedTaxesByDocument(document: TaxDocument): u_2<List<TaxUnited>> = database.taxUnitedDao()
        .getByDocument(document.toType().value, document.number)
        .r { it.toUnitedTaxes() }

    /**
     * Reads false until closeTaxesBanner stores true, so the banner shows by default.
     */
    fun isTaxesBannerClosed(): Boolean = preferencesManager.getBoolean(PREF_TAXES_BANNER_CLOSED, false)

    /**
     * Pending while the stored flag is not true. In this class, only
     * markPartialPaymentTooltipShown sets it.
     */
    fun isPartialPaymentTooltipPending(): Boolean = !preferencesManager.getBoolean(
        PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN
    )

    fun closeTaxesBanner() {
        preferencesManager.putBoolean(PREF_TAXES_BANNER_CLOSED, true)
    }

    fun markPartialPaymentTooltipShown() {
        preferencesManager.putBoolean(PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN, true)
    }

    companion object {
        /**
         * These keys name persisted flags. Renaming one resets that flag for existing installs.
         */
        private const val PREF_TAXES_BANNER_CLOSED = "pref_taxes_banner_closed"
        private const val PREF_TAXES_PARTIAL_PAYMENT_TOOLTIP_SHOWN = "pref_taxes_partial_payment_tooltip_shown"
    }
}
