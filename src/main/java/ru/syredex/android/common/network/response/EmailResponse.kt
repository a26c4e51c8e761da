/*
 * Holds the email and message strings, each read through the NullToEmptyString qualifier and
 * defaulting to empty when its key is absent.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class EmailResponse(
    @Json(name = "email")
    @NullToEmptyString
    val email: String = "",
    @Json(name = "message")
    @NullToEmptyString
    val message: String = ""
)
