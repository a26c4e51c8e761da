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

class TaxInfoLoader(private val database: Database) : SingleArgAction() {

    /**
     * The same id is used to look up both the tax request and TaxUnited.
     */
    data class Params(val id: Long)

    data class TaxInfo(
        val tax: Tax? = null,
        val taxUnited: TaxUnited? = null
    )

    /**
     * Params must be a Params; any other value throws ClassCastException.
     */
    override fun run(params: Any?): db.u_2<TaxInfo> {
        return load(params = params as Params)
    }

    fun load(params: Params): db.u_2<TaxInfo> {
        return buildTaxInfo(params = params)
            .applyIoMainSingle()
    }

    /**
     * No threading here; load adds it through applyIoMainSingle.
     */
    fun buildTaxInfo(params: Params): db.u_2<TaxInfo> {
        return database.taxRequestDao().getById(params.id)
            .r { TaxInfo(tax = it.toTax()) }
            .u { db.u_2.q(TaxInfo()) }
            .l { taxInfo ->
                // Если запроса нет или он ЕНП, отдельно загружается TaxUnited
                if (taxInfo.tax == null || taxInfo.tax.isEnp()) {
                    // Looked up by the request id, not by a TaxUnited id.
                    database.taxUnitedDao().getByRequestId(params.id)
                        .r { taxInfo.copy(taxUnited = it.toTaxUnited()) }
                        .w(taxInfo)
                } else {
                    db.u_2.q(taxInfo)
                }
            }
            .l { taxInfo ->
                // Из запроса или ЕНП берем из документа номер, по которому получаем дополнительные данные
                val document = taxInfo.tax?.document ?: taxInfo.taxUnited?.document
                // Neither source has a document, so the result is returned without extra data.
                if (document == null) {
                    db.u_2.q(taxInfo)
                } else {
                    // This when covers every Type; a new type must get its own branch here.
                    when (document.type) {
                        Tax.Document.Type.INN -> database.innDao().getByNumber(document.number).r { Inn(it) }
                        Tax.Document.Type.PASSPORT -> database.passportDao().getByNumber(document.number).r { Passport(it) }
                        Tax.Document.Type.SNILS -> database.snilsDao().getByNumber(document.number).r { Snils(it) }
                    }
                    .l { taxDocument ->
                        taxInfo.tax?.note = taxDocument.series ?: taxDocument.number
                        taxInfo.taxUnited?.docName = taxDocument.series ?: taxDocument.number
                        db.u_2.q(taxInfo)
                    }
                }
            }
    }
}
