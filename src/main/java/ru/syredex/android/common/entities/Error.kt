package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Error(
    @Json(name = "errorCode") val errorCode: Int,
    @Json(name = "errorDesc") val errorMessage: String?,
    @Json(name = "errorName") val errorName: String? = null,
    @Json(name = "fields") val info: ValidationInfo? = null
) {
    /** The server's errorDesc text, read by callers as message, errorDesc or getString(). */
    val message: String? get() = errorMessage
    val errorDesc: String? get() = errorMessage
    fun getString(): String? = errorMessage
    val code: Int get() = errorCode
    /** The server's errorName, shown as the error's title. */
    val title: String? get() = errorName

    companion object ErrorFactory {
        /**
         * Codes: unknownError uses 1, while emptyError and errorWithMessage both use 0. Only
         * errorMessage tells the last two apart.
         */
        fun unknownError(): Error = Error(errorCode = 1, errorMessage = null)
        fun emptyError(): Error = Error(errorCode = 0, errorMessage = null)
        fun errorWithMessage(message: String): Error = Error(errorCode = 0, errorMessage = message)
    }
}
