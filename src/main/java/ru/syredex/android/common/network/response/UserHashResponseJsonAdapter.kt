/*
 * Converts UserHashResponse to and from a JSON object with one required string key, hash, using a
 * String adapter from the given Moshi instance. Reading ignores unknown keys and rejects a null or
 * missing hash. Writing emits exactly that one key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserHashResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserHashResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hash")

    private val hashAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "hash")

    override fun fromJson(reader: JsonReader): UserHashResponse {
        var hash: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value must be a JSON string; null throws an error naming hash both as
                // property and as JSON key.
                0 -> hash = hashAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("hash", "hash", reader)
                else -> {
                    // selectName leaves an unmatched name unconsumed, hence the explicit skipName.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"other": 1} every key is skipped, hash stays null, and this throws a
        // missing-property error.
        return UserHashResponse(
            hash = hash ?: throw Util.missingProperty("hash", "hash", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserHashResponse?) {
        writeResponse(writer, value)
    }

    fun writeResponse(writer: JsonWriter, response: UserHashResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hash")
        hashAdapter.toJson(writer, response.hash)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1 characters.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("UserHashResponse").append(')')
        }
    }
}
