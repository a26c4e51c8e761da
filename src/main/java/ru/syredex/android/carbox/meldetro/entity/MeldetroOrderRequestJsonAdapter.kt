/*
 * Converts MeldetroOrderRequest to and from a JSON object with the keys lat and lon. Both fields
 * go through one String adapter taken from the given Moshi. When reading, the keys may come in any
 * order, unknown keys are skipped, and a key that is absent leaves its field null, so an empty
 * object {} still yields a request.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeldetroOrderRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeldetroOrderRequest>() {

    /**
     * The order of the names fixes what selectName returns: 0 for lat and 1 for lon, which matches
     * the branches in fromJson.
     */
    private val options = JsonReader.Options.of("lat", "lon")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "latitude")

    override fun toJson(writer: JsonWriter, value: MeldetroOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        stringAdapter.toJson(writer, value.latitude)
        writer.name("lon")
        stringAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MeldetroOrderRequest {
        var latitude: String? = null
        var longitude: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options, so the name and its value must both
            // be skipped to leave the reader on the next key.
            when (reader.selectName(options)) {
                0 -> latitude = stringAdapter.fromJson(reader)
                1 -> longitude = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key overwrites the earlier value, so {"lat":"1","lat":"2"} gives a latitude
        // of "2".
        return MeldetroOrderRequest(latitude, longitude)
    }

    override fun toString(): String {
        // 42 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 20 for
        // the class name and 1 for the closing parenthesis.
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("MeldetroOrderRequest")
                .append(')')
        }
    }
}
