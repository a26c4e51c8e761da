/*
 * Reads a loosely typed boolean. True and false tokens are taken as they are, the number 1 or the
 * string "1" gives true, and any other number or string (such as "true") gives false. Null and
 * nested values are skipped and read as false.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class AnyBooleanAdapter {

  @FromJson
  @AnyBoolean
  fun fromJson(
    reader: JsonReader
  ): Boolean {
    return when (reader.peek()) {
      JsonReader.Token.BOOLEAN -> reader.nextBoolean()
      JsonReader.Token.NUMBER -> reader.nextInt() == 1
      JsonReader.Token.STRING -> reader.nextString() == "1"
      else -> {
        reader.skipValue()
        false
      }
    }
  }
  
  @ToJson
  fun toJson(
    @AnyBoolean value: Boolean
  ): Boolean {
    return value
  }
}
