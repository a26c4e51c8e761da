/*
 * Converts CallToActionResponse to and from JSON with Moshi. fromJson walks the object's keys,
 * hands the "items" value to a list adapter, and builds the response only after the object is
 * closed. toJson writes that single key back. Unknown keys are skipped, and a missing or null
 * "items" fails the read.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CallToActionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CallToActionResponse>() {

    /**
     * Index 0 here is the branch matched below, so adding a name means adding a matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    private val itemsAdapter : JsonAdapter<List<CallToAction>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CallToAction::class.java), emptySet(), "items")

    override fun fromJson(reader: JsonReader): CallToActionResponse {
        var items: List<CallToAction>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = itemsAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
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
        // Reached when the key never appeared at all; an explicit null already failed inside the
        // loop.
        if (items == null) {
            throw Util.missingProperty("items", "items", reader)
        }
        return CallToActionResponse(items)
    }

    override fun toJson(writer: JsonWriter, value: CallToActionResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 21 + 20 + 1) {
            append("GeneratedJsonAdapter(")
            append("CallToActionResponse")
            append(')')
        }
}
