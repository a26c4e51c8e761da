/*
 * Carries one payment status entry as an Android Parcelable, with JSON handled by
 * PayStatusJsonAdapter. Only position and status are required, and the other three properties may
 * be null.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayStatus(
    @Json(name = "position")
    val position: Int,
    @Json(name = "status")
    val status: Boolean,
    @Json(name = "isDiscountPayment")
    val isDiscountPayment: Boolean?,
    @Json(name = "date")
    val date: String?,
    @Json(name = "text")
    val text: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayStatus> = PayStatusCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(position)
            writeInt(if (status) 1 else 0)
            // The nullable Boolean is written as a presence flag, followed by the value only when
            // it is present: null is 0, true is 1 then 1, and false is 1 then 0.
            if (isDiscountPayment == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isDiscountPayment) 1 else 0)
            }
            writeString(date)
            writeString(text)
        }
    }

    class PayStatusCreator : Parcelable.Creator<PayStatus> {

        override fun createFromParcel(parcel: Parcel): PayStatus {
            return with(parcel) {
                // Named arguments are evaluated in the order written, which matches the write
                // order. The discount flag's second int is read only when its presence flag is
                // nonzero.
                PayStatus(
                    position = readInt(),
                    status = readInt() != 0,
                    isDiscountPayment = if (readInt() == 0) null else readInt() != 0,
                    date = readString(),
                    text = readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PayStatus?> = arrayOfNulls(size)
    }
}
