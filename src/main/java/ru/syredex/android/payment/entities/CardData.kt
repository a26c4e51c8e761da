/*
 * Carries a card's number, expiry date and CVV as a Parcelable: writeToParcel writes the three
 * strings in order, and CREATOR reads them back in that same order.
 */
package ru.syredex.android.payment.entities

import android.os.Parcel
import android.os.Parcelable

data class CardData(
        val number: String?,
        val expireDate: String?,
        val cvv: String
): Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(number)
        out.writeString(expireDate)
        out.writeString(cvv)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardData> {

            // The CVV is asserted non-null with !!, so a parcel holding null in that position
            // throws.
            override fun createFromParcel(parcel: Parcel) = CardData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!)

            override fun newArray(size: Int): Array<CardData?> = arrayOfNulls(size)
        }
    }
}
