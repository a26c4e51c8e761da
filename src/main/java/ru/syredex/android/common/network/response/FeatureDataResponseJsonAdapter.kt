/*
 * Converts between JSON objects and FeatureDataResponse, passing the nested featureData object to
 * the FeatureData adapter from Moshi. Because featureData is nullable, fromJson succeeds on an
 * empty object, an object with only unknown keys, or an explicit null. Each of these gives a
 * response whose featureData is null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("featureData")

    private val featureDataAdapter: JsonAdapter<FeatureData?> =
        moshi.adapter(FeatureData::class.java, emptySet(), "featureData")

    override fun fromJson(reader: JsonReader): FeatureDataResponse {
        var featureData: FeatureData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike the required-field adapters, there is no null check here; a duplicate
                    // key keeps the last value.
                    featureData = featureDataAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeatureDataResponse(
            featureData = featureData
        )
    }

    override fun toJson(writer: JsonWriter, response: FeatureDataResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("featureData")
        featureDataAdapter.toJson(writer, response.featureData)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is the length of GeneratedJsonAdapter(FeatureDataResponse): 21 + 19 + 1.
        val s = StringBuilder(41).append("GeneratedJsonAdapter(").append("FeatureDataResponse").append(')').toString()
        return s
    }
}
