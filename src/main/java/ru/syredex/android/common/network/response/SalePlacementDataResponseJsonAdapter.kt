/*
 * Reads and writes SalePlacementDataResponse as a JSON object keyed "url", "displayType",
 * "bannerData" and "name". Every field is nullable, so fromJson never throws for a missing or null
 * key. It starts all four fields at null, fills whichever keys appear, skips the rest and passes
 * the values straight to the constructor. toJson emits all four names in a fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.contract.BaseWidget

class SalePlacementDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SalePlacementDataResponse>() {
    /**
     * selectName returns a key's position in this list, so this order must match branches 0 to 3
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "displayType", "bannerData",
            "name")

    /**
     * One nullable String adapter serves url, displayType and name.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "url")

    /**
     * The parameterized type makes each element of bannerData decode through whatever adapter
     * Moshi has for BaseWidget.
     */
    private val listAdapter: JsonAdapter<List<BaseWidget>?> = moshi.adapter<List<BaseWidget>?>(
        Types.newParameterizedType(List::class.java, BaseWidget::class.java), emptySet(), "bannerData")

    /**
     * 47 is 21 characters for the prefix, plus 25 for the type name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("SalePlacementDataResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: SalePlacementDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("displayType")
        stringAdapter.toJson(writer, value.displayType)
        writer.name("bannerData")
        listAdapter.toJson(writer, value.bannerData)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SalePlacementDataResponse {
        var url: String? = null
        var displayType: String? = null
        var bannerData: List<BaseWidget>? = null
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null or a repeated key simply overwrites the variable, because nothing here
            // checks for either.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                1 -> displayType = stringAdapter.fromJson(reader)
                2 -> bannerData = listAdapter.fromJson(reader)
                3 -> name = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SalePlacementDataResponse(
            url = url,
            displayType = displayType,
            bannerData = bannerData,
            name = name,
        )
    }
}
