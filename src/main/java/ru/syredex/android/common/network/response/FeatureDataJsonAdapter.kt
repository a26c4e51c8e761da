/*
 * Converts between JSON objects and FeatureData, whose two keys, url and salePlacementGroupId, are
 * both optional. fromJson never fails on a missing key or a JSON null; either case leaves that
 * value null. toJson always passes both keys to the writer, nulls included.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeatureDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeatureData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url", "salePlacementGroupId")

    private val urlAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "url")

    /**
     * javaObjectType requests the boxed Integer so that the adapter can carry null, which the
     * primitive int type cannot hold.
     */
    private val salePlacementGroupIdAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "salePlacementGroupId")

    override fun fromJson(reader: JsonReader): FeatureData {
        var url: String? = null
        var salePlacementGroupId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the value read earlier.
                0 -> url = urlAdapter.fromJson(reader)
                1 -> salePlacementGroupId = salePlacementGroupIdAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so their order must match FeatureData's constructor: url
        // first, then salePlacementGroupId.
        return FeatureData(
            url,
            salePlacementGroupId,
        )
    }

    override fun toJson(writer: JsonWriter, featureData: FeatureData?) {
        if (featureData == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        urlAdapter.toJson(writer, featureData.url)
        writer.name("salePlacementGroupId")
        // Whether a null value appears as an explicit JSON null or is dropped along with its key
        // depends on the writer's serializeNulls setting.
        salePlacementGroupIdAdapter.toJson(writer, featureData.salePlacementGroupId)
        writer.endObject()
    }

    override fun toString(): String {
        val s = StringBuilder(33).append("GeneratedJsonAdapter(").append("FeatureData").append(')').toString()
        return s
    }
}
