/*
 * Converts AutoPayment to and from JSON, getting one Moshi adapter per property from the Moshi
 * instance it is given. fromJson accepts the names in any order and skips unknown ones. It rejects
 * an explicit null or a missing value for id, status, sts and conditions. A bitmask records
 * whether "card" appeared: if so the plain constructor is used; if not, a reflected constructor
 * that takes the mask fills in card's default. toJson always writes all five names in a fixed
 * order.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AutoPaymentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AutoPayment>() {
    /**
     * Indices 0 to 4 here are the branch numbers in fromJson, so the two lists must stay in the
     * same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "status", "sts",
            "conditions", "card")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "id")

    private val statusAdapter: JsonAdapter<AutoPayment.AutoPaymentStatus> =
            moshi.adapter(AutoPayment.AutoPaymentStatus::class.java, emptySet(), "status")

    private val stsInfoAdapter: JsonAdapter<AutoPayment.StsInfo> =
            moshi.adapter(AutoPayment.StsInfo::class.java, emptySet(), "stsInfo")

    private val conditionsAdapter: JsonAdapter<AutoPayment.Conditions> =
            moshi.adapter(AutoPayment.Conditions::class.java, emptySet(), "conditions")

    /**
     * Nullable, so an explicit "card": null is accepted and kept as null.
     */
    private val cardAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "card")

    /**
     * Cached after the first reflective lookup; being volatile, other threads see the stored
     * reference. Two threads racing here at worst look it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<AutoPayment>? = null

    override fun fromJson(reader: JsonReader): AutoPayment {
        var id: Long? = null
        var status: AutoPayment.AutoPaymentStatus? = null
        var stsInfo: AutoPayment.StsInfo? = null
        var conditions: AutoPayment.Conditions? = null
        var card: String? = null
        // All bits set means "use the default" for every defaultable parameter; bit 0x10 (1 shl 4)
        // belongs to card, the fifth parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; an absent key fails later
                // with missingProperty.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                2 -> stsInfo = stsInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stsInfo",
                        "sts", reader)
                3 -> conditions = conditionsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("conditions", "conditions", reader)
                // Clears card's bit: -1 and 0x10.inv() leaves 0xFFFFFFEF, which is exactly
                // 0x10.inv().
                4 -> {
                    card = cardAdapter.fromJson(reader)
                    // Card was present, so its default value is not needed
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when card was seen, so the ordinary constructor is used with whatever card
        // held, null included.
        if (mask0 == 0x00000010.inv()) {
            return AutoPayment(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                stsInfo = stsInfo ?: throw Util.missingProperty("stsInfo", "sts", reader),
                conditions = conditions ?: throw Util.missingProperty("conditions", "conditions",
                        reader),
                card = card
            )
        }
        // Card is missing: use the synthetic constructor that applies the default value
        val localConstructor = constructorRef
        val constructor: Constructor<AutoPayment> = if (localConstructor == null) {
            // The constructor takes the five properties plus an Int mask and a marker parameter;
            // id is looked up as a primitive long.
            AutoPayment::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                    AutoPayment.AutoPaymentStatus::class.java,
                    AutoPayment.StsInfo::class.java,
                    AutoPayment.Conditions::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        } else localConstructor
        // Here mask0 is still -1, so the constructor ignores the null card passed in and applies
        // the declared default "".
        return constructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            stsInfo ?: throw Util.missingProperty("stsInfo", "sts", reader),
            conditions ?: throw Util.missingProperty("conditions", "conditions", reader),
            card,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AutoPayment?) {
        if (value_ == null) {
            // Callers needing a null AutoPayment must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("sts")
        stsInfoAdapter.toJson(writer, value_.stsInfo)
        writer.name("conditions")
        conditionsAdapter.toJson(writer, value_.conditions)
        writer.name("card")
        cardAdapter.toJson(writer, value_.card)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(33)
        .append("GeneratedJsonAdapter(").append("AutoPayment").append(')')
        .toString()
}
