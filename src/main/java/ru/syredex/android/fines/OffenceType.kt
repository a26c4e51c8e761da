/*
 * Defines the two offence kinds, each with a string value used in intent extras. fromValue maps a
 * string back to a constant with FINE as fallback, and the Parcelable code writes and reads the
 * constant name.
 */
package ru.syredex.android.fines

import android.os.Parcel
import android.os.Parcelable

enum class OffenceType(val value: String) : Parcelable {
    FINE("FINE"),
    ORDER("ORDER");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name is written, not the value, because createFromParcel restores the constant with
        // valueOf on that name.
        out.writeString(name)
    }

    companion object {
        /**
         * An unknown string such as "X" gives FINE, not an exception.
         */
        fun fromValue(value: String): OffenceType = values().firstOrNull { it.value == value } ?: FINE

        @JvmField
        val CREATOR: Parcelable.Creator<OffenceType> = object : Parcelable.Creator<OffenceType> {
            override fun createFromParcel(inp: Parcel): OffenceType =
                OffenceType.valueOf(inp.readString()!!)

            override fun newArray(size: Int): Array<OffenceType?> =
                arrayOfNulls(size)
        }
    }
}
