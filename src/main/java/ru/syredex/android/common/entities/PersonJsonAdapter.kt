/*
 * Reads and writes a Person as a JSON object with three required string fields, "name", "surname"
 * and "patronymic", passing each value through one string adapter taken from the Moshi instance.
 * Reading skips unknown keys, and writing emits all three keys in that order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class PersonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Person>() {
  /**
   * The order here fixes the indices selectName returns: 0 for name, 1 for surname, 2 for
   * patronymic, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "surname",
      "patronymic")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * If a key appears twice, the last value wins. An explicit JSON null fails at once with
   * unexpectedNull, while a key that never appears fails only after endObject, with
   * missingProperty.
   */
  public override fun fromJson(reader: JsonReader): Person {
    var name: String? = null
    var surname: String? = null
    var patronymic: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("name", "name", reader)
        1 -> surname = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("surname", "surname", reader)
        2 -> patronymic = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("patronymic", "patronymic", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Person(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
        patronymic = patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Person?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("surname")
    stringAdapter.toJson(writer, value_.surname)
    writer.name("patronymic")
    stringAdapter.toJson(writer, value_.patronymic)
    writer.endObject()
  }

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Person").append(')')
  }
}
