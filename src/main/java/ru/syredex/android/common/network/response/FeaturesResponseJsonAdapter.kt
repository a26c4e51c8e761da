/*
 * Converts between JSON objects and FeaturesResponse, reading the key features as a List of
 * Feature. That list goes through an adapter built from Moshi for the parameterized type. fromJson
 * accepts an empty array as an empty list, but fails when the key is absent or its value is null.
 * toJson writes the list back under the same key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Feature

class FeaturesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("features")

    private val featuresAdapter: JsonAdapter<List<Feature>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Feature::class.java),
        emptySet(), "features")

    override fun fromJson(reader: JsonReader): FeaturesResponse {
        var features: List<Feature>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName matches only features. Any other name is left unread, hence skipName
            // before skipValue. A repeated features key replaces the earlier list.
            when (reader.selectName(options)) {
                0 -> {
                    features = featuresAdapter.fromJson(reader)
                    if (features == null) {
                        throw Util.unexpectedNull("features", "features", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // features is null here only when the key was absent, since an explicit null has already
        // thrown above.
        return features?.let {
            FeaturesResponse(
                features = it
            )
        } ?: throw Util.missingProperty("features", "features", reader)
    }

    override fun toJson(writer: JsonWriter, response: FeaturesResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("features")
        featuresAdapter.toJson(writer, response.features)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the length of GeneratedJsonAdapter(FeaturesResponse): 21 + 16 + 1.
        val s = StringBuilder(38).append("GeneratedJsonAdapter(").append("FeaturesResponse").append(')').toString()
        return s
    }
}
