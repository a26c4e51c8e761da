/*
 * Loads the tax details for one id from the local database and returns them as a Single of
 * TaxInfo. buildTaxInfo holds the whole chain. It reads the Tax row first, then reads a TaxUnited
 * row when no tax is found or the tax is ENP. Finally it looks up the linked INN, passport or
 * SNILS by number and writes its series or number back into the loaded objects. load wraps that
 * chain with applyIoMainSingle, and run only casts its argument.
 */
package taxinfo

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.tax.isEnp
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class TaxInfoLoader(private val database: Database) : SingleArgAction<Any, TaxInfoLoader.TaxInfo>() {

    data class Params(val id: Long)

    data class TaxInfo(
        val tax: Tax? = null,
        val taxUnited: TaxUnited? = null
    )

    override fun run(params: Any?): io.reactivex.Single<TaxInfo> {
        /**
         * The unchecked cast throws if params is null or anything other than Params.
         */
        return load(params = params as Params)
    }

    fun load(params: Params): io.reactivex.Single<TaxInfo> {
        return buildTaxInfo(params = params)
            .applyIoMainSingle()
    }

    fun buildTaxInfo(params: Params): io.reactivex.Single<TaxInfo> {
        // Any error from getById, such as a missing row, becomes an empty TaxInfo, so the next
        // step then tries TaxUnited.
        return database.taxDao().getById(params.id)
            .map { TaxInfo(tax = it.toTax()) }
            .onErrorResumeNext { io.reactivex.Single.just(TaxInfo()) }
            .flatMap { taxInfo ->
                // Если запроса нет или он ЕНП, отдельно загружается TaxUnited
                if (taxInfo.tax == null || taxInfo.tax.isEnp()) {
                    // A failed TaxUnited lookup keeps the previous taxInfo, so the result can
                    // still have both fields null.
                    database.taxUnitedDao().getByRequestId(params.id)
                        .map { taxInfo.copy(taxUnited = it.toTaxUnited()) }
                        .onErrorReturnItem(taxInfo)
                } else {
                    io.reactivex.Single.just(taxInfo)
                }
            }
            .flatMap { taxInfo ->
                // Из запроса или ЕНП берем из документа номер, по которому получаем дополнительные данные
                val document = taxInfo.tax?.document ?: taxInfo.taxUnited?.document
                // With no document on either record, the extra lookup is skipped and taxInfo
                // passes through unchanged.
                if (document == null) {
                    io.reactivex.Single.just(taxInfo)
                } else {
                    when (document.type) {
                        Tax.Document.Type.INN -> database.innDao().getByNumber(document.number).map { Inn(it) }
                        Tax.Document.Type.PASSPORT -> database.passportDao().getByNumberOneTime(document.number).map { Passport(it) }
                        Tax.Document.Type.SNILS -> database.snilsDao().getByNumber(document.number).map { Snils(it) }
                    }
                    .flatMap { taxDocument ->
                        taxInfo.tax?.note = taxDocument.series ?: taxDocument.number
                        taxInfo.taxUnited?.docName = taxDocument.series ?: taxDocument.number
                        io.reactivex.Single.just(taxInfo)
                    }
                }
            }
    }
}
