/*
 * Converts AutoOwner to and from a JSON object, field by field. Reading matches each key against a
 * fixed option table and passes its value to a shared String adapter or to the RegistrationAddress
 * adapter. It keeps the values in locals and builds the data class once the object closes. Writing
 * emits all nine keys in table order. Both nested adapters are taken from the Moshi instance at
 * construction, so that instance must be able to supply one for RegistrationAddress.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class AutoOwnerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoOwner>() {
  /**
   * selectName returns the position of the matched key in this list, and the when branches in
   * fromJson use those positions as indices 0 to 8, so the two must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "birthDate", "firstName", "lastName", "passportIssueDate", "passportIssueOrganization",
      "passportNumber", "passportUnitCode", "registrationAddress", "secondName")

  /**
   * One adapter serves all eight nullable String fields, although it is requested under the first
   * field's name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "birthDate")

  private val registrationAddressAdapter: JsonAdapter<RegistrationAddress> =
      moshi.adapter(RegistrationAddress::class.java, emptySet(), "registrationAddress")

  override fun fromJson(reader: JsonReader): AutoOwner? {
    reader.beginObject()

    var birthDate: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var passportIssueDate: String? = null
    var passportIssueOrganization: String? = null
    var passportNumber: String? = null
    var passportUnitCode: String? = null
    // Kept nullable while reading so that a missing key can be detected after the loop. A repeated
    // key simply overwrites the earlier value.
    var registrationAddress: RegistrationAddress? = null
    var patronymic: String? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> birthDate = nullableStringAdapter.fromJson(reader)
        1 -> firstName = nullableStringAdapter.fromJson(reader)
        2 -> lastName = nullableStringAdapter.fromJson(reader)
        3 -> passportIssueDate = nullableStringAdapter.fromJson(reader)
        4 -> passportIssueOrganization = nullableStringAdapter.fromJson(reader)
        5 -> passportNumber = nullableStringAdapter.fromJson(reader)
        6 -> passportUnitCode = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null is rejected here at once, while an absent key is caught only after
        // endObject.
        7 -> registrationAddress =
            registrationAddressAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "registrationAddress", "registrationAddress", reader)
        8 -> patronymic = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are dropped together with their whole value, nested objects included, so
          // extra fields don't make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoOwner(birthDate = birthDate, firstName = firstName, lastName = lastName,
        passportIssueDate = passportIssueDate,
        passportIssueOrganization = passportIssueOrganization, passportNumber = passportNumber,
        passportUnitCode = passportUnitCode,
        registrationAddress = registrationAddress ?: throw Util.missingProperty(
            "registrationAddress", "registrationAddress", reader), patronymic = patronymic)
  }

  override fun toJson(writer: JsonWriter, value: AutoOwner?) {
    // This adapter rejects a null value itself and leaves null handling to a nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birthDate")
    nullableStringAdapter.toJson(writer, value.birthDate)
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("passportIssueDate")
    nullableStringAdapter.toJson(writer, value.passportIssueDate)
    writer.name("passportIssueOrganization")
    nullableStringAdapter.toJson(writer, value.passportIssueOrganization)
    writer.name("passportNumber")
    nullableStringAdapter.toJson(writer, value.passportNumber)
    writer.name("passportUnitCode")
    nullableStringAdapter.toJson(writer, value.passportUnitCode)
    writer.name("registrationAddress")
    registrationAddressAdapter.toJson(writer, value.registrationAddress)
    // The patronymic is written back under secondName, matching the key read at index 8.
    writer.name("secondName")
    nullableStringAdapter.toJson(writer, value.patronymic)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 31 equals the result's length: 21 characters of prefix, 9 for AutoOwner and 1 for
    // the closing parenthesis.
    return buildString(31) {
      append("GeneratedJsonAdapter(").append("AutoOwner").append(')')
    }
  }
}
