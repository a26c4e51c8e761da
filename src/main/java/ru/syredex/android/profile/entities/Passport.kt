/*
 * Describes a passport record as a TaxDocument that can be parcelled, mapped to JSON and converted
 * to and from PassportEntity; displayName is read from passportName, is optional and defaults to
 * null.
 */
package ru.syredex.android.profile.entities

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import app.passport.PassportEntity
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.serializers.DateTime

@Parcelize
@JsonClass(generateAdapter = true)
data class Passport(
    @Json(name = "id") val id: Long,
    @Json(name = "profileDocumentId") val profileDocumentId: Long,
    @Json(name = "surname") val surname: String,
    @Json(name = "name") val name: String,
    @Json(name = "patronymic") val patronymic: String,
    @Json(name = "birthday") @DateTime val birthday: Long,
    @Json(name = "number") override val number: String,
    @Json(name = "passportName") val displayName: String? = null
) : TaxDocument, Parcelable {
    /**
     * Copies every field from the entity, including displayName, so a round trip through toEntity
     * keeps all eight values.
     */
    constructor(entity: PassportEntity) : this(
        id = entity.id,
        profileDocumentId = entity.profileDocumentId,
        surname = entity.surname,
        name = entity.name,
        patronymic = entity.patronymic,
        birthday = entity.birthday,
        number = entity.number,
        displayName = entity.displayName
    )

    /**
     * Stores series as displayName, and since series just returns displayName the entity gets the
     * same value back.
     */
    fun toEntity(): PassportEntity =
        PassportEntity(
            id = id,
            profileDocumentId = profileDocumentId,
            surname = surname,
            name = name,
            patronymic = patronymic,
            birthday = birthday,
            number = number,
            displayName = series
        )

    override val series: String?
        get() = displayName

    companion object {
        // Separates the first four characters of the number from the rest with a space
        fun formatNumber(rawNumber: String): String {
            // Needs at least four characters, otherwise slice throws; for example, 1234567890
            // gives 1234 567890, and exactly four characters leave a trailing space.
            val series: String = rawNumber.slice(0..3)
            val num: String = rawNumber.substring(4)
            return "$series $num"
        }
    }
}
