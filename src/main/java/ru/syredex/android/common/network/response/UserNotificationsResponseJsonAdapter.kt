/*
 * Reads and writes UserNotificationsResponse as a JSON object with the keys count and url.
 * fromJson accepts them in any order because it stores each into a nullable local and builds the
 * response only after endObject. Both keys are required and null values are rejected.
 * writeResponse always emits count first, then url.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserNotificationsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserNotificationsResponse>() {
    /**
     * selectName returns 0 for count, 1 for url and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count", "url")

    /**
     * Requested with the primitive int type, so the value is read as a Kotlin Int.
     */
    private val countAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "count")

    private val urlAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "url")

    override fun fromJson(reader: JsonReader): UserNotificationsResponse {
        var count: Int? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Duplicate keys overwrite the earlier value, so {"count": 1, "count": 2} keeps 2.
                0 -> count = countAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("count", "count", reader)
                1 -> url = urlAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)
                else -> {
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so {} reports count as missing before url, while
        // {"count": 3} fails on url.
        return UserNotificationsResponse(
            count = count ?: throw Util.missingProperty("count", "count", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: UserNotificationsResponse?) {
        writeResponse(writer, value)
    }

    fun writeResponse(writer: JsonWriter, response: UserNotificationsResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        countAdapter.toJson(writer, response.count)
        writer.name("url")
        urlAdapter.toJson(writer, response.url)
        writer.endObject()
    }

    override fun toString(): String {
        // 47 = 21 + 25 + 1, the exact string length.
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("UserNotificationsResponse").append(')')
        }
    }
}
