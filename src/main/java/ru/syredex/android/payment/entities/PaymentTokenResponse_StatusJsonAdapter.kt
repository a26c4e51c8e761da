/*
 * Reads and writes PaymentTokenResponse.Status as an object with code and message keys. Each key
 * present clears a mask bit. When both were read, the primary constructor is called. Otherwise the
 * cached reflective default-argument constructor supplies -1 or an empty string for the missing
 * ones.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PaymentTokenResponse_StatusJsonAdapter(moshi: Moshi) :
        JsonAdapter<PaymentTokenResponse.Status>() {

    @Volatile
    private var constructorRef: Constructor<PaymentTokenResponse.Status>? = null
    private val options = JsonReader.Options.of("code", "message")
    /**
     * Each property has its own adapter, and both come from the Moshi instance with no qualifiers.
     */
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "code")
    private val messageAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "message")

    override fun fromJson(reader: JsonReader): PaymentTokenResponse.Status {
        reader.beginObject()
        // This 0 only fills the primitive argument. When code is absent its mask bit stays set,
        // and the constructor uses -1, not 0.
        var code = 0
        var message: String? = null
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for code or message throws rather than taking the default.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                        "code", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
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
            return PaymentTokenResponse.Status(code, message as String)
        }
        // Example: {"message":"ok"} leaves mask 0xfffffffd. Bit 1 is set, so the result has code
        // -1 and message ok.
        val localConstructor: Constructor<PaymentTokenResponse.Status> =
                this.constructorRef ?: PaymentTokenResponse.Status::class.java
                        .getDeclaredConstructor(Integer.TYPE, String::class.java, Integer.TYPE,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments are code, message, the mask and a null constructor marker, in the order of
        // the parameter types looked up above.
        return localConstructor.newInstance(code, message, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: PaymentTokenResponse.Status?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 49 is the exact length: 21 prefix characters, 27 for the name and one for the
        // parenthesis.
        return buildString(49) {
            append("GeneratedJsonAdapter(").append("PaymentTokenResponse.Status").append(')')
        }
    }
}
