/*
 * Converts SettingsResponse to and from a JSON object whose "result" key holds a string-keyed map
 * of arbitrary values. Because the field has a default, fromJson uses a bitmask to record whether
 * the key was seen. If it was, fromJson calls the ordinary constructor. If it was not, it calls,
 * through reflection, the constructor Kotlin provides for default arguments, so the map comes out
 * empty. That reflected constructor is looked up once and then cached.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SettingsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SettingsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("result")

    /**
     * Values typed Any are decoded by Moshi's adapter for Object.
     */
    private val settingsAdapter: JsonAdapter<Map<String, Any?>> = moshi.adapter(
        Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java), emptySet(),
        "settings")

    @Volatile
    private var constructorRef: Constructor<SettingsResponse>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("SettingsResponse").append(')')
        }

    override fun toJson(writer: JsonWriter, value: SettingsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("result")
        settingsAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SettingsResponse {
        var settings: Map<String, Any?>? = null
        // Bit 0 is cleared once "result" has been read.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    settings = settingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
                        "result", reader)
                    mask = mask and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // mask is -2 only after bit 0 was cleared, which means "result" was read, so settings is
        // non-null and the cast holds.
        if (mask == -2) {
            return SettingsResponse(settings = settings as Map<String, Any?>)
        }

        // Missing properties fall back to the defaults via the synthetic constructor.
        val localConstructor: Constructor<SettingsResponse> = this.constructorRef
            ?: SettingsResponse::class.java.getDeclaredConstructor(Map::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For {} the mask stays -1, so the call is newInstance(null, -1, null). Bit 0 being set
        // makes the constructor ignore the null and use emptyMap().
        return localConstructor.newInstance(settings, mask, null)
    }
}
