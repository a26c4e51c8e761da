/*
 * Reads and writes Dl as a JSON object with eight keys. The number property travels under the key
 * driverLicense, and isFinesLoaded is never read or written. Three adapters from the Moshi
 * instance serve the fields: one for longs, one for the number string, and one qualified by
 * NullToEmptyString that the five name and date fields share. fromJson gathers each value into a
 * nullable local and constructs Dl after the closing brace; a local that is still null there means
 * its key was absent.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString

public class DlJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Dl>() {
  /**
   * The positions in this list are the indexes selectName returns and the when branches below
   * match on, so reordering one requires reordering the other.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "driverLicense", "issueDate",
      "experienceStartDate", "name", "surname", "patronymic", "profileDocumentId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  private val nullToEmptyStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      setOf(NullToEmptyString()), "issueDate")

  /**
   * The capacity of 24 equals the string's length: 21 prefix characters, 2 for the class name and
   * 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(24) {
      append("GeneratedJsonAdapter(").append("Dl").append(')') }

  public override fun fromJson(reader: JsonReader): Dl {
    var id: Long? = null
    var number: String? = null
    var issueDate: String? = null
    var experienceStartDate: String? = null
    var name: String? = null
    var surname: String? = null
    var patronymic: String? = null
    var profileDocumentId: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys, including an isFinesLoaded key if one is present, return -1 and are skipped
      // together with their values.
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "driverLicense", reader)
        // If the qualified adapter still returns null, the read fails with an unexpected-null
        // error that names both the property and the JSON key.
        2 -> issueDate = nullToEmptyStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("issueDate", "issueDate", reader)
        3 -> experienceStartDate = nullToEmptyStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("experienceStartDate", "experienceStartDate", reader)
        4 -> name = nullToEmptyStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("name", "name", reader)
        5 -> surname = nullToEmptyStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("surname", "surname", reader)
        6 -> patronymic = nullToEmptyStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("patronymic", "patronymic", reader)
        7 -> profileDocumentId = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id and driverLicense are required. Absent optional keys fall back to the same defaults
    // Dl declares, and isFinesLoaded keeps its default of false.
    return Dl(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        number = number ?: throw Util.missingProperty("number", "driverLicense", reader),
        issueDate = issueDate ?: "",
        experienceStartDate = experienceStartDate ?: "",
        name = name ?: "",
        surname = surname ?: "",
        patronymic = patronymic ?: "",
        profileDocumentId = profileDocumentId ?: 0L,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Dl?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("driverLicense")
    stringAdapter.toJson(writer, value_.number)
    writer.name("issueDate")
    nullToEmptyStringAdapter.toJson(writer, value_.issueDate)
    writer.name("experienceStartDate")
    nullToEmptyStringAdapter.toJson(writer, value_.experienceStartDate)
    writer.name("name")
    nullToEmptyStringAdapter.toJson(writer, value_.name)
    writer.name("surname")
    nullToEmptyStringAdapter.toJson(writer, value_.surname)
    writer.name("patronymic")
    nullToEmptyStringAdapter.toJson(writer, value_.patronymic)
    writer.name("profileDocumentId")
    longAdapter.toJson(writer, value_.profileDocumentId)
    writer.endObject()
  }
}
