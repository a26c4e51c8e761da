/*
 * Converts Sts objects to and from JSON objects with Moshi, mapping the JSON keys carId,
 * stsNumber, markName, modelName and productionYear to the properties transportId, number, mark,
 * model and year. fromJson reads keys into local variables by their position in the options table
 * and records in a bitmask which defaultable constructor parameters were supplied. It then either
 * calls the constructor directly or reflectively calls the synthetic defaults constructor with
 * that mask. The organization property is not a constructor parameter and is assigned afterwards.
 * toJson writes every property back under the same JSON keys.
 */
package ru.syredex.android.common.entities

import ru.syredex.android.common.serializers.NullToEmptyString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class StsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Sts>() {
    /**
     * The order of names is the contract with fromJson: selectName returns the index in this list,
     * and each when branch below handles that index, so inserting or reordering a name here
     * requires renumbering the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "stsNumber",
            "issueDate", "markName", "modelName", "productionYear", "enginePower", "vin",
            "bodyNumber", "is127Error", "organizationId", "organization")

    /**
     * The third argument to each moshi.adapter call is the property name Moshi uses in errors;
     * this one adapter serves both id and carId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "number")

    /**
     * Carries the NullToEmptyString qualifier, so Moshi looks up the adapter registered for that
     * annotation; it serves issueDate, mark, model, vin and bodyNumber, while number uses the
     * unqualified stringAdapter.
     */
    private val annotatedStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(NullToEmptyString()), "issueDate")

    /**
     * Boxed types (javaObjectType) let the adapter return null for a JSON null; the reads of year,
     * enginePower and organizationId store that null without a check.
     */
    private val yearAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "year")

    private val enginePowerAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "enginePower")

    private val is127ErrorAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "is127Error")

    private val organizationIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "organizationId")

    private val organizationAdapter: JsonAdapter<Organization> =
            moshi.adapter(Organization::class.java, emptySet(), "organization")

    /**
     * Reflective constructor for the defaults path, looked up on first need and then reused;
     * volatile so other threads see the stored reference, and threads racing on the first lookup
     * each store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Sts>? = null

    
    /**
     * Capacity 25 is exactly the length of "GeneratedJsonAdapter(Sts)".
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Sts").append(')')
    }

    
    override fun fromJson(reader: JsonReader): Sts {
        reader.beginObject()
        // Nullable locals separate absent keys from read values; the required ones (id, carId,
        // stsNumber) are checked only after the object ends, so key order in the JSON doesn't
        // matter.
        var id: Long? = null
        var carId: Long? = null
        var stsNumber: String? = null
        var issueDate: String? = null
        var markName: String? = null
        var modelName: String? = null
        var productionYear: Int? = null
        var enginePower: Double? = null
        var vin: String? = null
        var bodyNumber: String? = null
        // Starts as false and is passed as is; whether the key was present is tracked only by bit
        // 10 of mask0.
        var is127Error: Boolean = false
        var organizationId: Long? = null
        var organization: Organization? = null
        // A set bit n in mask0 means constructor parameter n was not read and should take its
        // default; starting at -1 marks all of them, and branches 3 to 11 each clear their own
        // bit. mask1 separately records whether organization was read.
        var mask0 = -1
        var mask1 = 0
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their value, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null property throws, naming both the property and the
                    // JSON key; a missing key is reported later by missingProperty instead.
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    carId = this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("transportId", "carId", reader)
                }
                2 -> {
                    stsNumber = this.stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("number", "stsNumber", reader)
                }
                3 -> {
                    issueDate = this.annotatedStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("issueDate", "issueDate", reader)
                    // Clears bit 3, matching issueDate's place as the fourth constructor
                    // parameter; the following branches clear bits 4 to 11 in the same way.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    markName = this.annotatedStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("mark", "markName", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    modelName = this.annotatedStringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("model", "modelName", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A JSON null is stored and still clears the bit, so an explicit null
                    // overrides the constructor default, while an absent key keeps the default.
                    productionYear = this.yearAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    enginePower = this.enginePowerAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    vin = this.annotatedStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("vin", "vin", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    bodyNumber = this.annotatedStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("bodyNumber", "bodyNumber", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    is127Error = this.is127ErrorAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("is127Error", "is127Error", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    organizationId = this.organizationIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    organization = this.organizationAdapter.fromJson(reader)
                    // organization has no bit in mask0 because it is not a constructor parameter.
                    mask1 = 1
                }
                else -> continue
            }
        }
        reader.endObject()
        // 0xfffff007 is the value once bits 3 to 11 are all cleared; bits 0 to 2 never change.
        // Here every cleared bit means its local was assigned a non-null value, so the String
        // casts below cannot fail. Example: JSON with only id, carId, stsNumber and issueDate
        // leaves mask0 at 0xfffffff7, so the reflective path runs.
        if (mask0 == 0xfffff007.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Sts(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                transportId = carId ?: throw Util.missingProperty("transportId", "carId", reader),
                number = stsNumber ?: throw Util.missingProperty("number", "stsNumber", reader),
                issueDate = issueDate as String,
                mark = markName as String,
                model = modelName as String,
                year = productionYear,
                enginePower = enginePower,
                vin = vin as String,
                bodyNumber = bodyNumber as String,
                is127Error = is127Error,
                organizationId = organizationId
            ).apply {
                // Assigned only when the key was read, so an absent key leaves whatever value the
                // constructor gave.
                if (mask1 != 0) {
                    this.organization = organization
                }
            }
        } else {
            // The parameter types mirror Kotlin's synthetic defaults constructor: the twelve
            // declared parameters, then the int mask and the DefaultConstructorMarker; this list
            // must change whenever Sts's primary constructor does.
            val localConstructor: Constructor<Sts> = this.constructorRef ?:
                    Sts::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Int::class.javaObjectType,
                    Double::class.javaObjectType, String::class.java, String::class.java,
                    Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // For each set bit the constructor ignores the passed value and computes that
            // parameter's default, so the null or false placeholders for unread fields are not
            // used; required fields still throw missingProperty when absent.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader), // 1: id
                    carId ?: throw Util.missingProperty("transportId", "carId", reader), // 2: transportId
                    stsNumber ?: throw Util.missingProperty("number", "stsNumber", reader), // 3: number
                    issueDate, // 4: issueDate
                    markName, // 5: mark
                    modelName, // 6: model
                    productionYear, // 7: year
                    enginePower, // 8: enginePower
                    vin, // 9: vin
                    bodyNumber, // 10: bodyNumber
                    is127Error, // 11: is127Error
                    organizationId, // 12: organizationId
                    mask0, // 13: mask
                    null // 14: DefaultConstructorMarker
            ).apply {
                if (mask1 != 0) {
                    this.organization = organization
                }
            }
        }
    }

    
    override fun toJson(writer: JsonWriter, value: Sts?) {
        // Only non-null values are accepted; callers that need to write null must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the options order under the JSON names, not the property names,
        // matching what fromJson reads.
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("carId")
        this.longAdapter.toJson(writer, value.transportId)
        writer.name("stsNumber")
        this.stringAdapter.toJson(writer, value.number)
        writer.name("issueDate")
        this.annotatedStringAdapter.toJson(writer, value.issueDate)
        writer.name("markName")
        this.annotatedStringAdapter.toJson(writer, value.mark)
        writer.name("modelName")
        this.annotatedStringAdapter.toJson(writer, value.model)
        writer.name("productionYear")
        this.yearAdapter.toJson(writer, value.year)
        writer.name("enginePower")
        this.enginePowerAdapter.toJson(writer, value.enginePower)
        writer.name("vin")
        this.annotatedStringAdapter.toJson(writer, value.vin)
        writer.name("bodyNumber")
        this.annotatedStringAdapter.toJson(writer, value.bodyNumber)
        writer.name("is127Error")
        this.is127ErrorAdapter.toJson(writer, value.is127Error)
        writer.name("organizationId")
        this.organizationIdAdapter.toJson(writer, value.organizationId)
        writer.name("organization")
        this.organizationAdapter.toJson(writer, value.organization)
        writer.endObject()
    }
}
