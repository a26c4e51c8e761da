/*
 * Converts JSON strings to BigDecimal and back with toString. toBigDecimal throws on text that is
 * not a number.
 */
package ru.syredex.android.common.serializers

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal

object BigDecimalAdapter {
  
  @FromJson
  fun fromJson(string: String): BigDecimal {
    return string.toBigDecimal()
  }
  
  @ToJson
  fun toJson(value: BigDecimal): String {
    return value.toString()
  }
}
