/*
 * Converts BrandResponse to and from a JSON object with one required brands array, passing each
 * element to the List<CarBrand> adapter that Moshi supplies. fromJson scans the keys, keeps brands
 * and skips the rest, and checks that brands was present only after the object closes. toJson
 * writes that single key.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Generated-style Moshi [JsonAdapter] for [BrandResponse]: reads only brands, other keys are skipped.
 */
class BrandResponseJsonAdapter(moshi: Moshi) : JsonAdapter<BrandResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("brands")
    private val brandsAdapter: JsonAdapter<List<CarBrand>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CarBrand::class.java), emptySet(), "brands")

    /**
     * Example: {"brands":[],"x":1} gives an empty list. {} throws after the loop, and
     * {"brands":null} throws at once. If brands appears twice, the last value wins.
     */
    override fun fromJson(reader: JsonReader): BrandResponse {
        var brands: List<CarBrand>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options, or -1 without consuming an unknown name, so
            // the -1 branch must skip the name before skipping its value.
            when (reader.selectName(options)) {
                0 -> brands = brandsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brands", "brands", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (brands == null) {
            throw Util.missingProperty("brands", "brands", reader)
        }
        return BrandResponse(brands)
    }

    override fun toJson(writer: JsonWriter, value: BrandResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brands")
        brandsAdapter.toJson(writer, value.brands)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrandResponse)"
}
