/*
 * Holds the parsed auth reply, reading JSON key userId into id, and converts it to a User via
 * toModel.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.vehicle.User

@JsonClass(generateAdapter = true)
data class AuthResponse(
    @Json(name = "userId")
    val id: Int,
    @Json(name = "salt")
    val salt: String
) {
    fun toModel() = User(
        id,
        salt
    )
}
