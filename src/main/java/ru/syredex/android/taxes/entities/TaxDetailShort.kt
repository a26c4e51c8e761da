/*
 * Holds a title and value pair of strings that Moshi reads from JSON and that Android can pass
 * through a Parcel, and turns itself into a TaxDetail on request.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxDetailShort(
    @Json(name = "title") val title: String,
    @Json(name = "value") val value: String
) : Parcelable {

    fun toTaxDetail(): TaxDetail = TaxDetail(title, value)

    override fun describeContents(): Int = 0

    /**
     * Writes title first and then value. CREATOR reads them back in that same order, so the two
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(value)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TaxDetailShort> {

            override fun createFromParcel(parcel: Parcel) = TaxDetailShort(
                title = parcel.readString()!!,
                value = parcel.readString()!!,
            )

            override fun newArray(size: Int): Array<TaxDetailShort?> = arrayOfNulls(size)

        }

    }

}
