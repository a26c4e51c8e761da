/*
 * Lists the two debt kinds with their lowercase wire strings and lets them travel through an
 * Android Parcel by enum name.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable

enum class DebtType(val value: String) : Parcelable {
    FINE("fine"),
    TAX("tax");

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DebtType> = ParcelCreator()

        /**
         * Matches value case-sensitively and falls back to FINE for any unknown string, so "tax"
         * gives TAX but "TAX" gives FINE.
         */
        fun fromValue(value: String): DebtType {
            values().forEach {
                if (it.value == value) return it
            }
            return FINE
        }
    }

    class ParcelCreator : Parcelable.Creator<DebtType> {
        /**
         * Reads back the enum name that writeToParcel stored, not value. A null or unknown name
         * throws.
         */
        override fun createFromParcel(source: Parcel): DebtType = valueOf(source.readString()!!)

        override fun newArray(size: Int): Array<DebtType?> = arrayOfNulls(size)
    }
}
