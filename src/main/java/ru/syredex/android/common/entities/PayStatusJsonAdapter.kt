/*
 * Reads and writes PayStatus as JSON, in the shape that Moshi's code generator produces. fromJson
 * collects each known key into a nullable local, decoding it with delegate adapters fetched once
 * at construction. It then checks the two required properties and calls the constructor directly,
 * since PayStatus declares no defaults. toJson always emits all five keys and writes JSON null for
 * absent optional values.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class PayStatusJsonAdapter(moshi: Moshi) : JsonAdapter<PayStatus>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "position",
            "status",
            "isDiscountPayment",
            "date",
            "text"
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "position")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "status")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isDiscountPayment")
    /**
     * Shared by date and text, and both of them accept null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "date")

    override fun toString(): String {
        return "GeneratedJsonAdapter(PayStatus)"
    }
    override fun fromJson(reader: JsonReader): PayStatus {
        // Locals start as null so that an absent key can be told apart from one that was read.
        var position: Int? = null
        var status: Boolean? = null
        var isDiscountPayment: Boolean? = null
        var date: String? = null
        var text: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for position or status throws here. An absent key
                    // fails further down with a missing-property error instead.
                    position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
                1 -> {
                    status =
                            booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                }
                2 -> {
                    // isDiscountPayment, date and text stay null both when the key is absent and
                    // when it is given as JSON null.
                    isDiscountPayment = nullableBooleanAdapter.fromJson(reader)
                }
                3 -> {
                    date = stringAdapter.fromJson(reader)
                }
                4 -> {
                    text = stringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Keys that are not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"position":2,"status":true} yields PayStatus(2, true, null, null, null), while
        // dropping "status" makes this line throw.
        return PayStatus(position ?: throw Util.missingProperty("position", "position", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                isDiscountPayment, date, text)
    }

    override fun toJson(writer: JsonWriter, value: PayStatus?) {
        // Rejects a null PayStatus; wrap the adapter with nullSafe to write a JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value!!.position)
        writer.name("status")
        booleanAdapter.toJson(writer, value!!.status)
        writer.name("isDiscountPayment")
        nullableBooleanAdapter.toJson(writer, value!!.isDiscountPayment)
        writer.name("date")
        stringAdapter.toJson(writer, value!!.date)
        writer.name("text")
        stringAdapter.toJson(writer, value!!.text)
        writer.endObject()
    }
}
