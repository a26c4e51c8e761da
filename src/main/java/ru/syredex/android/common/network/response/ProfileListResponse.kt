package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Profile

/**
 * The profiles key is required, and an empty array gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class ProfileListResponse(
    @Json(name = "profiles")
    val profiles: List<Profile>
) {
    /** The user's profile: the first one. Throws NoSuchElementException when the list is empty. */
    val profile: Profile get() = profiles.first()
}
