/*
 * Converts Inn to and from JSON with Moshi. fromJson records in a bitmask which defaulted
 * properties it saw. It then either calls the Kotlin constructor directly or, when some were
 * absent, reflectively calls the synthetic defaults constructor so that Inn's own defaults fill
 * the gaps. id and inn are required and must not be null, and the name parts go through the
 * NullToEmptyString-qualified adapter. toJson writes all seven keys, taking innName from series.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.serializers.NullToEmptyString
import java.lang.reflect.Constructor

public class InnJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Inn>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inn", "name", "surname",
      "patronymic", "profileDocumentId", "innName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "number")

  /**
   * Carries the NullToEmptyString qualifier so Moshi picks the adapter registered for it; if that
   * adapter still yields null, fromJson fails.
   */
  private val stringAtNullToEmptyStringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, setOf(NullToEmptyString()), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "displayName")

  @Volatile
  private var constructorRef: Constructor<Inn>? = null

  @Suppress("DEPRECATION")
  public override fun toString(): String = buildString(25) {
      append("GeneratedJsonAdapter(").append("Inn").append(')') }

  override fun fromJson(reader: JsonReader): Inn {
    // Starts as all ones, and each defaulted property clears its own bit, from bit 2 for name to
    // bit 6 for displayName, matching its parameter position. A bit still set tells the synthetic
    // constructor to use that parameter's default.
    var mask0 = -1
    var id: Long? = null
    var number: String? = null
    // Pre-filled with the defaults so the direct-constructor path can use them as they are.
    var name: String? = ""
    var surname: String? = ""
    var patronymic: String? = ""
    var profileDocumentId: Long? = 0L
    var displayName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for id is an error here, whereas an absent id is reported later as a
          // missing property.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "inn",
              reader)
        }
        2 -> {
          name = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          surname = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("surname", "surname", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          patronymic = stringAtNullToEmptyStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("patronymic", "patronymic", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          profileDocumentId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          displayName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 2 through 6 cleared, meaning all five defaulted keys were
    // present. For example, JSON with only id, inn and name leaves mask0 at 0xfffffffb and takes
    // the reflective path.
    if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Inn(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          number = number ?: throw Util.missingProperty("number", "inn", reader),
          name = name!!,
          surname = surname!!,
          patronymic = patronymic!!,
          profileDocumentId = profileDocumentId!!,
          displayName = displayName
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        Inn::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The mask follows the seven values. With a mask of 0xfffffffb the constructor keeps the
    // parsed name and substitutes an empty surname and patronymic, 0 for profileDocumentId and
    // null for displayName.
    val result = localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        number ?: throw Util.missingProperty("number", "inn", reader),
        name,
        surname,
        patronymic,
        profileDocumentId,
        displayName,
        mask0,
        /* DefaultConstructorMarker */ null
    )
    return result
  }

  override fun toJson(writer: JsonWriter, value: Inn?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("inn")
    stringAdapter.toJson(writer, value.number)
    writer.name("name")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.name)
    writer.name("surname")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.surname)
    writer.name("patronymic")
    stringAtNullToEmptyStringAdapter.toJson(writer, value.patronymic)
    writer.name("profileDocumentId")
    longAdapter.toJson(writer, value.profileDocumentId)
    writer.name("innName")
    // series returns displayName, so the innName key reads back into the same property in
    // fromJson.
    nullableStringAdapter.toJson(writer, value.series)
    writer.endObject()
  }
}
