/*
 * Models an organization record that moves between three forms: JSON through Moshi (decoded by
 * OrganizationJsonAdapter), an Android Parcel through writeToParcel and the nested creator, and
 * OrganizationEntity through the secondary constructor and toEntity. Every property has a default,
 * so a JSON object may omit any of them.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import data.organization.OrganizationEntity
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class Organization(
    @Json(name = "id")
    val id: Long = 0L,
    @Json(name = "profileId")
    val profileId: Long = 0L,
    @Json(name = "name")
    @NullToEmptyString
    val name: String = "",
    @Json(name = "inn")
    @NullToEmptyString
    val inn: String = "",
    @Json(name = "kpp")
    @NullToEmptyString
    val kpp: String = "",
    @Json(name = "address")
    @NullToEmptyString
    val address: String = "",
    @Json(name = "urType")
    val type: Int = 0,
) : Parcelable {

    /**
     * Copies each entity field one to one, and toEntity does the reverse, so a round trip keeps
     * all seven values.
     */
    constructor(entity: OrganizationEntity) : this(
        id = entity.id,
        profileId = entity.profileId,
        name = entity.name,
        inn = entity.inn,
        kpp = entity.kpp,
        address = entity.address,
        type = entity.type
    )

    override fun describeContents() = 0

    /**
     * Writes the seven fields in a fixed order that createFromParcel must read back in exactly the
     * same order, so adding or moving a field means changing both methods.
     */
    override fun writeToParcel(dest: Parcel, flag: Int) {
        with(dest) {
            writeLong(id)
            writeLong(profileId)
            writeString(name)
            writeString(inn)
            writeString(kpp)
            writeString(address)
            writeInt(type)
        }
    }

    class OrganizationCreator : Parcelable.Creator<Organization> {

        /**
         * The non-null assertions hold because writeToParcel writes only the non-null String
         * properties. A parcel with a null string in one of those slots throws here.
         */
        override fun createFromParcel(parcel: Parcel): Organization {
            return with(parcel) {
                Organization(
                    id = readLong(),
                    profileId = readLong(),
                    name = readString()!!,
                    inn = readString()!!,
                    kpp = readString()!!,
                    address = readString()!!,
                    type = readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<Organization?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Organization> = OrganizationCreator()
    }

    fun toEntity(): OrganizationEntity {
        return OrganizationEntity(
            id = id,
            profileId = profileId,
            name = name,
            inn = inn,
            kpp = kpp,
            address = address,
            type = type
        )
    }
}
