/*
 * Holds a person's three name parts for Moshi JSON, and toString joins them.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Person(
    @Json(name = "name")
    val name: String,
    @Json(name = "surname")
    val surname: String,
    @Json(name = "patronymic")
    val patronymic: String
) {

    /**
     * Joins name, surname and patronymic in that order with single spaces and no trimming, so an
     * empty patronymic leaves a trailing space.
     */
    override fun toString() =
        "$name $surname $patronymic"
}
