/*
 * Models a record with an id, a number, two dates and three name parts. It converts to and from
 * the DriverLicense entity, is read from JSON and is parcelable. The two conversions copy the same
 * nine fields by name. The name and date fields default to empty strings, and formatShortName
 * builds a display label from them.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import app.inject.formatIdentifier
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dao.DriverLicense
import kotlin.jvm.Transient
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.serializers.NullToEmptyString

@Parcelize
@JsonClass(generateAdapter = true)
data class Dl(
    @Json(name = "id")
    val id: Long,
    @Json(name = "driverLicense")
    val number: String,
    @Json(name = "issueDate")
    @NullToEmptyString
    val issueDate: String = "",
    @Json(name = "experienceStartDate")
    @NullToEmptyString
    val experienceStartDate: String = "",
    @Json(name = "name")
    @NullToEmptyString
    val name: String = "",
    @Json(name = "surname")
    @NullToEmptyString
    val surname: String = "",
    @Json(name = "patronymic")
    @NullToEmptyString
    val patronymic: String = "",
    @Json(name = "profileDocumentId")
    val profileDocumentId: Long = 0,
    @Transient
    var isFinesLoaded: Boolean = false
) : Parcelable {

    constructor(entity: DriverLicense) : this(
        id = entity.id,
        number = entity.number,
        issueDate = entity.issueDate,
        experienceStartDate = entity.experienceStartDate,
        name = entity.name,
        surname = entity.surname,
        patronymic = entity.patronymic,
        profileDocumentId = entity.profileDocumentId,
        isFinesLoaded = entity.isFinesLoaded
    )

    // Surname with initials, falling back to whatever name part exists, then to the licence number.
    fun formatShortName(): String = when {
        // Example: surname "Xyz", name "Abc" and patronymic "Def" give "Xyz A. D."; with an empty
        // patronymic the result is "Xyz A.".
        surname.isNotEmpty() && name.isNotEmpty() && patronymic.isNotEmpty() ->
            "$surname ${name.first()}. ${patronymic.first()}."
        surname.isNotEmpty() && name.isNotEmpty() -> "$surname ${name.first()}."
        // Without a name, the surname is returned alone whether or not a patronymic exists.
        surname.isNotEmpty() && patronymic.isNotEmpty() -> surname
        surname.isNotEmpty() -> surname
        name.isNotEmpty() -> name
        patronymic.isNotEmpty() -> patronymic
        else -> number.formatIdentifier()
    }

    fun toEntity(): DriverLicense {
        return DriverLicense(
            id = id,
            number = number,
            issueDate = issueDate,
            experienceStartDate = experienceStartDate,
            name = name,
            surname = surname,
            patronymic = patronymic,
            profileDocumentId = profileDocumentId,
            isFinesLoaded = isFinesLoaded
        )
    }
}
