/*
 * Holds one profile's identity documents as read from JSON, and maps it to and from
 * ProfileDocumentEntity, which keeps only the two ids.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.document.ProfileDocumentEntity
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn

@JsonClass(generateAdapter = true)
data class ProfileDocument(
        @Json(name = "id") val id: Long,
        @Json(name = "profileId") var profileId: Long,
        @Json(name = "driverLicenses") val dls: List<Dl> = emptyList(),
        @Json(name = "inns") val inns: List<Inn> = emptyList(),
        @Json(name = "passports") val passports: List<Passport> = emptyList(),
        @Json(name = "snilss") val snilses: List<Snils> = emptyList()
) {

    /**
     * Builds from a stored entity using only the ids, so all four document lists fall back to
     * empty.
     */
    constructor(entity: ProfileDocumentEntity) : this(entity.id, entity.profileId)

    /**
     * profileId is a var, so the value copied is whatever it holds when this is called.
     */
    fun toEntity(): ProfileDocumentEntity =
            ProfileDocumentEntity(
                    id = id,
                    profileId = profileId
            )
}
