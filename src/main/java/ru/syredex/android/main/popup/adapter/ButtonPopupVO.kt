/*
 * Holds one popup button's id, position, colors, label, analytics event, style and action link,
 * and turns it into a Parcel and back. writeToParcel and createFromParcel must list the fields in
 * the same order, because the parcel stores values without names.
 */
package ru.syredex.android.main.popup.adapter

import android.os.Parcel
import android.os.Parcelable

import ru.syredex.android.main.popup.item.ButtonPopupItem

data class ButtonPopupVO(
    val id: Int,
    val position: Int,
    val backgroundColor: String,
    val textColor: String,
    val text: String,
    val event: String,
    val style: ButtonPopupItem.Style,
    val action: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(position)
        dest.writeString(backgroundColor)
        dest.writeString(textColor)
        dest.writeString(text)
        dest.writeString(event)
        // The style is stored as its enum name, and valueOf on read throws
        // IllegalArgumentException for a name the enum does not declare.
        dest.writeString(style.name)
        dest.writeString(action)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonPopupVO> = object : Parcelable.Creator<ButtonPopupVO> {
            override fun createFromParcel(source: Parcel): ButtonPopupVO {
                // Every string field is non-null, so each !! throws NullPointerException if the
                // parcel yields a null string.
                return ButtonPopupVO(
                    id = source.readInt(),
                    position = source.readInt(),
                    backgroundColor = source.readString()!!,
                    textColor = source.readString()!!,
                    text = source.readString()!!,
                    event = source.readString()!!,
                    style = ButtonPopupItem.Style.valueOf(source.readString()!!),
                    action = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ButtonPopupVO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
