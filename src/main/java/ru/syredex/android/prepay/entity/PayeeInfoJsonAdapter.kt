/*
 * Converts PayeeInfo to and from a JSON object with fourteen keys, using three shared adapters. A
 * primitive Long adapter handles id, one String adapter handles the eleven text fields, and a
 * boxed Long adapter handles taxId and fineId. Writing emits every key in declaration order.
 * Reading collects each known key into a local, skips unknown keys, then calls the constructor
 * once. id is the only required value, and a missing id and a null id raise different errors.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PayeeInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PayeeInfo>() {

    /**
     * Each key's position in this list is the index selectName returns, matched by the when
     * branches below: id is 0 through kbk at 13.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "payee", "inn", "kpp",
            "account", "bank", "bik", "okato", "oktmo", "phone", "taxId", "fineId", "kbk")
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")
    /**
     * Looked up under the name property but reused for all eleven nullable string fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The boxed Long type lets taxId and fineId hold null, unlike idAdapter's primitive type; both
     * fields share this adapter.
     */
    private val taxIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "taxId")

    override fun toJson(writer: JsonWriter, value: PayeeInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("payee")
        stringAdapter.toJson(writer, value.payee)
        writer.name("inn")
        stringAdapter.toJson(writer, value.inn)
        writer.name("kpp")
        stringAdapter.toJson(writer, value.kpp)
        writer.name("account")
        stringAdapter.toJson(writer, value.account)
        writer.name("bank")
        stringAdapter.toJson(writer, value.bank)
        writer.name("bik")
        stringAdapter.toJson(writer, value.bik)
        writer.name("okato")
        stringAdapter.toJson(writer, value.okato)
        writer.name("oktmo")
        stringAdapter.toJson(writer, value.oktmo)
        writer.name("phone")
        stringAdapter.toJson(writer, value.phone)
        writer.name("taxId")
        taxIdAdapter.toJson(writer, value.taxId)
        writer.name("fineId")
        taxIdAdapter.toJson(writer, value.fineId)
        writer.name("kbk")
        stringAdapter.toJson(writer, value.kbk)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PayeeInfo {
        reader.beginObject()
        // Starts null rather than with a default, so after the loop null can only mean the id key
        // never appeared.
        var idValue: Long? = null
        var nameValue: String? = null
        var payeeValue: String? = null
        var innValue: String? = null
        var kppValue: String? = null
        var accountValue: String? = null
        var bankValue: String? = null
        var bikValue: String? = null
        var okatoValue: String? = null
        var oktmoValue: String? = null
        var phoneValue: String? = null
        var taxIdValue: Long? = null
        var fineIdValue: Long? = null
        var kbkValue: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null id fails here via unexpectedNull, apart from the
                    // missing-key check at the end.
                    idValue = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    nameValue = stringAdapter.fromJson(reader)
                }
                2 -> {
                    payeeValue = stringAdapter.fromJson(reader)
                }
                3 -> {
                    innValue = stringAdapter.fromJson(reader)
                }
                4 -> {
                    kppValue = stringAdapter.fromJson(reader)
                }
                5 -> {
                    accountValue = stringAdapter.fromJson(reader)
                }
                6 -> {
                    bankValue = stringAdapter.fromJson(reader)
                }
                7 -> {
                    bikValue = stringAdapter.fromJson(reader)
                }
                8 -> {
                    okatoValue = stringAdapter.fromJson(reader)
                }
                9 -> {
                    oktmoValue = stringAdapter.fromJson(reader)
                }
                10 -> {
                    phoneValue = stringAdapter.fromJson(reader)
                }
                11 -> {
                    // No null check here, so taxId and fineId accept an explicit JSON null.
                    taxIdValue = taxIdAdapter.fromJson(reader)
                }
                12 -> {
                    fineIdValue = taxIdAdapter.fromJson(reader)
                }
                13 -> {
                    kbkValue = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Checked after endObject, so the whole object is consumed first. Example: an object
        // holding only a name reaches here with idValue null and throws the missingProperty error.
        return PayeeInfo(
                idValue ?: throw Util.missingProperty("id", "id", reader),
                nameValue,
                payeeValue,
                innValue,
                kppValue,
                accountValue,
                bankValue,
                bikValue,
                okatoValue,
                oktmoValue,
                phoneValue,
                taxIdValue,
                fineIdValue,
                kbkValue)
    }

    /**
     * Capacity 31 is the exact length: 21 for the prefix, 9 for PayeeInfo and 1 for the
     * parenthesis.
     */
    override fun toString(): String {
        return StringBuilder(31).append("GeneratedJsonAdapter(")
                .append("PayeeInfo")
                .append(')')
                .toString()
    }
}
