/*
 * Converts registration responses between JSON and SydavanRegisterUserResponse. fromJson reads
 * "link" as a nullable string and "errors" as a list decoded element by element through Moshi's
 * adapter for SydavanError. It ignores other keys and builds the response after the object closes.
 * toJson writes both keys back in the same order. Neither key is required, so a missing or null
 * entry leaves that property null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.network.response.SydavanRegisterUserResponse.SydavanError

internal class SydavanRegisterUserResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SydavanRegisterUserResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("link", "errors")
    private val linkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "link")
    /**
     * The element type is built with Types so Moshi resolves a List<SydavanError> adapter rather
     * than a raw List.
     */
    private val errorsAdapter: JsonAdapter<List<SydavanError>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            SydavanError::class.java
        ), emptySet(), "errors")

    override fun fromJson(reader: JsonReader): SydavanRegisterUserResponse {
        var link: String? = null
        var errors: List<SydavanError>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is "link" and 1 is "errors", matching options; a repeated key overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                0 -> link = linkAdapter.fromJson(reader)
                1 -> errors = errorsAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SydavanRegisterUserResponse(
            link = link,
            errors = errors
        )
    }

    override fun toJson(writer: JsonWriter, value: SydavanRegisterUserResponse?) {
        // Only a null top-level value is rejected here, and wrapping this adapter with nullSafe()
        // is the way to accept it; null properties inside are passed to their own adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("link")
        linkAdapter.toJson(writer, value.link)
        writer.name("errors")
        errorsAdapter.toJson(writer, value.errors)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(48) {
            append("GeneratedJsonAdapter(").append("SydavanRegisterUserResponse").append(')')
        }
    }
}
