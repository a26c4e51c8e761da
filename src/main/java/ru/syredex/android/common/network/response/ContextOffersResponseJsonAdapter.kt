/*
 * Converts ContextOffersResponse to and from JSON by delegating the "contextOffers" array to a
 * Moshi list adapter for ContextOffer. While reading, every other key is skipped with both its
 * name and its value, so extra fields do not break parsing. The list is required: a JSON null
 * fails at once, and an absent key fails after the closing brace.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.ContextOffer

class ContextOffersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffersResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("contextOffers")
    /**
     * Types.newParameterizedType builds List<ContextOffer> at runtime, which a plain class literal
     * cannot express because of type erasure.
     */
    private val contextOffersAdapter : JsonAdapter<List<ContextOffer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ContextOffer::class.java), emptySet(), "contextOffers")

    override fun fromJson(reader: JsonReader): ContextOffersResponse {
        var contextOffers: List<ContextOffer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array yields an empty list and passes the null check.
                    contextOffers = contextOffersAdapter.fromJson(reader)
                    if (contextOffers == null) {
                        throw Util.unexpectedNull("contextOffers", "contextOffers", reader)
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
        if (contextOffers == null) {
            throw Util.missingProperty("contextOffers", "contextOffers", reader)
        }
        return ContextOffersResponse(contextOffers)
    }

    override fun toJson(writer: JsonWriter, value: ContextOffersResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contextOffers")
        contextOffersAdapter.toJson(writer, value.contextOffers)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 21 + 21 + 1) {
            append("GeneratedJsonAdapter(")
            append("ContextOffersResponse")
            append(')')
        }
}
