/*
 * Converts between a JSON object holding a "payees" array and a PayeeInfoResponse, handing the
 * list to a Moshi adapter for List<PayeeInfo>. fromJson reads the keys once and uses a bit mask to
 * record whether "payees" appeared. If it did, the normal constructor runs. If it did not, a
 * constructor found by reflection lets Kotlin apply the parameter's default. That constructor is
 * cached in constructorRef, so the lookup normally happens only once per adapter.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PayeeInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayeeInfoResponse>() {
    /**
     * selectName returns 0 for "payees" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("payees")
    private val payeesAdapter: JsonAdapter<List<PayeeInfo>> = moshi.adapter(
        Types.newParameterizedType(
        List::class.java,
        PayeeInfo::class.java
    ), emptySet(), "payees")

    /**
     * Volatile so that a constructor found on one thread is visible to other threads; at worst a
     * race looks it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<PayeeInfoResponse>? = null

    override fun fromJson(reader: JsonReader): PayeeInfoResponse {
        var payees: List<PayeeInfo>? = null
        // Each bit that is still set marks a field whose default value is used
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for "payees" is rejected because the property is non-null. A
                    // repeated key simply overwrites the earlier list.
                    payees = payeesAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "payees",
                        "payees",
                        reader
                    )
                    mask0 = mask0 and 1.inv()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, which means "payees" was read and no default is
        // needed.
        return if (mask0 == -2) {
            PayeeInfoResponse(
                payees = payees as List<PayeeInfo>
            )
        } else {
            val localConstructor: Constructor<PayeeInfoResponse> = this.constructorRef ?:
                PayeeInfoResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing mask and null marker fill the slots of the Kotlin default-argument
            // constructor. For {} the mask stays -1, so the default for payees is used.
            localConstructor.newInstance(
                payees,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: PayeeInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payees")
        payeesAdapter.toJson(writer, value_.payees)
        writer.endObject()
    }

    /**
     * Capacity 39 is exactly the 21 + 17 + 1 characters of the text built below.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PayeeInfoResponse").append(')')
    }
}
