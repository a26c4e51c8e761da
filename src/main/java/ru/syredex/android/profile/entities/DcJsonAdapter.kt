/*
 * Reads and writes Dc as a JSON object with the keys id, carId, cardNumber and issueDate. fromJson
 * fills one nullable local per key while scanning the object and builds Dc only after the closing
 * brace, so key order in the input does not matter. toJson always emits the keys in that fixed
 * order. The option table, the adapters and the when branches share index positions, so they must
 * be changed together.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

class DcJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Dc>() {
    /**
     * The position of each name is the index selectName returns: 0 id, 1 carId, 2 cardNumber, 3
     * issueDate.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "cardNumber",
        "issueDate")
    /**
     * Shared by id and carId, since both are Long.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "id")
    private val numberAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "number")
    /**
     * Looked up with the NullToEmptyString qualifier, so whichever adapter Moshi has registered
     * for that qualifier handles issueDate in both directions.
     */
    private val issueDateAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        setOf(NullToEmptyString()), "issueDate")

    override fun toJson(writer: JsonWriter, value: Dc?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("carId")
        idAdapter.toJson(writer, value.transportId)
        writer.name("cardNumber")
        numberAdapter.toJson(writer, value.number)
        writer.name("issueDate")
        issueDateAdapter.toJson(writer, value.issueDate)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Dc {
        var id: Long? = null
        var transportId: Long? = null
        var number: String? = null
        var issueDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null throws at
                    // once, naming both the property and its JSON key.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    transportId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportId",
                        "carId", reader)
                }
                2 -> {
                    number = numberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "cardNumber", reader)
                }
                3 -> {
                    issueDate = issueDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("issueDate",
                        "issueDate", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null and throws a missing-property error
        // here; for example, an object with no carId fails on transportId.
        return Dc(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            transportId = transportId ?: throw Util.missingProperty("transportId", "carId", reader),
            number = number ?: throw Util.missingProperty("number", "cardNumber", reader),
            issueDate = issueDate ?: throw Util.missingProperty("issueDate", "issueDate", reader)
        )
    }

    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(").append("Dc").append(')')
    }
}
