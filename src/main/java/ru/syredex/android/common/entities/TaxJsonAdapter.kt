/*
 * Converts JSON objects to and from Tax values for Moshi. It asks the Moshi instance passed to the
 * constructor for one delegate adapter per field, some carrying qualifier annotations, and lets
 * fields of the same type share a delegate. fromJson matches keys against a fixed name table and
 * records each constructor property it sees in a bitmask. It then builds Tax with the full
 * constructor or with a cached reflective constructor that fills in defaults, and afterwards
 * applies docName to note. toJson writes the same 24 keys in table order, and the cached
 * constructor is the only state kept between calls.
 */
package ru.syredex.android.common.entities

import ru.syredex.android.common.serializers.NullToLong
import ru.syredex.android.common.serializers.NullToEmptyString
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.AnyString
import ru.syredex.android.common.serializers.StringToLong
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.taxes.entities.TaxPaymentFlow

/**
 * Every delegate is looked up once, when this adapter is built, so a Moshi instance with no
 * adapter for a qualifier or nested type fails here rather than while parsing.
 */
class TaxJsonAdapter(moshi: Moshi): JsonAdapter<Tax>() {
    /**
     * Holds the defaults constructor found for the first object that lacks some key. Volatile
     * makes a reference stored by one thread visible to others, and a race between first calls
     * only repeats the lookup and stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Tax>? = null
    /**
     * selectName returns an index into this list, and the when branches in fromJson depend on this
     * exact order. For the 23 constructor properties (indexes 0–22) the index is also the
     * property's bit in mask0, so inserting a name shifts both; docName at 23 has no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "position", "parentId", "status", "ordinanceNumber", "type", "typeText", "fullName",
        "foundByType", "document", "amount", "taxYear", "isPenalties", "fileUrl", "executionCompletionDate",
        "progress", "details", "isPartialPaymentAvailable", "minPartialPaymentAmount", "paymentFlow",
        "paymentDescription", "isPaidByService", "group", "docName")
    /**
     * id goes through the Long adapter with the StringToLong qualifier, unlike position, which
     * uses the plain Long adapter.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(StringToLong()), "id")
    private val positionAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "position")
    private val parentIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "parentId")
    private val statusAdapter: JsonAdapter<Tax.Status> = moshi.adapter(Tax.Status::class.java, emptySet(), "status")
    /**
     * This one unqualified String adapter serves ordinanceNumber, typeText, fullName, fileUrl and
     * docName, and fromJson rejects a JSON null for each of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ordinanceNumber")
    private val typeAdapter: JsonAdapter<Tax.Type> = moshi.adapter(Tax.Type::class.java, emptySet(), "type")
    private val foundByTypeAdapter: JsonAdapter<Tax.FoundByType> = moshi.adapter(Tax.FoundByType::class.java, emptySet(), "foundByType")
    private val documentAdapter: JsonAdapter<Tax.Document> = moshi.adapter(Tax.Document::class.java, emptySet(), "document")
    /**
     * Nullable, so fromJson stores a null taxYear without error; toJson feeds this adapter the
     * year property.
     */
    private val taxYearAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(AnyString()), "year")
    /**
     * The AnyBoolean qualifier is shared by isPenalties and isPartialPaymentAvailable.
     * isPaidByService uses the unqualified adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(AnyBoolean()), "isPenalties")
    private val executionCompletionDateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(NullToEmptyString()), "executionCompletionDate")
    /**
     * Types.newParameterizedType builds List<TaxPayInfo> and List<TaxDetail>, so Moshi resolves
     * the element adapters for each list.
     */
    private val progressAdapter: JsonAdapter<List<TaxPayInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, TaxPayInfo::class.java), emptySet(), "progress")
    private val detailsAdapter: JsonAdapter<List<TaxDetail>> = moshi.adapter(Types.newParameterizedType(List::class.java, TaxDetail::class.java), emptySet(), "details")
    /**
     * minPartialPaymentAmount has its own adapter with the NullToLong qualifier, separate from the
     * plain Long adapter shared by position and amount.
     */
    private val minPartialPaymentAmountAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, setOf(NullToLong()), "minPartialPaymentAmount")
    private val paymentFlowAdapter: JsonAdapter<TaxPaymentFlow?> = moshi.adapter(TaxPaymentFlow::class.java, emptySet(), "paymentFlow")
    private val paymentDescriptionAdapter: JsonAdapter<TaxPaymentDescription?> = moshi.adapter(TaxPaymentDescription::class.java, emptySet(), "paymentDescription")
    private val isPaidByServiceAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isPaidByService")
    private val groupAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "group")

    /**
     * Reads one JSON object whose keys may come in any order; a repeated key overwrites the
     * earlier value. A JSON null for a non-null field throws a JsonDataException from
     * Util.unexpectedNull. A missing key is not an error: its mask bit stays set, and Tax uses its
     * default for that property.
     */
    override fun fromJson(reader: JsonReader): Tax {
        // Primitive properties start at 0L or false instead of null because the defaults
        // constructor receives them through reflection. There a null for a primitive parameter
        // fails to unbox, even though the constructor then ignores the value in favour of the
        // default.
        var id: Long? = 0L
        var position: Long? = 0L
        var parentId: Long? = null
        var status: Tax.Status? = null
        var ordinanceNumber: String? = null
        var type: Tax.Type? = null
        var typeText: String? = null
        var fullName: String? = null
        var foundByType: Tax.FoundByType? = null
        var document: Tax.Document? = null
        var amount: Long? = 0L
        var taxYear: String? = null
        var isPenalties: Boolean? = false
        var fileUrl: String? = null
        var executionCompletionDate: String? = null
        var progress: List<TaxPayInfo>? = null
        var details: List<TaxDetail>? = null
        var isPartialPaymentAvailable: Boolean? = false
        var minPartialPaymentAmount: Long? = 0L
        var paymentFlow: TaxPaymentFlow? = null
        var paymentDescription: TaxPaymentDescription? = null
        var isPaidByService: Boolean? = false
        var group: String? = null
        var docName: String? = null
        // A cleared bit marks a constructor property that was present in the JSON
        var mask0 = -1
        // beginObject throws unless the next token opens an object, so a JSON array or a top-level
        // null never reaches the loop.
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // skipName then skipValue drop the unknown key together with its whole value,
                    // including any nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Worked example: reading id clears bit 0, so mask0 goes from -1 (0xFFFFFFFF)
                    // to 0xFFFFFFFE.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    // Nullable properties still clear their bit. An explicit JSON null therefore
                    // replaces the Tax default with null, while an absent key keeps the default.
                    parentId = parentIdAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    ordinanceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinanceNumber", "ordinanceNumber", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    typeText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeText", "typeText", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName", "fullName", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    foundByType = foundByTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foundByType", "foundByType", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    document = documentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("document", "document", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    // amount is read with the unqualified Long adapter, not the NullToLong one
                    // used for minPartialPaymentAmount.
                    amount = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    taxYear = taxYearAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    isPenalties = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPenalties", "isPenalties", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    fileUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileUrl", "fileUrl", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    executionCompletionDate = executionCompletionDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("executionCompletionDate", "executionCompletionDate", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    progress = progressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    details = detailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("details", "details", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    isPartialPaymentAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPartialPaymentAvailable", "isPartialPaymentAvailable", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    minPartialPaymentAmount = minPartialPaymentAmountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minPartialPaymentAmount", "minPartialPaymentAmount", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    paymentFlow = paymentFlowAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    paymentDescription = paymentDescriptionAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    isPaidByService = isPaidByServiceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaidByService", "isPaidByService", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    group = groupAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                // docName is not a constructor parameter, so it clears no bit; it is kept until
                // the object exists.
                23 -> docName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("docName", "docName", reader)
            }
        }
        reader.endObject()
        // When all 23 property bits are cleared, only bits 23–31 remain, which is 0xff800000. If
        // only group is missing, bit 22 stays set and mask0 is 0xffc00000, so the else branch
        // runs. The !! calls here always succeed, because every non-nullable local either started
        // non-null or was assigned non-null once its bit was cleared.
        val result: Tax = if (mask0 == 0xff800000.toInt()) {
            // Every constructor property was present, so the primary constructor is used
            Tax(
                id!!, position!!, parentId, status!!, ordinanceNumber!!, type!!, typeText!!, fullName!!, foundByType!!, document!!, amount!!,
                taxYear, isPenalties!!, fileUrl!!, executionCompletionDate!!, progress!!, details!!, isPartialPaymentAvailable!!,
                minPartialPaymentAmount!!, paymentFlow, paymentDescription, isPaidByService!!, group
            )
        } else {
            // Missing properties take their default values via the synthetic defaults constructor
            val localConstructor: Constructor<Tax> = this.constructorRef ?: Tax::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaObjectType,
                Tax.Status::class.java, String::class.java, Tax.Type::class.java, String::class.java,
                String::class.java, Tax.FoundByType::class.java, Tax.Document::class.java,
                Long::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
                String::class.java, String::class.java, List::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, TaxPaymentFlow::class.java,
                TaxPaymentDescription::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the parameter types above: the 23 properties, then mask0 to say
            // which ones take their defaults, then null for the marker parameter. An exception
            // thrown while Tax initialises arrives wrapped in InvocationTargetException, not as
            // is.
            localConstructor.newInstance(
                id, position, parentId, status, ordinanceNumber, type, typeText, fullName, foundByType, document, amount,
                taxYear, isPenalties, fileUrl, executionCompletionDate, progress, details, isPartialPaymentAvailable,
                minPartialPaymentAmount, paymentFlow, paymentDescription, isPaidByService, group, mask0, null
            )
        }
        // A docName from the JSON overwrites note; without one, note keeps whatever value Tax gave
        // it during construction.
        return result.also {
            it.note = docName ?: it.note
        }
    }

    /**
     * Needs a non-null Tax; callers who need null output wrap this adapter with nullSafe(). It
     * reuses the same delegates as fromJson, so each qualifier applies in both directions.
     */
    override fun toJson(writer: JsonWriter, value_: Tax?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every one of the 24 keys is written, in options order, whether or not its value is
        // nullable.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("parentId")
        parentIdAdapter.toJson(writer, value_.parentId)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("ordinanceNumber")
        stringAdapter.toJson(writer, value_.ordinanceNumber)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("typeText")
        stringAdapter.toJson(writer, value_.typeText)
        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)
        writer.name("foundByType")
        foundByTypeAdapter.toJson(writer, value_.foundByType)
        writer.name("document")
        documentAdapter.toJson(writer, value_.document)
        writer.name("amount")
        positionAdapter.toJson(writer, value_.amount)
        // The key stays taxYear while the value comes from the year property, mirroring how
        // fromJson fills the taxYear constructor argument.
        writer.name("taxYear")
        taxYearAdapter.toJson(writer, value_.year)
        writer.name("isPenalties")
        booleanAdapter.toJson(writer, value_.isPenalties)
        writer.name("fileUrl")
        stringAdapter.toJson(writer, value_.fileUrl)
        writer.name("executionCompletionDate")
        executionCompletionDateAdapter.toJson(writer, value_.executionCompletionDate)
        writer.name("progress")
        progressAdapter.toJson(writer, value_.progress)
        writer.name("details")
        detailsAdapter.toJson(writer, value_.details)
        writer.name("isPartialPaymentAvailable")
        booleanAdapter.toJson(writer, value_.isPartialPaymentAvailable)
        writer.name("minPartialPaymentAmount")
        minPartialPaymentAmountAdapter.toJson(writer, value_.minPartialPaymentAmount)
        writer.name("paymentFlow")
        paymentFlowAdapter.toJson(writer, value_.paymentFlow)
        writer.name("paymentDescription")
        paymentDescriptionAdapter.toJson(writer, value_.paymentDescription)
        writer.name("isPaidByService")
        isPaidByServiceAdapter.toJson(writer, value_.isPaidByService)
        writer.name("group")
        groupAdapter.toJson(writer, value_.group)
        // note is written under the docName key through the shared String adapter, matching how
        // fromJson copies docName into note.
        writer.name("docName")
        stringAdapter.toJson(writer, value_.note)
        writer.endObject()
    }

    override fun toString(): String {
        // A capacity of 25 is exactly the length of the result: 21 characters for the opening text
        // and its parenthesis, 3 for Tax and 1 for the closing parenthesis.
        return buildString(25) {
            append("GeneratedJsonAdapter(").append("Tax").append(')')
        }
    }
}
