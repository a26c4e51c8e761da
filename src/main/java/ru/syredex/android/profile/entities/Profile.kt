/*
 * Holds a profile read from JSON, with its documents, transports and organizations, and turns it
 * into a ProfileEntity; ProfileJsonAdapter reads and writes it.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import profile.ProfileEntity
import ru.syredex.android.common.entities.Organization

@JsonClass(generateAdapter = true)
data class Profile(
        @Json(name = "id") val id: Long,
        @Json(name = "profileDocuments") val profileDocuments: MutableList<ProfileDocument> = mutableListOf(),
        @Json(name = "cars") val transports: MutableList<Transport> = mutableListOf(),
        @Json(name = "profileOrganizations") val organizations: MutableList<Organization> = mutableListOf()
) {
    /**
     * Only id is copied; the three lists are not passed to the ProfileEntity built here.
     */
    fun toEntity(): ProfileEntity =
            ProfileEntity(
                    id = id
            )
}
