/*
 * Converts between PassportResponse and a JSON object whose only expected key is "passport",
 * delegating the nested value to the Passport adapter obtained from the Moshi instance. fromJson
 * walks the object's keys and ignores unknown ones. It fails if "passport" is null or missing.
 * toJson writes that single key back.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Passport

class PassportResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PassportResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("passport")

    private val passportAdapter: JsonAdapter<Passport> = moshi.adapter<Passport>(Passport::class.java, emptySet(), "passport")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PassportResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PassportResponse {
        var passport: Passport? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "passport" and -1 for any other name, which it leaves unread,
            // so skipName and then skipValue drop the whole pair. If the key appears twice, the
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    passport = passportAdapter.fromJson(reader) ?: throw Util.unexpectedNull("passport", "passport", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key check runs only after the whole object is consumed, so input such as {}
        // fails here rather than inside the loop.
        return PassportResponse(passport ?: throw Util.missingProperty("passport", "passport", reader))
    }

    override fun toJson(writer: JsonWriter, value_: PassportResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("passport")
        passportAdapter.toJson(writer, value_.passport)
        writer.endObject()
    }
}
