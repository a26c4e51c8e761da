/*
 * Reads a loosely typed string. Booleans become "true" or "false", numbers are read as Long and
 * printed, and strings pass through. Null, arrays and objects are skipped and give "". Writing
 * returns the string unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyStringAdapter {

  @FromJson
  @AnyString
  fun fromJson(
    reader: JsonReader
  ): String {
    return when (reader.peek()) {
      JsonReader.Token.BOOLEAN -> reader.nextBoolean().toString()
      JsonReader.Token.NUMBER -> reader.nextLong().toString()
      JsonReader.Token.STRING -> reader.nextString()
      else -> {
        reader.skipValue()
        ""
      }
    }
  }

  @ToJson
  fun toJson(
    @AnyString value: String
  ): String {
    return value
  }
}
