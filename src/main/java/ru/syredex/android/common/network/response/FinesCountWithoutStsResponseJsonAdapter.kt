/*
 * Maps the JSON {"finesCount": {...}} to FinesCountWithoutStsResponse, whose only property, info,
 * has a default value. fromJson records in a bit mask whether the key was seen. If it was, the
 * primary constructor is called directly. If not, the Kotlin synthetic defaults constructor is
 * found by reflection and cached in constructorRef, and the class then supplies Info() itself. The
 * nested object is handled by the Info adapter from the shared Moshi, and toJson always writes the
 * finesCount key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinesCountWithoutStsResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<FinesCountWithoutStsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("finesCount")
    private val infoAdapter: JsonAdapter<FinesCountWithoutStsResponse.Info> =
        moshi.adapter(FinesCountWithoutStsResponse.Info::class.java, emptySet(), "info")

    @Volatile
    private var constructorRef: Constructor<FinesCountWithoutStsResponse>? = null

    override fun fromJson(reader: JsonReader): FinesCountWithoutStsResponse {
        var info: FinesCountWithoutStsResponse.Info? = null
        // A set bit 0 means info still needs its default. Starting from -1 leaves every bit set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    info = infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                        "finesCount", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key was read. Example: the body {}
        // leaves mask0 at -1, so the else branch passes info=null with mask -1 and the defaults
        // constructor substitutes Info().
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters default value are provide, invoke using the primary constructor.
            return FinesCountWithoutStsResponse(
                info = info!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<FinesCountWithoutStsResponse> =
                this.constructorRef ?: FinesCountWithoutStsResponse::class.java.getDeclaredConstructor(
                    FinesCountWithoutStsResponse.Info::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(
                info,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinesCountWithoutStsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("finesCount")
        infoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("FinesCountWithoutStsResponse").append(')')
    }
}
