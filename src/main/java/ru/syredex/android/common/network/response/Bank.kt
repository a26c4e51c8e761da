/*
 * Describes a bank entry parsed from JSON, with logoURL mapped to logoUrl and packageName allowed
 * to be null, and makes it Parcelable by hand.
 */
package ru.syredex.android.common.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bank(
    @Json(name = "bankName")
    val bankName: String,
    @Json(name = "packageName")
    val packageName: String?,
    @Json(name = "logoURL")
    val logoUrl: String,
    @Json(name = "scheme")
    val scheme: String
) : Parcelable {
    /**
     * The write order must match the reads in createFromParcel, since Parcel stores values by
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankName)
        parcel.writeString(packageName)
        parcel.writeString(logoUrl)
        parcel.writeString(scheme)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Bank> {
            // Reads in the same order as the writes; only packageName may be null, and the other
            // three throw on null via !!.
            override fun createFromParcel(parcel: Parcel): Bank {
                return Bank(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Bank?> {
                return arrayOfNulls(size)
            }
        }
    }
}
