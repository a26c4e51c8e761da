/*
 * Holds a discountUntil value and a full amount, which can be read from JSON under those same key
 * names and passed between Android components as a Parcelable.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountInfo(
    @Json(name = "discountUntil")
    val discountUntil: String?,
    @Json(name = "fullAmount")
    val fullAmount: Int,
) : Parcelable {

    /**
     * Reads the fields in the same order writeToParcel writes them. The string read may return
     * null, which the nullable discountUntil accepts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(discountUntil)
        parcel.writeInt(fullAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountInfo> {
        override fun createFromParcel(parcel: Parcel): DiscountInfo = DiscountInfo(parcel)
        override fun newArray(size: Int): Array<DiscountInfo?> = arrayOfNulls(size)
    }
}
