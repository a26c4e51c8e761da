/*
 * Holds one full-screen story as parsed from JSON, with Moshi annotations naming each key, and
 * lets it pass between Android components as a Parcelable. Every property is nullable, so
 * writeToParcel and CREATOR.createFromParcel share one fixed field order. Each nullable object or
 * Int is preceded by an int flag: 0 means null, and 1 means a value follows. The three Strings go
 * straight through writeString and readString. Changing a field means changing both methods at the
 * same position, or every later field is read from the wrong bytes.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

@JsonClass(generateAdapter = true)
data class FullscreenStory(
    @Json(name = "storyName") val storyName: WidgetText?,
    @Json(name = "title") val title: WidgetText?,
    @Json(name = "text") val text: WidgetText?,
    @Json(name = "imageCenter") val imageCenter: String?,
    @Json(name = "button") val button: WidgetButton?,
    @Json(name = "closeColor") val closeColor: String?,
    @Json(name = "eventScreenShown") val eventScreenShown: String?,
    @Json(name = "timeoutInSeconds") val timeoutInSeconds: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FullscreenStory> = object : Parcelable.Creator<FullscreenStory> {
            // Reads fields in exactly the order writeToParcel wrote them. A flag of 0 yields null
            // without consuming any payload, so a story with no title reads 0 for title and goes
            // straight on to the text flag.
            override fun createFromParcel(parcel: Parcel) =
                FullscreenStory(
                    if (parcel.readInt() == 0) null else WidgetText.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else WidgetText.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else WidgetText.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else WidgetButton.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                )

            override fun newArray(size: Int) = arrayOfNulls<FullscreenStory?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "FullscreenStory(" +
                "storyName=$storyName, " +
                "title=$title, " +
                "text=$text, " +
                "imageCenter=$imageCenter, " +
                "button=$button, " +
                "closeColor=$closeColor, " +
                "eventScreenShown=$eventScreenShown, " +
                "timeout=$timeoutInSeconds" +
                ")"
    }

    /**
     * Two different things are in play here: the int written before each nested value is the
     * presence marker, while flags is passed unchanged to WidgetText and WidgetButton.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        storyName.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        title.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        text.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(imageCenter)
        button.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(closeColor)
        parcel.writeString(eventScreenShown)
        // timeoutInSeconds is written as a flag plus the raw int, so a timeout of 5 becomes the
        // two ints 1, 5, and null becomes a lone 0.
        timeoutInSeconds.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
    }
}
