/*
 * Reads and writes Offer as a JSON object with the keys id and data, passing each value to an
 * adapter obtained from the Moshi instance. fromJson matches names through the prebuilt options
 * table, skips unknown keys, and records in mask0 whether data appeared. If data was read, Offer
 * is built directly; otherwise a constructor that takes the mask is looked up by reflection once,
 * cached in constructorRef, and lets Kotlin fill in the default. toJson writes both keys in a
 * fixed order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any?>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "data")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; if two threads
     * race, both look it up, and the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Offer>? = null

    override fun fromJson(reader: JsonReader): Offer {
        var id: Int? = null
        var data: Map<String, Any?>? = null
        // A cleared bit marks a parameter with a default value that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id throws here, while an absent id throws missingProperty only
                // after the object is closed.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)

                1 -> {
                    data = nullableMapOfStringAnyAdapter.fromJson(reader)
                    // data is parameter index 1, so its bit is cleared: -1 and ~2 gives -3. An
                    // explicit JSON null also clears the bit, so that null is kept as read instead
                    // of being treated as absent.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means the only defaulted parameter was present, so no defaults are needed.
        if (mask0 == -3) {
            return Offer(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    data = data)
        }
        // Otherwise the synthetic constructor fills in the defaults
        val localConstructor: Constructor<Offer> = this.constructorRef
            ?: Offer::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                data,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value_: Offer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("data")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Offer").append(')')
    }
}
