/*
 * Reads and writes AuthResponse as a JSON object with keys userId and salt. fromJson walks the
 * object once, matches each key against the precomputed options and hands each value to the shared
 * Int or String adapter from Moshi. It checks for absent keys only after the object ends. toJson
 * writes both keys in a fixed order and rejects a null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AuthResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AuthResponse>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AuthResponse").append(')') 
  }

  /**
   * The order of names here fixes the numbers matched in fromJson: 0 is userId and 1 is salt.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId", 
      "salt")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "salt")

  public override fun fromJson(reader: JsonReader): AuthResponse {
    var id: Int? = null
    var salt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either key throws at once, while an absent key throws only after
        // endObject.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "userId", reader)
        1 -> salt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("salt", "salt",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AuthResponse(
        id = id ?: throw Util.missingProperty("id", "userId", reader),
        salt = salt ?: throw Util.missingProperty("salt", "salt", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: AuthResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    intAdapter.toJson(writer, value.id)
    writer.name("salt")
    stringAdapter.toJson(writer, value.salt)
    writer.endObject()
  }
}
