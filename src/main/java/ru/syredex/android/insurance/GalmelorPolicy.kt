/*
 * Holds one insurance policy as read from JSON through Moshi. Four fields are required strings and
 * the rest may be null. toEntity converts it to the storage model OsagoPolicyEntity.
 */
package ru.syredex.android.insurance

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import policy.model.OsagoPolicy2 as OsagoPolicyEntity
import app.inject.DateUtils

@JsonClass(generateAdapter = true)
data class GalmelorPolicy(

    @Json(name = "vehiclePlate") val vehiclePlate: String,

    @Json(name = "series") val series: String,

    @Json(name = "number") val number: String,

    @Json(name = "source") val source: String,

    @Json(name = "rsaId") val rsaId: Long?,

    @Json(name = "offerId") val offerId: Long?,

    @Json(name = "status") val status: String?,

    @Json(name = "startDate") val startDate: String?,

    @Json(name = "expirationDate") val expirationDate: String?,

    @Json(name = "companyId") val companyId: Long?,

    @Json(name = "companyName") val companyName: String?,

    @Json(name = "companyLogo") val companyLogo: String?,

    @Json(name = "downloadUrl") val downloadUrl: String?,

    @Json(name = "previewUrl") val previewUrl: String?

) {

    /**
     * Both date strings are parsed with the pattern yyyy-MM-dd and stored as epoch milliseconds; a
     * null parse result becomes a null date. The caller's id becomes vehicleId, rsaId becomes
     * policyId, and vehiclePlate, offerId and companyId are not carried over.
     */
    fun toEntity(id: Long): OsagoPolicyEntity {
        val startDateMillis = DateUtils.parseDate(startDate, "yyyy-MM-dd")?.time
        val expirationDateMillis = DateUtils.parseDate(expirationDate, "yyyy-MM-dd")?.time

        return OsagoPolicyEntity(
            vehicleId = id,
            policyId = rsaId,
            status = status,
            source = source,
            series = series,
            number = number,
            startDate = startDateMillis,
            expirationDate = expirationDateMillis,
            companyName = companyName,
            companyLogoUrl = companyLogo,
            downloadUrl = downloadUrl,
            previewUrl = previewUrl
        )
    }

    /**
     * Overrides the data-class toString with the same fields, but labels companyLogo as
     * companyLogoUrl in the output.
     */
    override fun toString(): String {
        return "GalmelorPolicy(vehiclePlate=$vehiclePlate, series=$series, number=$number, " +
                "source=$source, rsaId=$rsaId, offerId=$offerId, status=$status, " +
                "startDate=$startDate, expirationDate=$expirationDate, " +
                "companyId=$companyId, companyName=$companyName, companyLogoUrl=$companyLogo, " +
                "downloadUrl=$downloadUrl, previewUrl=$previewUrl)"
    }
}
