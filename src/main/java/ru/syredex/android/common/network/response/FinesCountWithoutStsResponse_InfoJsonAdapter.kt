/*
 * Maps the JSON object with keys "stsId", "carId" and "count" to
 * FinesCountWithoutStsResponse.Info, where each of the three properties defaults to zero in the
 * class. fromJson clears one bit of mask0 for each key it finds. When all three are present it
 * calls the primary constructor. Otherwise it calls the synthetic defaults constructor, looked up
 * once by reflection and kept in constructorRef, so the class fills in the absent values. The JSON
 * key "count" maps to the property finesCount.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FinesCountWithoutStsResponse_InfoJsonAdapter(moshi: Moshi) :
        JsonAdapter<FinesCountWithoutStsResponse.Info>() {
    private val options: JsonReader.Options = JsonReader.Options.of("stsId", "carId", "count")
    /**
     * This adapter serves both Long fields, stsId and carId, on read and on write.
     */
    private val stsIdAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "stsId")
    private val finesCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "finesCount")

    /**
     * Volatile, so a constructor cached by one thread is visible to the others. Two threads that
     * miss the cache at the same time may both look it up, and the last assignment stays.
     */
    @Volatile
    private var constructorRef: Constructor<FinesCountWithoutStsResponse.Info>? = null

    override fun fromJson(reader: JsonReader): FinesCountWithoutStsResponse.Info {
        // These zeros are placeholders. For any key not read, the matching mask bit stays set and
        // the defaults constructor ignores the value passed.
        var stsId: Long = 0
        var finesCount: Int = 0
        var carId: Long = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stsId = stsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stsId",
                        "stsId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    carId = stsIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carId",
                        "carId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    finesCount = finesCountAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finesCount", "count",
                        reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -1 with bits 0, 1 and 2 cleared. Example: {"carId": 7} gives mask0 = -1
        // and 2.inv() = 0xfffffffd, so the else branch runs and the result has stsId 0, carId 7
        // and finesCount 0.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters default value are provide, invoke using the primary constructor.
            return FinesCountWithoutStsResponse.Info(stsId, carId, finesCount)
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<FinesCountWithoutStsResponse.Info> =
                this.constructorRef ?: FinesCountWithoutStsResponse.Info::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            return localConstructor.newInstance(
                stsId,
                carId,
                finesCount,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FinesCountWithoutStsResponse.Info?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stsId")
        stsIdAdapter.toJson(writer, value_.stsId)
        writer.name("carId")
        stsIdAdapter.toJson(writer, value_.carId)
        writer.name("count")
        finesCountAdapter.toJson(writer, value_.finesCount)
        writer.endObject()
    }

    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("FinesCountWithoutStsResponse.Info").append(')')
    }
}
