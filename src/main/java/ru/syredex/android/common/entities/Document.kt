/*
 * Models an identity document as a required type and an optional number. The Type enum pairs each
 * constant with a lowercase wire value and maps any unmatched value to UNKNOWN. It is passed
 * through a Parcel by its constant name, and its nested Adapter converts between the wire value
 * and the constant.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class Document(
    @Json(name = "type") val type: Type,
    @Json(name = "number") val number: String? = null
) {
    enum class Type(val value: String) : Parcelable {
        UNKNOWN("unknown"),
        ANY("any"),
        CAR("car"),
        DL("dl"),
        INN("inn"),
        PASSPORT("passport"),
        SNILS("snils");

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The constant name is written, not the wire value, so PASSPORT goes as "PASSPORT" and
            // is read back with valueOf.
            parcel.writeString(name)
        }

        companion object {
            /**
             * Matching is exact, so "Passport" gives UNKNOWN.
             */
            fun fromValue(value: String) = values()
                .firstOrNull { it.value == value }
                ?: UNKNOWN

            @Suppress("unused")
            @JvmField
            val CREATOR = TypeCreator()
        }

        class TypeCreator : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return Type.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<out Type?> {
                return arrayOfNulls(size)
            }
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Type {
                // A token that is not a string, such as a number or object, is skipped whole so
                // the reader stays aligned. The result is then UNKNOWN.
                if (reader.peek() == JsonReader.Token.STRING) {
                    val value: String = reader.nextString()
                    return fromValue(value)
                }
                reader.skipValue()
                return UNKNOWN
            }

            @ToJson
            fun toJson(docType: Type): String {
                return docType.value
            }
        }
    }
}
