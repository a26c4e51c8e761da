/*
 * Holds the user id read from userId and the phone read from msisdn. The phone defaults to an
 * empty string, and toString prints both fields.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class UserResponse(
    @Json(name = "userId") val id: Long,
    @Json(name = "msisdn") @NullToEmptyString val phone: String = "",
) {
    override fun toString(): String {
        return "UserResponse(id=$id, phone=$phone)"
    }
}
