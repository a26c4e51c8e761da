/*
 * Converts AmountInfo to and from a JSON object with four Long keys: id, amount, amountToPay and
 * discountAmount. Writing emits every key in a fixed order. Reading walks the object key by key
 * and records in a bit mask which keys were seen. If all four arrived, it calls the plain
 * constructor. Otherwise it calls the Kotlin defaults constructor, which it finds by reflection
 * once and then keeps in constructorRef for later calls.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AmountInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AmountInfo>() {

    /**
     * Key order fixes the indexes that selectName returns below: id is 0, amount 1, amountToPay 2
     * and discountAmount 3. Reordering the keys means changing the when branches and mask bits to
     * match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "amountToPay", "discountAmount")
    /**
     * One adapter serves all four fields, since each is written and read as a primitive Long.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    @Volatile
    private var constructorRef: Constructor<AmountInfo>? = null

    override fun toJson(writer: JsonWriter, value: AmountInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("amount")
        idAdapter.toJson(writer, value.amount)
        writer.name("amountToPay")
        idAdapter.toJson(writer, value.amountToPay)
        writer.name("discountAmount")
        idAdapter.toJson(writer, value.discountAmount)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): AmountInfo {
        reader.beginObject()
        // Starts with every bit set, and reading key i clears bit i. A bit still set marks a
        // missing key and tells the defaults constructor to use that parameter's default. The 0L
        // starting values only fill those slots.
        var mask = -1
        var idValue: Long? = 0L
        var amountValue: Long? = 0L
        var amountToPayValue: Long? = 0L
        var discountAmountValue: Long? = 0L
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a key that is present is rejected here rather than replaced
                    // by a default.
                    idValue = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    amountValue = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)

                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    amountToPayValue = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountToPay", "amountToPay", reader)

                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    discountAmountValue = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "discountAmount", "discountAmount", reader)

                    mask = mask and 0xFFFFFFF7.toInt()
                }
            }
        }
        reader.endObject()
        // True only when bits 0 to 3 are all cleared. Example: an object with just id and amount
        // leaves mask at 0xFFFFFFFC, so the else path runs and amountToPay and discountAmount take
        // their defaults.
        if (mask == 0xFFFFFFF0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AmountInfo(
                    idValue!!,
                    amountValue!!,
                    amountToPayValue!!,
                    discountAmountValue!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    AmountInfo::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The trailing null fills the marker parameter that sets the defaults constructor's
            // signature apart.
            return localConstructor.newInstance(
                    idValue,
                    amountValue,
                    amountToPayValue,
                    discountAmountValue,
                    mask,
                    null)
        }
    }

    override fun toString(): String {
        // Capacity 32 is the exact length: 21 for the prefix, 10 for AmountInfo and 1 for the
        // parenthesis.
        return StringBuilder(32).append("GeneratedJsonAdapter(")
                .append("AmountInfo")
                .append(')')
                .toString()
    }
}
