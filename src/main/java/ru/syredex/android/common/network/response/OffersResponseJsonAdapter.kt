/*
 * Reads and writes OffersResponse with Moshi's streaming API. fromJson walks the object once,
 * keeps offers by its option index and skips every other key. It then refuses a result that has no
 * offers. toJson writes that single key back. The list itself goes through the adapter Moshi
 * resolves for List<Offer>.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Offer

/**
 * Generated-style Moshi [JsonAdapter] for [OffersResponse]: reads only offers, other keys are skipped.
 */
class OffersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<OffersResponse>() {

    /**
     * selectName returns 0 for "offers" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("offers")
    private val offersAdapter: JsonAdapter<List<Offer>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Offer::class.java), emptySet(), "offers")

    override fun fromJson(reader: JsonReader): OffersResponse {
        var offers: List<Offer>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit "offers": null throws here. If the key appears twice, the later
                // value wins.
                0 -> offers = offersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offers", "offers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key throws, so {} fails while {"offers": []} gives an empty list.
        if (offers == null) {
            throw Util.missingProperty("offers", "offers", reader)
        }
        return OffersResponse(offers)
    }

    override fun toJson(writer: JsonWriter, value: OffersResponse?) {
        if (value == null) {
            // This adapter is not null-safe on its own. Callers that may pass null must wrap it
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offers")
        offersAdapter.toJson(writer, value.offers)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(OffersResponse)"
}
