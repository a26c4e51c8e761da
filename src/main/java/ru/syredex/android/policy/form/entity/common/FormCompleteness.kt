/*
 * Holds five nullable completion flags for the policy form, each read by Moshi from the JSON key
 * of the same name.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each flag is Boolean?, so a missing or null key decodes as null rather than false.
 */
@JsonClass(generateAdapter = true)
data class FormCompleteness(
    @Json(name = "isAutoOwnerFilled") val isAutoOwnerFilled: Boolean?,
    @Json(name = "isCarFilled") val isCarFilled: Boolean?,
    @Json(name = "isDriversFilled") val isDriversFilled: Boolean?,
    @Json(name = "isPolicyholderFilled") val isPolicyholderFilled: Boolean?,
    @Json(name = "isPhoneFilled") val isPhoneFilled: Boolean?
)
