/*
 * Lists the supported payment methods, each mapped to the same JSON string for Moshi and written
 * to a Parcel by its constant name so it can travel in bundles and intents.
 */
package ru.syredex.android.payment.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class PaymentType : Parcelable {
    @Json(name = "CARD")
    CARD,

    @Json(name = "GOOGLEPAY")
    GOOGLEPAY,

    @Json(name = "SBP")
    SBP,

    @Json(name = "SBP_SBER")
    SBP_SBER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentType> = PaymentTypeCreator()
    }

    class PaymentTypeCreator : Parcelable.Creator<PaymentType> {
        override fun createFromParcel(parcel: Parcel): PaymentType {
            // Reads back the name written by writeToParcel; a null string fails the !! check and
            // an unknown name makes valueOf throw.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PaymentType?> {
            return arrayOfNulls(size)
        }
    }
}
