/*
 * Holds a policyholder's personal and passport details read from JSON. Every string may be null,
 * but the nested RegistrationAddress is required. The JSON key secondName is stored in the Kotlin
 * property patronymic.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policyholder(
        @Json(name = "birthDate")
        val birthDate: String?,
        @Json(name = "firstName")
        val firstName: String?,
        @Json(name = "lastName")
        val lastName: String?,
        @Json(name = "passportIssueDate")
        val passportIssueDate: String?,
        @Json(name = "passportIssueOrganization")
        val passportIssueOrganization: String?,
        @Json(name = "passportNumber")
        val passportNumber: String?,
        @Json(name = "passportUnitCode")
        val passportUnitCode: String?,
        @Json(name = "registrationAddress")
        val registrationAddress: RegistrationAddress,
        @Json(name = "secondName")
        val patronymic: String?
)
