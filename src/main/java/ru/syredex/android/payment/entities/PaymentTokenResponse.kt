/*
 * Models a token response. The token is taken out of the nested response object, and status
 * carries a code and a message that default to -1 and an empty string.
 */
package ru.syredex.android.payment.entities

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
internal data class PaymentTokenResponse(
        @Json(name = "response") @Token val token: String = "",
        @Json(name = "status") val status: Status = Status()
) {

    @JsonClass(generateAdapter = true)
    class Status(
            @Json(name = "code") val code: Int = -1,
            @Json(name = "message") val message: String = ""
    )

    /**
     * Qualifier that makes Moshi use an adapter for Token-annotated strings for the token property
     * instead of the plain string adapter.
     */
    @Retention(AnnotationRetention.RUNTIME)
    @JsonQualifier
    annotation class Token

    class TokenAdapter {

        /**
         * Reads the token key of an object and skips all other keys. {"token":"abc","x":1} gives
         * abc, no token key gives an empty string, and a value that is not an object makes
         * beginObject throw.
         */
        @FromJson
        @Token
        fun fromJson(reader: JsonReader): String {
            var token = ""
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                when (name) {
                    "token" -> token = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return token
        }

        /**
         * Writes the bare string, not the object shape that fromJson reads.
         */
        @ToJson
        fun toJson(@Token value: String): String {
            return value
        }
    }
}
