/*
 * Reads a Long where only numeric tokens count. Null, strings such as "5" and any other token are
 * skipped and read as 0. Writing returns the number unchanged.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class NullToLongAdapter {
  
  @FromJson
  @NullToLong
  fun fromJson(
    reader: JsonReader
  ): Long {
    return when (reader.peek()) {
      JsonReader.Token.NUMBER -> reader.nextLong()
      else -> {
        reader.skipValue()
        0L
      }
    }
  }
  
  @ToJson
  fun toJson(
    @NullToLong value: Long
  ): Long {
    return value
  }
}
