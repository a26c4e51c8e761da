/*
 * Holds one person's SNILS record, the number plus optional surname, name, patronymic and display
 * name, and converts it between JSON, a SnilsEntity and an Android Parcel. It implements
 * TaxDocument and exposes displayName as series. The companion also offers formatNumber, which
 * turns a raw 11-character number into a grouped display form.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.TaxDocument
import app.snils.SnilsEntity

@JsonClass(generateAdapter = true)
data class Snils(
    @Json(name = "id") val id: Long,
    @Json(name = "profileDocumentId") val profileDocumentId: Long,
    @Json(name = "snils") override val number: String,
    @Json(name = "surname") val surname: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "patronymic") val patronymic: String? = null,
    @Json(name = "snilsName") val displayName: String? = null
) : TaxDocument {

    /**
     * Copies every field one to one from the entity; none is renamed or transformed.
     */
    constructor(entity: SnilsEntity) : this(
            id = entity.id,
            profileDocumentId = entity.profileDocumentId,
            number = entity.number,
            surname = entity.surname,
            name = entity.name,
            patronymic = entity.patronymic,
            displayName = entity.displayName
    )

    fun toEntity() = SnilsEntity(id, profileDocumentId, number, surname, name, patronymic, displayName)

    /**
     * series has no storage of its own: it returns displayName, so the JSON snilsName value is
     * what TaxDocument callers see as series.
     */
    override val series: String?
        get() = displayName

    override fun describeContents(): Int = 0

    /**
     * CREATOR reads fields back in the order written here; nullable strings need no presence flag
     * because Parcel strings carry null themselves.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(profileDocumentId)
        out.writeString(number)
        out.writeString(surname)
        out.writeString(name)
        out.writeString(patronymic)
        out.writeString(displayName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Snils> {
            // Only the third value, number, is asserted non-null, which matches its being the only
            // non-nullable string property.
            override fun createFromParcel(parcel: Parcel) = Snils(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Snils>(size)
        }

        // Formats an 11-digit number as XXX-XXX-XXX XX
        fun formatNumber(rawNumber: String): String {
            // substring throws StringIndexOutOfBoundsException for input shorter than 11
            // characters, and anything after the eleventh character is dropped; for example,
            // 12345678901 becomes 123-456-789 01.
            val firstSegment = rawNumber.substring(0, 3)
            val secondSegment = rawNumber.substring(3, 6)
            val thirdSegment = rawNumber.substring(6, 9)
            val fourthSegment = rawNumber.substring(9, 11)

            return "$firstSegment-$secondSegment-$thirdSegment $fourthSegment"
        }
    }
}
