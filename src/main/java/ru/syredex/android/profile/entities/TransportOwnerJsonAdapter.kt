/*
 * Converts TransportOwner to and from JSON, reading the six keys in options into locals and
 * building the object after the JSON object closes. id and carId must be present and non-null. The
 * four text fields may be absent, in which case they become empty strings, but one whose value
 * comes back null from the qualified string adapter throws. toJson writes all six keys in a fixed
 * order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

class TransportOwnerJsonAdapter(moshi: Moshi) : JsonAdapter<TransportOwner>() {
    /**
     * The when branch numbers in fromJson index this list, so its order must not change
     * independently of them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "surname", "name", "patronymic", "registrationAddress")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")
    /**
     * A single adapter carrying the NullToEmptyString qualifier serves all four text fields, both
     * when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(NullToEmptyString()), "surname")

    override fun fromJson(reader: JsonReader): TransportOwner? {
        var id: Long? = null
        var carId: Long? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var registrationAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Error messages name the Kotlin property first and the JSON key second, for
                // example transportId and carId.
                1 -> carId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transportId", "carId", reader)
                2 -> surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname", "surname", reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> patronymic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patronymic", "patronymic", reader)
                5 -> registrationAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "registrationAddress", reader)
            }
        }
        reader.endObject()
        // Absent text keys fall back to "" here rather than through a defaults constructor, which
        // matches the defaults declared in TransportOwner.
        return TransportOwner(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            transportId = carId ?: throw Util.missingProperty("transportId", "carId", reader),
            surname = surname ?: "",
            name = name ?: "",
            patronymic = patronymic ?: "",
            address = registrationAddress ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value: TransportOwner?) {
        // Only non-null values are accepted; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("carId")
        idAdapter.toJson(writer, value.transportId)
        writer.name("surname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value.patronymic)
        writer.name("registrationAddress")
        stringAdapter.toJson(writer, value.address)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TransportOwner)"
}
