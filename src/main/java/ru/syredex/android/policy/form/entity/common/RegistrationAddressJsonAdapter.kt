/*
 * Converts RegistrationAddress to and from a JSON object, using one shared string adapter for all
 * ten fields. Reading walks the object once and matches each key to an index in a fixed name
 * table. It then builds the address from whatever keys it saw. Writing emits the ten keys in a
 * fixed order. The name table, the when branches and toJson must stay in step.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RegistrationAddressJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegistrationAddress>() {

    /**
     * Each name's position here is the index selectName returns, so this order must match the 0 to
     * 9 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "buildingNumber",
        "city",
        "cityCode",
        "cityUuid",
        "fiasId",
        "flatNumber",
        "houseNumber",
        "street",
        "streetCode"
    )

    /**
     * One nullable adapter serves every field, since all ten are String?.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")

    override fun fromJson(reader: JsonReader): RegistrationAddress {
        reader.beginObject()

        // Keys absent from the input leave these at null, and a key repeated in the input keeps
        // its last value.
        var address: String? = null
        var buildingNumber: String? = null
        var city: String? = null
        var cityCode: String? = null
        var cityUuid: String? = null
        var fiasId: String? = null
        var flatNumber: String? = null
        var houseNumber: String? = null
        var street: String? = null
        var streetCode: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> address = stringAdapter.fromJson(reader)
                1 -> buildingNumber = stringAdapter.fromJson(reader)
                2 -> city = stringAdapter.fromJson(reader)
                3 -> cityCode = stringAdapter.fromJson(reader)
                4 -> cityUuid = stringAdapter.fromJson(reader)
                5 -> fiasId = stringAdapter.fromJson(reader)
                6 -> flatNumber = stringAdapter.fromJson(reader)
                7 -> houseNumber = stringAdapter.fromJson(reader)
                8 -> street = stringAdapter.fromJson(reader)
                9 -> streetCode = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName gives -1 for any key not in the table. Its name and whole value,
                    // even a nested object, are consumed so reading can carry on past it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RegistrationAddress(
            address = address,
            buildingNumber = buildingNumber,
            city = city,
            cityCode = cityCode,
            cityUuid = cityUuid,
            fiasId = fiasId,
            flatNumber = flatNumber,
            houseNumber = houseNumber,
            street = street,
            streetCode = streetCode
        )
    }

    override fun toJson(writer: JsonWriter, value: RegistrationAddress?) {
        // A null value cannot be written as an object. Callers that wrap this adapter with
        // nullSafe() get a JSON null instead of this exception.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still passed to the writer, and the writer's serializeNulls setting
        // decides whether their keys appear in the output.
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("buildingNumber")
        stringAdapter.toJson(writer, value.buildingNumber)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("cityCode")
        stringAdapter.toJson(writer, value.cityCode)
        writer.name("cityUuid")
        stringAdapter.toJson(writer, value.cityUuid)
        writer.name("fiasId")
        stringAdapter.toJson(writer, value.fiasId)
        writer.name("flatNumber")
        stringAdapter.toJson(writer, value.flatNumber)
        writer.name("houseNumber")
        stringAdapter.toJson(writer, value.houseNumber)
        writer.name("street")
        stringAdapter.toJson(writer, value.street)
        writer.name("streetCode")
        stringAdapter.toJson(writer, value.streetCode)
        writer.endObject()
    }

    /**
     * Capacity 41 is the exact length of the result: 21 for the prefix, 19 for the class name and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(")
        append("RegistrationAddress")
        append(')')
    }
}
