/*
 * Reads and writes Pts as a JSON object whose keys are the Pts @Json names, so the number property
 * appears as ptsNumber. fromJson collects each recognised key into a nullable local and records in
 * mask0 which defaulted properties were present. When all of them were present it calls the
 * primary constructor; otherwise it calls Kotlin's default-arguments constructor, found by
 * reflection and cached in constructorRef. id, carId and ptsNumber are required, the defaulted
 * strings go through the NullToEmptyString-qualified adapter, and the doubles accept JSON null.
 * toJson writes all ten keys in a fixed order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import ru.syredex.android.common.serializers.NullToEmptyString

class PtsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pts>() {
    /**
     * The order of these names sets the indices that selectName returns, which the when branches
     * in fromJson match on; reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "ptsNumber",
            "issueDate", "engineModel", "engineNumber", "engineVolume", "color", "grossWeight",
            "unladenWeight")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "number")

    /**
     * Requested with the NullToEmptyString qualifier, so Moshi supplies the adapter registered for
     * that annotation rather than the plain string adapter.
     */
    private val nullToEmptyStringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, setOf(NullToEmptyString()), "issueDate")

    /**
     * Uses the boxed Double type, so a JSON null comes back as null instead of failing.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
            emptySet(), "engineVolume")

    @Volatile
    private var constructorRef: Constructor<Pts>? = null

    override fun fromJson(reader: JsonReader): Pts {
        var id: Long? = null
        var carId: Long? = null
        var number: String? = null
        var issueDate: String? = null
        var engineModel: String? = null
        var engineNumber: String? = null
        var engineVolume: Double? = null
        var color: String? = null
        var grossWeight: Double? = null
        var unladenWeight: Double? = null
        // All bits start set; bit n stands for constructor parameter n, and each defaulted
        // property clears its bit when read, so a bit still set later means that parameter takes
        // its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key holding JSON null fails here with unexpectedNull, while an absent
                // key is caught after the loop by missingProperty.
                0 -> id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> carId = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId",
                        "carId", reader)
                2 -> number = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "ptsNumber", reader)
                3 -> {
                    issueDate = this.nullToEmptyStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("issueDate", "issueDate", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    engineModel = this.nullToEmptyStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("engineModel", "engineModel", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    engineNumber = this.nullToEmptyStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("engineNumber", "engineNumber", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // A JSON null is accepted and stored, and the bit is still cleared because the
                    // key was present.
                    engineVolume = this.doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    color = this.nullToEmptyStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("color", "color", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    grossWeight = this.doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    unladenWeight = this.doubleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // Every property with a default value was present in the JSON
        if (mask0 == 0xfffffc07.toInt()) {
            return Pts(
                id ?: throw Util.missingProperty("id", "id", reader),
                carId ?: throw Util.missingProperty("carId", "carId", reader),
                number ?: throw Util.missingProperty("number", "ptsNumber", reader),
                issueDate as String,
                engineModel as String,
                engineNumber as String,
                engineVolume,
                color as String,
                grossWeight,
                unladenWeight
            )
        } else {
            // Example: JSON with only id, carId, ptsNumber and color leaves mask0 at 0xffffff7f,
            // so this branch runs and set bits 3 to 6, 8 and 9 select the defaults. The parameter
            // list mirrors the primary constructor plus the Int mask and DefaultConstructorMarker,
            // so changing Pts's properties without updating it makes the lookup throw
            // NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
                    Pts::class.java.getDeclaredConstructor(java.lang.Long.TYPE,
                    java.lang.Long.TYPE, String::class.java, String::class.java,
                    String::class.java, String::class.java, java.lang.Double::class.java,
                    String::class.java, java.lang.Double::class.java, java.lang.Double::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Passing null for an absent defaulted value is harmless because its set mask bit
            // tells the constructor to use the default instead; the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id",
                    reader), carId ?: throw Util.missingProperty("carId", "carId", reader),
                    number ?: throw Util.missingProperty("number", "ptsNumber", reader),
                    issueDate, engineModel, engineNumber, engineVolume, color, grossWeight,
                    unladenWeight, mask0, null as DefaultConstructorMarker?)
        }
    }

    override fun toJson(writer: JsonWriter, value: Pts?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys follow the Pts property order and use the JSON names, so number is written under
        // ptsNumber.
        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)
        writer.name("carId")
        this.longAdapter.toJson(writer, value.carId)
        writer.name("ptsNumber")
        this.stringAdapter.toJson(writer, value.number)
        writer.name("issueDate")
        this.nullToEmptyStringAdapter.toJson(writer, value.issueDate)
        writer.name("engineModel")
        this.nullToEmptyStringAdapter.toJson(writer, value.engineModel)
        writer.name("engineNumber")
        this.nullToEmptyStringAdapter.toJson(writer, value.engineNumber)
        writer.name("engineVolume")
        this.doubleAdapter.toJson(writer, value.engineVolume)
        writer.name("color")
        this.nullToEmptyStringAdapter.toJson(writer, value.color)
        writer.name("grossWeight")
        this.doubleAdapter.toJson(writer, value.grossWeight)
        writer.name("unladenWeight")
        this.doubleAdapter.toJson(writer, value.unladenWeight)
        writer.endObject()
    }

    /**
     * A capacity of 25 matches the result exactly: 21 characters of GeneratedJsonAdapter(, three
     * of Pts and one for the closing parenthesis.
     */
    override fun toString(): String = buildString(25) {
        append("GeneratedJsonAdapter(").append("Pts").append(')')
    }
}
