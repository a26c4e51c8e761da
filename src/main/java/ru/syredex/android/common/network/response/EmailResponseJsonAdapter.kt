/*
 * Converts between JSON objects and EmailResponse, whose two string properties have Kotlin
 * defaults. fromJson records in a bit mask which of the keys email and message were present. If
 * both were, it calls the primary constructor; otherwise it calls the synthetic defaults
 * constructor by reflection, so the absent fields take their declared defaults.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.NullToEmptyString

class EmailResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EmailResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "message")

    /**
     * One adapter, qualified by NullToEmptyString, serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(NullToEmptyString()), "email")

    /**
     * Marked Volatile so that a constructor cached by one thread is seen by other threads;
     * concurrent first calls may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<EmailResponse>? = null

    override fun fromJson(reader: JsonReader): EmailResponse {
        var email: String? = null
        var message: String? = null
        // All bits start set, meaning every field still needs its default; reading a key clears
        // that key's bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Email clears bit 0 (-1 and -2 gives -2) and message clears bit 1 (-2 and -3 gives -4).
        // So -4 means both keys were read with non-null values, and the casts below cannot fail.
        if (mask0 == -4) {
            return EmailResponse(
                email = email as String,
                message = message as String
            )
        }
        // The synthetic constructor takes both strings, the mask and a marker, and a set bit
        // selects that parameter's default. For example, mask -2 keeps the email that was read and
        // gives message its default.
        val localConstructor: Constructor<EmailResponse> = this.constructorRef ?:
        EmailResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            email,
            message,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, response: EmailResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, response.email)
        writer.name("message")
        stringAdapter.toJson(writer, response.message)
        writer.endObject()
    }

    override fun toString(): String {
        val s = StringBuilder(35).append("GeneratedJsonAdapter(").append("EmailResponse").append(')').toString()
        return s
    }
}
