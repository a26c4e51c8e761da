/*
 * Enum of screens, each keyed by a string value and parcelled by its constant name.
 */
package ru.syredex.android.common.utils

import android.os.Parcel
import android.os.Parcelable

enum class Screen(val value: String) : Parcelable {

    FINE_LIST("talvevik"),
    TAX_LIST("taxlist"),
    TAX_DETAILS("tax_details"),
    WIDGET_LIST("widgetlist");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant name, not value. createFromParcel reads it back with valueOf, which
        // throws on a null or unknown name.
        out.writeString(name)
    }


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Screen> = object : Parcelable.Creator<Screen> {

            override fun createFromParcel(parcel: Parcel): Screen {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Screen?> {
                return arrayOfNulls(size)
            }
        }

        fun fromValue(value: String): Screen {
            // An unknown value falls back to FINE_LIST instead of failing.
            return values().firstOrNull { it.value == value } ?: FINE_LIST
        }
    }
}
