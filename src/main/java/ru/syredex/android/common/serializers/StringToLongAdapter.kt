/*
 * Reads a Long from a JSON string, so "42" gives 42. Unparseable text such as "4x", a bare number
 * 42 or null all give 0. Writing emits the number as a string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class StringToLongAdapter {

  @FromJson
  @StringToLong
  fun fromJson(
    reader: JsonReader
  ): Long {
    return when (reader.peek()) {
      JsonReader.Token.STRING -> reader.nextString().toLongOrNull()
      else -> {
        reader.skipValue()
        null
      }
    } ?: 0L
  }

  @ToJson
  fun toJson(
    @StringToLong value: Long
  ): String? {
    return value.toString()
  }
}
