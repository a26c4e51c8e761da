/*
 * Lists the screens a caller can target. Each value travels in a Parcel as its constant name and
 * is rebuilt from that name through valueOf.
 */
package ru.syredex.android.carbox.meldetro

import android.os.Parcel
import android.os.Parcelable

enum class TargetScreen : Parcelable {
    PHONE_ONBOARDING, PHONE_REQUEST, CARD_ONBOARDING, PROFILE, ORDER;

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TargetScreen> {
        override fun createFromParcel(parcel: Parcel): TargetScreen {
            // valueOf throws IllegalArgumentException for a name that no constant has, and !!
            // throws if the parcel held null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TargetScreen?> {
            return arrayOfNulls(size)
        }
    }


}
