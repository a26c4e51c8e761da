/*
 * Maps a contacts JSON object onto SydavanGetUserContactsResponse and back, field by field.
 * fromJson collects the four known string keys into locals, skips anything else, and constructs
 * the response once the object ends. toJson writes the same four names in a fixed order. No field
 * is required, so any mix of present, null or missing keys produces a response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SydavanGetUserContactsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SydavanGetUserContactsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "lastname", "firstname", "phone",
        "email"
    )
    /**
     * One nullable String adapter serves all four fields, so a JSON null leaves that field null
     * instead of throwing.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "lastname")

    override fun fromJson(reader: JsonReader): SydavanGetUserContactsResponse {
        var lastname: String? = null
        var firstname: String? = null
        var phone: String? = null
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order of names in options; reading {"phone":"1","phone":"2"}
            // assigns twice and keeps "2".
            when (reader.selectName(options)) {
                0 -> lastname = stringAdapter.fromJson(reader)
                1 -> firstname = stringAdapter.fromJson(reader)
                2 -> phone = stringAdapter.fromJson(reader)
                3 -> email = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SydavanGetUserContactsResponse(
            lastname = lastname,
            firstname = firstname,
            phone = phone,
            email = email
        )
    }

    override fun toJson(writer: JsonWriter, value: SydavanGetUserContactsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written even for null fields; with Moshi's default of not serializing nulls,
        // the writer drops such a name together with its value.
        writer.name("lastname")
        stringAdapter.toJson(writer, value.lastname)
        writer.name("firstname")
        stringAdapter.toJson(writer, value.firstname)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(51) {
            append("GeneratedJsonAdapter(").append("SydavanGetUserContactsResponse").append(')')
        }
    }
}
