/*
 * Models one title and value detail row, with an optional icon and a MAIN or ADDITIONAL type, as a
 * parcelable that Moshi reads from JSON. The nested Type.Adapter is lenient. A non-string type
 * token is skipped and yields MAIN, and an unknown string also falls back to MAIN, so an odd type
 * value does not make parsing fail.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TaxDetail(
    @Json(name = "title") val title: String,
    @Json(name = "value") val value: String,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "type") val type: Type = Type.MAIN
) : Parcelable {

    @Parcelize
    enum class Type(val value: String) : Parcelable {

        MAIN("main"),
        ADDITIONAL("additional");

        class Adapter {

            /**
             * A JSON null or any other non-string token is consumed with skipValue so the reader
             * stays aligned, and then MAIN is returned.
             */
            @FromJson
            fun fromJson(reader: JsonReader): Type {
                return when (reader.peek()) {
                    JsonReader.Token.STRING -> fromValue(reader.nextString())
                    else -> MAIN.also {
                        reader.skipValue()
                    }
                }
            }

            @ToJson
            fun toJson(type: Type): String {
                return type.value
            }
        }

        companion object {

            fun fromValue(value: String): Type {
                // Matches the wire value exactly. For example, "additional" gives ADDITIONAL,
                // while "Additional" or "extra" gives MAIN.
                return values().find { it.value == value } ?: MAIN
            }
        }
    }
}
