package ru.syredex.android.common.network.response

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

/**
 * Status of the transfer of the user's registration. The description is the server's text for the
 * current step (or for the error) and is null when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class UserTransferStatusResponse(
    @Json(name = "status")
    val status: Status,
    @Json(name = "description")
    val description: String? = null
) {

    enum class Status(val value: String) {
        ERROR("ERROR"),
        ADDED("ADDED"),
        PROCESSING("PROCESSING"),
        FINISHED("FINISHED"),
        UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matches on the wire value; a value this app does not know gives UNKNOWN.
             */
            fun fromValue(value: String): Status = values().firstOrNull { it.value == value } ?: UNKNOWN

            /**
             * The transfer was accepted and has not finished yet.
             */
            fun isRunning(status: Status?): Boolean = status == ADDED || status == PROCESSING

            /**
             * The transfer was started before: it is still running or has already finished.
             */
            fun isRunOrFinished(status: Status?): Boolean = isRunning(status) || status == FINISHED
        }
    }

    // Maps a JSON null status to ERROR
    class UserTransferStatusAdapter {
        @FromJson
        fun fromJson(reader: JsonReader): Status = when {
            // The null token has to be consumed before ERROR is returned.
            reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Any>().let { Status.ERROR }
            else -> Status.fromValue(reader.nextString())
        }
    }
}
