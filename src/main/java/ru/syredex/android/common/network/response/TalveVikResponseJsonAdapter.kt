/*
 * Reads and writes TalveVikResponse, an object of four optional parts: a list of Fine, a
 * FineCountResponse under "fines_count", a list of Order and a version string. Each part is
 * delegated to an adapter resolved from the supplied Moshi. The two list types are built through
 * Types.newParameterizedType so that Moshi can pick an element adapter. Unlike the other response
 * adapters here, fromJson has no null or missing-key checks and calls the constructor directly.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

/**
 * Every field of TalveVikResponse is nullable. A JSON null and an absent key are both accepted and
 * leave the field null.
 */
class TalveVikResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TalveVikResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("fines",
        "fines_count", "orders", "version")
    private val finesAdapter: JsonAdapter<List<Fine>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Fine::class.java), emptySet(), "fines")
    private val finesCountAdapter: JsonAdapter<FineCountResponse?> =
        moshi.adapter(FineCountResponse::class.java, emptySet(), "finesCount")
    private val ordersAdapter: JsonAdapter<List<Order>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Order::class.java), emptySet(), "orders")
    private val versionAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "version")

    override fun fromJson(reader: JsonReader): TalveVikResponse {
        reader.beginObject()
        var fines: List<Fine>? = null
        var finesCount: FineCountResponse? = null
        var orders: List<Order>? = null
        var version: String? = null
        while (reader.hasNext()) {
            // Key order in the body does not matter, since selectName matches each name against
            // options wherever it appears.
            when (reader.selectName(options)) {
                0 -> fines = finesAdapter.fromJson(reader)
                1 -> finesCount = finesCountAdapter.fromJson(reader)
                2 -> orders = ordersAdapter.fromJson(reader)
                3 -> version = versionAdapter.fromJson(reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A repeated key keeps its last value, since each hit simply reassigns the local.
        return TalveVikResponse(
            fines = fines,
            finesCount = finesCount,
            orders = orders,
            version = version
        )
    }

    override fun toJson(writer: JsonWriter, value_: TalveVikResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are written even when a field is null. Whether a null pair shows up in
        // the output depends on the writer's serializeNulls setting.
        writer.name("fines")
        finesAdapter.toJson(writer, value_.fines)
        writer.name("fines_count")
        finesCountAdapter.toJson(writer, value_.finesCount)
        writer.name("orders")
        ordersAdapter.toJson(writer, value_.orders)
        writer.name("version")
        versionAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TalveVikResponse").append(')')
    }
}
