/*
 * Carries a number entry between Android components as a Parcelable. writeToParcel writes the id,
 * the new flag as an int, the number and its type, and the creator reads them back in that same
 * order, so both sides must change together.
 */
package ru.syredex.android.uin.entity

import android.os.Parcel
import android.os.Parcelable

class UinInfoNumberData(
        private val numberId: Long,
        val isNew: Boolean,
        val number: String,
        val newNumberType: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(numberId)
        out.writeInt(if (isNew) 1 else 0)
        out.writeString(number)
        out.writeString(newNumberType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UinInfoNumberData> = UinInfoNumberCreator()
    }

    class UinInfoNumberCreator : Parcelable.Creator<UinInfoNumberData> {
        override fun createFromParcel(parcel: Parcel): UinInfoNumberData = UinInfoNumberData(
                numberId = parcel.readLong(),
                isNew = parcel.readInt() != 0,
                number = parcel.readString()!!,
                newNumberType = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<UinInfoNumberData?> = arrayOfNulls(size)
    }
}
