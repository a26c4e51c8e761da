/*
 * Holds the model list read from a JSON object's models key.
 */
package ru.syredex.android.profile.transport.sts.model.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelResponse(
    @Json(name = "models")
    val models: List<CarModel>
)
