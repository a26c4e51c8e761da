/*
 * Reads and writes PaymentTokenResponse from an object with response and status keys. The response
 * value goes through the Token-qualified string adapter and status goes through the Status
 * adapter. Each key found clears a mask bit, and if either key is missing the reflective
 * default-argument constructor fills in the class defaults. toJson always writes both keys.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentTokenResponse>() {

    /**
     * Default-argument constructor, looked up the first time it is needed and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<PaymentTokenResponse>? = null
    private val options = JsonReader.Options.of("response", "status")

    /**
     * Requested with the Token qualifier, so Moshi supplies the adapter for Token-annotated
     * strings rather than the plain string adapter, both for reading and for writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            setOf(PaymentTokenResponse.Token()), "token")

    private val statusAdapter: JsonAdapter<PaymentTokenResponse.Status> = moshi.adapter(
            PaymentTokenResponse.Status::class.java, emptySet(), "status")

    override fun fromJson(reader: JsonReader): PaymentTokenResponse {
        reader.beginObject()
        var token: String? = null
        var status: PaymentTokenResponse.Status? = null
        // Bit 1 marks token and bit 2 marks status as missing. When both are cleared the mask is
        // 0xfffffffc.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // The error names the Kotlin property token and the JSON key response.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "response", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field was present, so the primary constructor can be used directly
        if (mask == 0xfffffffc.toInt()) {
            return PaymentTokenResponse(token as String, status as PaymentTokenResponse.Status)
        }
        // Example: if only response is present, mask is 0xfffffffe. Bit 2 stays set, so status
        // defaults to Status() with code -1 and an empty message.
        val localConstructor: Constructor<PaymentTokenResponse> = this.constructorRef ?:
                PaymentTokenResponse::class.java.getDeclaredConstructor(String::class.java,
                PaymentTokenResponse.Status::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(token, status, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PaymentTokenResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("response")
        stringAdapter.toJson(writer, value.token)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("PaymentTokenResponse").append(')')
        }
    }
}
