/*
 * Converts UserResponse to and from an object with "userId" and "msisdn". fromJson requires userId
 * and treats msisdn as optional. toJson always writes both keys. The phone value goes through a
 * Moshi adapter that carries the NullToEmptyString qualifier, so that adapter decides how a JSON
 * null phone is read.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

class UserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "msisdn")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /** With the NullToEmptyString qualifier, a null "msisdn" reads as "". */
    private val phoneAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(NullToEmptyString()), "phone")

    override fun fromJson(reader: JsonReader): UserResponse {
        var id: Long? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null userId throws. A repeated key keeps the last value.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId", reader)
                1 -> phone = phoneAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phone", "msisdn", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without a userId key the whole read fails.
        val userId = id ?: throw Util.missingProperty("id", "userId", reader)
        // With no "msisdn" key, the constructor's own default for phone is used. {"userId": 5}
        // gives UserResponse(id = 5) with that default.
        return if (phone == null) UserResponse(id = userId) else UserResponse(id = userId, phone = phone)
    }

    override fun toJson(writer: JsonWriter, value: UserResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        longAdapter.toJson(writer, value.id)
        writer.name("msisdn")
        // Writing also uses the qualified adapter, so phone goes out through the same adapter it
        // is read with.
        phoneAdapter.toJson(writer, value.phone)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserResponse)"
}
