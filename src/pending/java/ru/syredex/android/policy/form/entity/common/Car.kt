/*
 * Describes a user's saved vehicle with its registration documents, model and plate, mapped to
 * JSON through CarJsonAdapter, and gives a short display label through toString.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Car(
  @Json(name = "id") val id: Int,
  @Json(name = "bodyNumber") val bodyNumber: String?,
  @Json(name = "carModification") val carModification: CarModification,
  @Json(name = "diagnosticCard") val diagnosticCard: DiagnosticCard,
  @Json(name = "epts") val epts: Epts,
  @Json(name = "noVin") val noVin: Boolean?,
  @Json(name = "productionYear") val productionYear: Int?,
  @Json(name = "pts") val pts: Pts,
  @Json(name = "sts") val sts: Sts,
  @Json(name = "userId") val userId: Int,
  @Json(name = "vehiclePlate") val vehiclePlate: String,
  @Json(name = "vin") val vin: String?,
  @Json(name = "isLeftHandDrive")
  val isLeftHandDrive: Boolean?
) {

  /**
   * Replaces the data-class listing of every property. For example, brand B, model M and plate P
   * yield "B M, P".
   */
  override fun toString(): String {
    return "${carModification.brand} ${carModification.model}, $vehiclePlate"
  }
}
