/*
 * Reads a string field with JSON null mapped to "". Writing returns the value unchanged, so a null
 * that was read comes back out as an empty string.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToEmptyStringAdapter {

  @FromJson
  @NullToEmptyString
  fun fromJson(reader: JsonReader): String? {
    return if (reader.peek() == JsonReader.Token.NULL) {
      reader.nextNull()
    } else {
      reader.nextString()
    } ?: ""
  }

  @ToJson
  fun toJson(
    @NullToEmptyString value: String
  ): String? {
    return value
  }
}
