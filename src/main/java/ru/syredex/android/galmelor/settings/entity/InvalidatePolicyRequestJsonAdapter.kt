/*
 * Reads and writes InvalidatePolicyRequest as a JSON object with one string field, policyNumber.
 * The string value is handled by Moshi's String adapter. fromJson walks every key of the object
 * and keeps only policyNumber. It checks for a missing value after the whole object has been read.
 */
package ru.syredex.android.galmelor.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class InvalidatePolicyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<InvalidatePolicyRequest>() {
    /**
     * selectName returns 0 when the key matches policyNumber and -1 for any other key.
     */
    private val options = JsonReader.Options.of("policyNumber")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "policyNumber")

    override fun fromJson(reader: JsonReader): InvalidatePolicyRequest {
        var policyNumber: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws. If the key appears twice, the last value wins.
                0 -> policyNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("policyNumber", "policyNumber", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the object had no policyNumber key, missingProperty throws here.
        return InvalidatePolicyRequest(
            policyNumber = policyNumber ?: throw Util.missingProperty("policyNumber", "policyNumber", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InvalidatePolicyRequest?) {
        if (value_ == null) {
            // A null top-level value is rejected here. Wrapping the adapter with nullSafe writes
            // null instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policyNumber")
        stringAdapter.toJson(writer, value_.policyNumber)
        writer.endObject()
    }

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("InvalidatePolicyRequest").append(')')
    }
}
