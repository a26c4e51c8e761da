/*
 * Carries a widget button's caption, optional color, action and click-event strings, and moves
 * them between JSON field names and Android Parcels. writeToParcel and ButtonCreator must agree on
 * field order: the caption's own parcel layout comes first, then the three nullable strings.
 */
package ru.syredex.android.feed.widget.base

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetButton(
    @Json(name = "caption") val caption: WidgetText,
    @Json(name = "color") val color: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "eventButtonClicked") val eventButtonClicked: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The caption is written inline with no null flag, so createFromParcel must read it first
        // through WidgetText.CREATOR, before any of the strings.
        caption.writeToParcel(out, flags)
        out.writeString(color)
        out.writeString(action)
        out.writeString(eventButtonClicked)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetButton> = ButtonCreator()
    }

    class ButtonCreator : Parcelable.Creator<WidgetButton> {
        override fun createFromParcel(parcel: Parcel): WidgetButton {
            // Fields are read in exactly the order writeToParcel wrote them, and readString
            // returns null for a null written by writeString.
            return WidgetButton(
                caption = WidgetText.CREATOR.createFromParcel(parcel),
                color = parcel.readString(),
                action = parcel.readString(),
                eventButtonClicked = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetButton?> {
            return arrayOfNulls(size)
        }
    }
}
