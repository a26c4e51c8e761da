/*
 * Converts NotificationsSettingsRequest to and from a JSON object with the keys carId, type, key
 * and value. fromJson matches each name against a fixed options table and keeps each value in a
 * nullable local. It builds the request only after the whole object is read, so key order does not
 * matter and a repeated key keeps its last value. type, key and value must be present and
 * non-null, while carId may be absent or null. toJson writes the four names in a fixed order.
 */
package ru.syredex.android.galmelor.notifications.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated-style Moshi [JsonAdapter] for [NotificationsSettingsRequest]. carId may be null; the
 * other fields are required.
 */
class NotificationsSettingsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NotificationsSettingsRequest>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson expect exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("carId", "type", "key", "value")
    /**
     * javaObjectType asks for the boxed Integer, so a JSON null reads as a null carId instead of
     * failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "carId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): NotificationsSettingsRequest {
        var carId: Int? = null
        var type: String? = null
        var key: String? = null
        var value: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> carId = nullableIntAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                3 -> value = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value_", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Missing required fields are checked only after endObject; for example
        // {"type":"a","key":"b"} is read to the end and then fails on value.
        reader.endObject()
        return NotificationsSettingsRequest(
            carId = carId,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            value = value ?: throw Util.missingProperty("value_", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: NotificationsSettingsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("carId")
        nullableIntAdapter.toJson(writer, value.carId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("value")
        booleanAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NotificationsSettingsRequest)"
}
