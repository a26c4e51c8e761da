/*
 * Converts FineUinInfoResponse to and from JSON with Moshi. Each field is handled by its own
 * adapter, which the Moshi instance supplies once at construction. Reading walks a single object,
 * matches keys by index against a fixed option list, and builds the response at the end. Writing
 * always emits the three keys in the same order.
 */
package ru.syredex.android.uin.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.profile.entities.Profile

class FineUinInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FineUinInfoResponse>() {
    /**
     * Indexes 0, 1 and 2 of this list are the cases matched in fromJson, so its order must stay in
     * step with those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("fine", "order", "profile")
    private val fineAdapter: JsonAdapter<Fine?> = moshi.adapter(Fine::class.java,
            emptySet(), "fine")
    private val orderAdapter: JsonAdapter<Order?> = moshi.adapter(Order::class.java,
            emptySet(), "order")
    private val profileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
            emptySet(), "profile")

    /**
     * Every field starts null, so a missing key leaves its field null, and a repeated key keeps
     * only its last value.
     */
    override fun fromJson(reader: JsonReader): FineUinInfoResponse {
        var fine: Fine? = null
        var order: Order? = null
        var profile: Profile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name outside the options; both that name and its value
            // are consumed so the loop can move on.
            when (reader.selectName(options)) {
                0 -> fine = fineAdapter.fromJson(reader)
                1 -> order = orderAdapter.fromJson(reader)
                2 -> profile = profileAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FineUinInfoResponse(
                fine = fine,
                order = order,
                profile = profile
        )
    }

    override fun toJson(writer: JsonWriter, value: FineUinInfoResponse?) {
        // A null response is rejected rather than written as JSON null; the message points callers
        // to wrapping the adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fine")
        fineAdapter.toJson(writer, value.fine)
        writer.name("order")
        orderAdapter.toJson(writer, value.order)
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the exact length of the result: 21 characters of prefix, 19 of the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("FineUinInfoResponse").append(')') }
}
