/*
 * Parses a string holding longitude, then latitude, separated by whitespace, into a LatLng, and
 * writes it back in the same order. Null, empty, "null" or malformed input reads as null, and so
 * does a value where either coordinate is exactly 0.0.
 */
package ru.syredex.android.common.serializers

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

class CoordinatesAdapter {

  @FromJson
  @Coordinates
  fun fromJson(
    reader: JsonReader
  ): LatLng? {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull<LatLng>()
    }
    return try {
      reader.nextString().let { str ->
        if (str.length > 0 && str != "null") {
          str.split("\\s+".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()
            .let {
              // Longitude comes first in the text, so "37.6 55.7" gives LatLng(55.7, 37.6). Fewer
              // than two parts throws, and the catch below turns that into null.
              LatLng(it[1].toDouble(), it[0].toDouble())
            }
            .takeIf { it.latitude != 0.0 && it.longitude != 0.0 }
        } else {
          null
        }
      }
    } catch (ex: Exception) {
      ex.printStackTrace()
      null
    }
  }

  @ToJson
  fun toJson(
    @Coordinates value: LatLng?
  ): String? {
    // A null value is written as "" rather than as JSON null.
    return value?.let { "${it.longitude} ${it.latitude}" } ?: ""
  }
}
