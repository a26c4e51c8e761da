/*
 * Mirrors a Tax as a flat storage row and converts it back with toTax. The nested converter
 * classes turn non-primitive fields into storable values and back. Status, tax type and found-by
 * type go through their value and findByValue. Progress, details, payment flow and payment
 * description are written as JSON with the Moshi instance from the app component. Each parse
 * method must accept exactly what its format method produces.
 */
package app.tax.dao

import com.squareup.moshi.Types
import java.lang.reflect.Type
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.taxes.entities.TaxPaymentFlow

data class TaxEntity(
    val id: Long,
    val position: Long,
    val parentId: Long?,
    val status: Tax.Status,
    val ordinanceNumber: String,
    val type: Tax.Type,
    val typeText: String,
    val fullName: String,
    val foundByType: Tax.FoundByType,
    val documentEntity: TaxDocumentEntity,
    val amount: Long,
    val year: String?,
    val isPenalties: Boolean,
    val fileUrl: String,
    val executionCompletionDate: String,
    val progress: List<TaxPayInfo>,
    val details: List<TaxDetail>,
    val isPartialPaymentAvailable: Boolean,
    val minPartialPaymentAmount: Long,
    val paymentFlow: TaxPaymentFlow?,
    val paymentDescription: TaxPaymentDescription?,
    val isPaidByService: Boolean,
    val group: String?,
) {

    companion object

    /**
     * Arguments are passed by position, so they must stay in the same order as the Tax
     * constructor's parameters; the document is the only field converted rather than passed as is.
     */
    fun toTax(): Tax {
        return Tax(
            id,
            position,
            parentId,
            status,
            ordinanceNumber,
            type,
            typeText,
            fullName,
            foundByType,
            documentEntity.toTaxDocument(),
            amount,
            year,
            isPenalties,
            fileUrl,
            executionCompletionDate,
            progress,
            details,
            isPartialPaymentAvailable,
            minPartialPaymentAmount,
            paymentFlow,
            paymentDescription,
            isPaidByService,
            group,
        )
    }

    /**
     * Status is stored as its value string and read back with findByValue.
     */
    class StatusConverter {

        fun parseStatus(value: String): Tax.Status {
            return Tax.Status.findByValue(value)
        }

        fun formatStatus(status: Tax.Status): String {
            return status.value
        }
    }

    class ProgressConverter {

        fun parseProgress(value: String): List<TaxPayInfo?> {
            // A parameterized List<TaxPayInfo> type lets Moshi pick the element adapter; a raw
            // List would decode elements as generic maps.
            val javaType: Type = Types.newParameterizedType(List::class.java, TaxPayInfo::class.java)
            // fromJson yields null for the JSON literal null, which becomes an empty list;
            // malformed JSON makes Moshi throw instead.
            val list: List<TaxPayInfo?>? =
                App.component().moshi().adapter<List<*>>(javaType).fromJson(value) as List<TaxPayInfo?>?
            return list ?: emptyList()
        }

        fun formatProgress(progress: List<TaxPayInfo?>): String {
            val javaType: Type = Types.newParameterizedType(List::class.java, TaxPayInfo::class.java)
            // Each call fetches Moshi from the app component, so these converters need the
            // component to be set up before any row is read or written.
            return App.component().moshi().adapter<List<*>>(javaType).toJson(progress)
        }
    }

    /**
     * Stores the tax type as its integer value and reads it back through findByValue.
     */
    class TaxTypeConverter {

        fun fromValue(value: Int): Tax.Type {
            return Tax.Type.findByValue(value)
        }

        fun toValue(type: Tax.Type): Int {
            return type.value
        }
    }

    class TaxDetailsConverter {

        /**
         * Same scheme as parseProgress, with TaxDetail as the element type.
         */
        fun parseDetails(value: String): List<TaxDetail?> {
            val javaType: Type = Types.newParameterizedType(List::class.java, TaxDetail::class.java)
            val list: List<TaxDetail?>? =
                App.component().moshi().adapter<List<*>>(javaType).fromJson(value) as List<TaxDetail?>?
            return list ?: emptyList()
        }

        fun formatDetails(details: List<TaxDetail?>): String {
            val javaType: Type = Types.newParameterizedType(List::class.java, TaxDetail::class.java)
            return App.component().moshi().adapter<List<*>>(javaType).toJson(details)
        }
    }

    class FoundByTypeConverter {

        fun fromValue(value: Int): Tax.FoundByType {
            return Tax.FoundByType.findByValue(value)
        }

        fun toValue(foundByType: Tax.FoundByType): Int {
            return foundByType.value
        }
    }

    class PaymentFlowConverter {

        /**
         * Null passes through in both directions, so an absent payment flow is stored as null
         * rather than as JSON text.
         */
        fun parseFlow(json: String?): TaxPaymentFlow? {
            return if (json != null) App.component().moshi()
                .adapter<TaxPaymentFlow>(TaxPaymentFlow::class.java).fromJson(json) else null
        }

        fun formatFlow(flow: TaxPaymentFlow?): String? {
            return if (flow != null) App.component().moshi()
                .adapter<TaxPaymentFlow>(TaxPaymentFlow::class.java).toJson(flow) else null
        }
    }

    class PaymentDescriptionConverter {

        /**
         * Same null handling as PaymentFlowConverter, applied to the payment description.
         */
        fun parseDescription(json: String?): TaxPaymentDescription? {
            return if (json != null) App.component().moshi()
                .adapter<TaxPaymentDescription>(TaxPaymentDescription::class.java)
                .fromJson(json) else null
        }

        fun formatDescription(description: TaxPaymentDescription?): String? {
            return if (description != null) App.component().moshi()
                .adapter<TaxPaymentDescription>(TaxPaymentDescription::class.java).toJson(description) else null
        }
    }
}
