/*
 * A JSON response wrapper that holds the list of policy status items under the key items.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PolicyStatusResponse(
    @Json(name = "items")
    val items: List<PolicyStatusItem>
)
