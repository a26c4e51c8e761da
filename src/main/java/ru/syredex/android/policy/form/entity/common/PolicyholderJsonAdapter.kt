/*
 * Reads and writes a Policyholder as a flat JSON object, field by field. The constructor asks
 * Moshi once for a string adapter and a RegistrationAddress adapter, and every later call reuses
 * both. fromJson matches each key to its index in options, keeps the values in locals and then
 * builds the object. toJson writes the same nine keys in the same order. The key secondName maps
 * to patronymic in both directions.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyholderJsonAdapter(moshi: Moshi) : JsonAdapter<Policyholder>() {
    /**
     * Each name's position is its branch number in fromJson's when, so reordering or inserting a
     * name without renumbering the branches would put values into the wrong fields.
     */
    private val options = JsonReader.Options.of("birthDate",
            "firstName",
            "lastName",
            "passportIssueDate",
            "passportIssueOrganization",
            "passportNumber",
            "passportUnitCode",
            "registrationAddress",
            "secondName")

    /**
     * One adapter serves all eight string fields, and a JSON null simply leaves that field null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "birthDate")

    private val registrationAddressAdapter: JsonAdapter<RegistrationAddress> =
            moshi.adapter(RegistrationAddress::class.java, emptySet(), "registrationAddress")

    /**
     * The capacity 34 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
     * 12 for Policyholder and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("Policyholder").append(')')
    }

    /**
     * Keys may arrive in any order. A repeated key overwrites the earlier value, and a missing
     * string key leaves its field null.
     */
    override fun fromJson(reader: JsonReader): Policyholder {
        var birthDate: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var passportIssueDate: String? = null
        var passportIssueOrganization: String? = null
        var passportNumber: String? = null
        var passportUnitCode: String? = null
        var registrationAddress: RegistrationAddress? = null
        var secondName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> birthDate = stringAdapter.fromJson(reader)
                1 -> firstName = stringAdapter.fromJson(reader)
                2 -> lastName = stringAdapter.fromJson(reader)
                3 -> passportIssueDate = stringAdapter.fromJson(reader)
                4 -> passportIssueOrganization = stringAdapter.fromJson(reader)
                5 -> passportNumber = stringAdapter.fromJson(reader)
                6 -> passportUnitCode = stringAdapter.fromJson(reader)
                // An explicit JSON null for registrationAddress fails here and names the key. An
                // absent key is only caught when the result is built after the loop.
                7 -> registrationAddress =
                        registrationAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registrationAddress", "registrationAddress", reader)
                8 -> secondName = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so the name and
                    // then its value must both be skipped before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Policyholder(
                birthDate = birthDate,
                firstName = firstName,
                lastName = lastName,
                passportIssueDate = passportIssueDate,
                passportIssueOrganization = passportIssueOrganization,
                passportNumber = passportNumber,
                passportUnitCode = passportUnitCode,
                registrationAddress = registrationAddress ?: throw Util.missingProperty("registrationAddress", "registrationAddress", reader),
                patronymic = secondName
        )
    }

    /**
     * All nine keys are written every time, with null strings passed to the string adapter. A null
     * Policyholder is rejected unless this adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: Policyholder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("birthDate")
        stringAdapter.toJson(writer, value_.birthDate)
        writer.name("firstName")
        stringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        stringAdapter.toJson(writer, value_.lastName)
        writer.name("passportIssueDate")
        stringAdapter.toJson(writer, value_.passportIssueDate)
        writer.name("passportIssueOrganization")
        stringAdapter.toJson(writer, value_.passportIssueOrganization)
        writer.name("passportNumber")
        stringAdapter.toJson(writer, value_.passportNumber)
        writer.name("passportUnitCode")
        stringAdapter.toJson(writer, value_.passportUnitCode)
        writer.name("registrationAddress")
        registrationAddressAdapter.toJson(writer, value_.registrationAddress)
        writer.name("secondName")
        stringAdapter.toJson(writer, value_.patronymic)
        writer.endObject()
    }
}
