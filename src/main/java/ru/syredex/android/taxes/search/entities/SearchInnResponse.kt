/*
 * Holds the result of a search by inn: the inn string and the profile found for it, both non-null.
 */
package ru.syredex.android.taxes.search.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.profile.entities.Profile

@JsonClass(generateAdapter = true)
data class SearchInnResponse(
    @Json(name = "inn") val inn: String,

    /**
     * Профиль, найденный по ИНН
     */
    @Json(name = "profile") val profile: Profile
)
