/*
 * Converts date strings to epoch milliseconds and back, with one reader and one writer each for
 * Long and Long?, both built on parseDate. Unreadable values do not fail deserialization. They are
 * printed and read as null, or as 0 for the non-null type.
 */
package ru.syredex.android.common.serializers

import android.annotation.SuppressLint
import app.inject.print
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeAdapter {

  private fun parseDate(jsonReader: JsonReader): Long? {
    var result: Long? = null
    if (jsonReader.peek() == JsonReader.Token.NULL) {
      result = jsonReader.nextNull<Long>()
    } else {
      try {
        val dateTime = jsonReader.nextString()
        // The format is chosen by length: 10 characters means a date only and 19 means date and
        // time. An empty string gives null, and any other length throws an IOException that the
        // catch turns into null.
        @SuppressLint("SimpleDateFormat")
        val formatter: DateFormat? = when (dateTime.length) {
          0 -> {
            null
          }
          10 -> {
            SimpleDateFormat("yyyy-MM-dd", Locale("RU"))
          }
          19 -> {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("RU"))
          }
          else -> {
            throw IOException()
          }
        }
        formatter?.let {
          result = it.parse(dateTime)?.time
        }
      } catch (ex: Exception) {
        ex.print()
      }
    }
    
    return result
  }

  @FromJson
  @DateTime
  fun fromJson(
    reader: JsonReader
  ): Long {
    // In this non-null variant, a missing or unparseable value becomes 0.
    return parseDate(reader) ?: 0
  }

  @FromJson
  @DateTime
  fun fromJsonNullable(
    reader: JsonReader
  ): Long? {
    return parseDate(reader)
  }

  @ToJson
  fun toJson(
    @DateTime value: Long
  ): String? {
    // No time zone is set, so SimpleDateFormat formats in the device's default zone.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("RU")).format(Date(value))
  }

  @ToJson
  fun toJsonNullable(
    @DateTime value: Long?
  ): String? {
    return value?.let { toJson(it) }
  }
  
  companion object {
  }
}
