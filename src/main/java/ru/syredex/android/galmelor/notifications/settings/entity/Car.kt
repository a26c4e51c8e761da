/*
 * Holds one car's id, label and settings list; Moshi codegen builds CarJsonAdapter for it.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Car(
    @Json(name = "id")
    val id: Int,

    @Json(name = "label")
    val label: String,

    @Json(name = "settings")
    val settings: List<Setting>
)
