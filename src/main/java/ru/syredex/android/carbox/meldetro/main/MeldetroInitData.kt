package ru.syredex.android.carbox.meldetro.main

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.carbox.meldetro.TargetScreen

/**
 * What the fuel flow opens with: the first screen, plus the profile page url (card and profile
 * screens) or the order link (order screen) when that screen needs one.
 */
data class MeldetroInitData(
    val target: TargetScreen,
    val profileUrl: String? = null,
    val link: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeString(profileUrl)
        out.writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<MeldetroInitData> {
        override fun createFromParcel(parcel: Parcel): MeldetroInitData = MeldetroInitData(
            parcel.readParcelable(TargetScreen::class.java.classLoader)!!,
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<MeldetroInitData?> = arrayOfNulls(size)
    }
}
