/*
 * Reads and writes CyriDexContentResponse as a JSON object, passing the form and the feedback type
 * to adapters taken from the Moshi instance. fromJson notes in a bit mask which keys appeared.
 * When any key is absent, it builds the object through Kotlin's default-argument constructor so
 * the declared defaults apply. toJson writes both keys in a fixed order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CyriDexContentResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CyriDexContentResponse>() {
    /**
     * selectName returns the index in this list, so the branches below rely on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("form", "feedbackType")

    private val nullableFormAdapter: JsonAdapter<CyriDexContentResponse.Form?> =
        moshi.adapter(CyriDexContentResponse.Form::class.java, emptySet(), "form")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "feedbackType")

    /**
     * Found by reflection on first need and reused; concurrent first calls may each look it up,
     * and the last one stored is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CyriDexContentResponse>? = null

    override fun fromJson(reader: JsonReader): CyriDexContentResponse {
        var form: CyriDexContentResponse.Form? = null
        var feedbackType: String? = null
        // All bits start set; reading form clears bit 0 and reading feedbackType clears bit 1, and
        // any bit still set marks a property left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values; a repeated known
            // key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    form = nullableFormAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    feedbackType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both keys appeared, even with null values. With only form present,
        // mask0 is 0xfffffffe, bit 1 stays set and feedbackType gets its default.
        if (mask0 == 0xfffffffc.toInt()) {
            return CyriDexContentResponse(form, feedbackType)
        }
        val localConstructor = this.constructorRef ?:
                CyriDexContentResponse::class.java.getDeclaredConstructor(
                CyriDexContentResponse.Form::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also {
            this.constructorRef = it
        }
        return localConstructor.newInstance(form, feedbackType, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CyriDexContentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("form")
        nullableFormAdapter.toJson(writer, value.form)
        writer.name("feedbackType")
        nullableStringAdapter.toJson(writer, value.feedbackType)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CyriDexContentResponse)"
    }
}
