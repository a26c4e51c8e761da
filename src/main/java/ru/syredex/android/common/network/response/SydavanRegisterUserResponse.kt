/*
 * Models the result of a user registration request: an optional link and an optional list of
 * per-field errors. Each error pairs a FieldName with a message. FieldName maps wire strings to
 * enum constants through fromValue, and its nested Adapter applies that mapping for Moshi. Its
 * Parcelable implementation lets a constant travel in a Parcel under its enum name.
 */
package ru.syredex.android.common.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class SydavanRegisterUserResponse(
    @Json(name = "link")
    val link: String? = null,

    @Json(name = "errors")
    val errors: List<SydavanError>? = null
) {


    @JsonClass(generateAdapter = true)
    data class SydavanError(
        @Json(name = "field")
        val field: FieldName = FieldName.UNKNOWN,

        @Json(name = "error")
        val error: String = ""
    ) {
        enum class FieldName(val value: String) : Parcelable {
            FIRST_NAME("firstname"),
            LAST_NAME("lastname"),
            PHONE("phone"),
            EMAIL("email"),
            UNKNOWN("");

            override fun describeContents(): Int = 0

            /**
             * The enum name, not the wire value, is stored, which is what valueOf in CREATOR
             * expects when reading it back.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
            }

            /**
             * Moshi calls these methods only once an instance is added to its builder. A string
             * token goes through fromValue; any other token is consumed with skipValue so the
             * reader stays aligned, and UNKNOWN is returned.
             */
            class Adapter {
                @FromJson
                fun fromJson(reader: JsonReader): FieldName {
                    return when (reader.peek()) {
                        JsonReader.Token.STRING -> fromValue(reader.nextString())
                        else -> {
                            reader.skipValue()
                            UNKNOWN
                        }
                    }
                }

                @ToJson
                fun toJson(type: FieldName): String {
                    // Writes the wire value, so PHONE encodes as "phone"; an unrecognised string
                    // that was read as UNKNOWN does not come back as its original text.
                    return type.value
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<FieldName> = object : Parcelable.Creator<FieldName> {
                    override fun createFromParcel(parcel: Parcel): FieldName {
                        return valueOf(parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<FieldName?> {
                        return arrayOfNulls(size)
                    }
                }

                fun fromValue(value: String): FieldName {
                    // Linear scan over the constants; "email" yields EMAIL, and any unmatched
                    // string falls back to UNKNOWN.
                    return values().firstOrNull { it.value == value } ?: UNKNOWN
                }
            }
        }
    }
}
