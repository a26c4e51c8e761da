/*
 * Holds the list of AutoPayment entries returned under the JSON key configurations.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPaymentsGetResponse(

  @Json(name = "configurations")
  val configurations: List<AutoPayment>
)
