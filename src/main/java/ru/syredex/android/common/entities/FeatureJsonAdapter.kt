/*
 * Reads a JSON object with one required integer "id" into a Feature and writes it back. Since
 * Feature has no defaulted parameters, fromJson needs no mask or reflective constructor. It calls
 * the constructor directly once the object ends.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureJsonAdapter(moshi: Moshi) : JsonAdapter<Feature>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")
    /**
     * This adapter is built for the primitive int type, not the boxed Integer.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "id"
    )

    override fun fromJson(reader: JsonReader): Feature? {
        var id: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated "id" key overwrites the earlier value. A JSON null throws instead
                    // of being stored.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                }
                -1 -> {
                    // Keys other than "id" are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "id" never appeared, missingProperty throws instead of returning a Feature.
        return Feature(
            id = id ?: throw Util.missingProperty("id", "id", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Feature?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
            .append("Feature")
            .append(')')
    }
}
