/*
 * Converts FioResponse to and from a JSON object with the keys lastName, firstName and patronymic,
 * sharing one String adapter for all three. Writing emits every key in a fixed order. Reading
 * keeps whatever value each known key holds and skips unknown keys. It then builds the object
 * directly, because every field is nullable and none has a default.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FioResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FioResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("lastName", "firstName", "patronymic")
    /**
     * Looked up under the lastName property but used for all three fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lastName")

    override fun toJson(writer: JsonWriter, value: FioResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastName")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("firstName")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value.patronymic)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FioResponse {
        reader.beginObject()
        // Null starting values mean a missing key leaves that field null. No branch checks for
        // null, so no key is required.
        var lastNameValue: String? = null
        var firstNameValue: String? = null
        var patronymicValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lastNameValue = stringAdapter.fromJson(reader)
                }
                1 -> {
                    firstNameValue = stringAdapter.fromJson(reader)
                }
                2 -> {
                    patronymicValue = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return FioResponse(
                lastNameValue,
                firstNameValue,
                patronymicValue)
    }

    /**
     * Capacity 33 matches the result exactly: 21 characters of prefix, 11 for FioResponse and 1
     * for the closing parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(33).append("GeneratedJsonAdapter(")
                .append("FioResponse")
                .append(')')
                .toString()
    }
}
