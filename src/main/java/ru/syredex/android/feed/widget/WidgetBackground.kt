/*
 * Holds the two optional background colour strings of a widget, read from the JSON keys color1 and
 * color2 and passed between Android components as a Parcelable.
 */
package ru.syredex.android.feed.widget

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetBackground(

    @Json(name = "color1")
    val color1: String?,

    @Json(name = "color2")
    val color2: String?,

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes color1 then color2, and createFromParcel reads them in the same order, so reordering
     * either side swaps the colours.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color1)
        out.writeString(color2)
    }

    class Creator : Parcelable.Creator<WidgetBackground> {
        override fun createFromParcel(parcel: Parcel) = WidgetBackground(
            color1 = parcel.readString(),
            color2 = parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<WidgetBackground>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WidgetBackground> = Creator()
    }
}
