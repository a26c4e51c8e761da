/*
 * Models an INN record that Moshi reads from JSON, that converts to and from an InnEntity, and
 * that is Parcelable. The display name doubles as the TaxDocument series, so toEntity and the JSON
 * adapter both pass series where displayName is stored. The name parts default to empty strings
 * and profileDocumentId to 0 when the JSON omits them.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contacts.dao.InnEntity
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class Inn(
    @Json(name = "id") val id: Long,
    @Json(name = "inn") override val number: String,
    @Json(name = "name") @NullToEmptyString val name: String = "",
    @Json(name = "surname") @NullToEmptyString val surname: String = "",
    @Json(name = "patronymic") @NullToEmptyString val patronymic: String = "",
    @Json(name = "profileDocumentId") val profileDocumentId: Long = 0,
    @Json(name = "innName") val displayName: String? = null
) : TaxDocument {

    constructor(entity: InnEntity): this(
        entity.id, entity.number, entity.name, entity.surname, entity.patronymic,
        entity.profileDocumentId, entity.displayName
    )

    fun toEntity() = InnEntity(
        id, number, name, surname, patronymic,
        profileDocumentId, series
    )

    /**
     * Mirrors displayName, so it is null whenever displayName is.
     */
    override val series
        get() = displayName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Inn> = object : Parcelable.Creator<Inn> {
            // The four !! calls rely on writeToParcel having written non-null Strings in these
            // slots; only displayName may come back null.
            override fun createFromParcel(parcel: Parcel) = Inn(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Inn?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(number)
        writeString(name)
        writeString(surname)
        writeString(patronymic)
        writeLong(profileDocumentId)
        writeString(displayName)
    }
}
