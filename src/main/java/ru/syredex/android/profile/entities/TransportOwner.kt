/*
 * Holds the owner of a transport record, can be passed as an Android Parcelable, and is serialized
 * by a generated Moshi adapter. The JSON keys carId and registrationAddress map to transportId and
 * address, and the four text fields default to empty strings. A secondary constructor and toEntity
 * convert to and from TransportOwnerEntity field by field.
 */
package ru.syredex.android.profile.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.transport.data.TransportOwnerEntity
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
@Parcelize
class TransportOwner(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val transportId: Long,
    @Json(name = "surname") @NullToEmptyString val surname: String = "",
    @Json(name = "name") @NullToEmptyString val name: String = "",
    @Json(name = "patronymic") @NullToEmptyString val patronymic: String = "",
    @Json(name = "registrationAddress") @NullToEmptyString val address: String = ""
) : Parcelable {

    constructor(entity: TransportOwnerEntity) : this(
        id = entity.id,
        transportId = entity.transportId,
        surname = entity.surname,
        name = entity.name,
        patronymic = entity.patronymic,
        address = entity.address
    )

    /**
     * The arguments are positional, so their order must match the parameter order of
     * TransportOwnerEntity's constructor.
     */
    fun toEntity() =
        TransportOwnerEntity(id, transportId, surname, name, patronymic, address)
}
