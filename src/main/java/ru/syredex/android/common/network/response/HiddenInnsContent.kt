/*
 * Holds four optional strings of the HiddenInnsContent block, read from JSON keys of the same
 * names and passed as a Parcelable. writeToParcel and createFromParcel use the same order (title,
 * subtitle, image, buttonCaption), and a null string is written and read back as null.
 */
package ru.syredex.android.common.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HiddenInnsContent(
    @Json(name = "title")
    val title: String?,
    @Json(name = "subtitle")
    val subtitle: String?,
    @Json(name = "image")
    val image: String?,
    @Json(name = "buttonCaption")
    val buttonCaption: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(subtitle)
            writeString(image)
            writeString(buttonCaption)
        }
    }

    companion object CREATOR : Parcelable.Creator<HiddenInnsContent> {

        override fun createFromParcel(source: Parcel): HiddenInnsContent =
            HiddenInnsContent(
                title = source.readString(),
                subtitle = source.readString(),
                image = source.readString(),
                buttonCaption = source.readString()
            )

        /**
         * Fills an array of the requested size with nulls for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<HiddenInnsContent?> =
            arrayOfNulls(size)
    }
}
