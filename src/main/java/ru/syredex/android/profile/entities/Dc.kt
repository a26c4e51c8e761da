/*
 * Holds one card record tied to a transport and converts it both ways between DcEntity and a
 * Parcelable, JSON-mapped value, where the JSON keys carId and cardNumber land in transportId and
 * number.
 */
package ru.syredex.android.profile.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.dc.db.DcEntity
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

@Parcelize
@JsonClass(generateAdapter = true)
data class Dc constructor(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val transportId: Long,
    @Json(name = "cardNumber") val number: String,
    @Json(name = "issueDate") @NullToEmptyString val issueDate: String
) : Parcelable {
    /**
     * Copies the four fields one to one, so a field added here must also be added to toEntity.
     */
    constructor(entity: DcEntity) : this(
        id = entity.id,
        transportId = entity.transportId,
        number = entity.number,
        issueDate = entity.issueDate
    )

    fun toEntity(): DcEntity =
        DcEntity(
            id = id,
            transportId = transportId,
            number = number,
            issueDate = issueDate
        )
}
