/*
 * Holds the already formatted strings that the native payment info screen shows, and moves them
 * between Android components as a Parcelable. The companion's create builds an instance from a
 * Fine and a payment info result, formatting amounts with the given context.
 * NativePaymentInfoCreator, exposed as CREATOR, rebuilds the instance from a Parcel. writeToParcel
 * and createFromParcel must keep the same field order, because a Parcel is read back in sequence.
 * equals, hashCode and toString all cover the seven fields.
 */
package ru.syredex.android.payment.nativePayment.info

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.inject.formatAmount
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.rostaxes.android.R

class NativePaymentInfo(
    val date: String,
    val fullFineAmount: String?,
    val info: String,
    val amountToPay: String,
    val feeAmount: String,
    val discountAmount: String?,
    val fullAmount: String,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the seven strings in declaration order. The nullable fullFineAmount and
     * discountAmount may be written as null, and readString then returns null for them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(date)
        writeString(fullFineAmount)
        writeString(info)
        writeString(amountToPay)
        writeString(feeAmount)
        writeString(discountAmount)
        writeString(fullAmount)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativePaymentInfo) return false

        if (date != other.date) return false
        if (fullFineAmount != other.fullFineAmount) return false
        if (info != other.info) return false
        if (amountToPay != other.amountToPay) return false
        if (feeAmount != other.feeAmount) return false
        if (discountAmount != other.discountAmount) return false
        if (fullAmount != other.fullAmount) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier chain, and a null optional field adds 0, which agrees with
     * equals treating two nulls as equal.
     */
    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + (fullFineAmount?.hashCode() ?: 0)
        result = 31 * result + info.hashCode()
        result = 31 * result + amountToPay.hashCode()
        result = 31 * result + feeAmount.hashCode()
        result = 31 * result + (discountAmount?.hashCode() ?: 0)
        result = 31 * result + fullAmount.hashCode()
        return result
    }

    override fun toString(): String {
        return "NativePaymentInfo(" +
                "date=$date, " +
                "fullFineAmount=$fullFineAmount, " +
                "info=$info, " +
                "amountToPay=$amountToPay, " +
                "feeAmount=$feeAmount, " +
                "discountAmount=$discountAmount, " +
                "fullAmount=$fullAmount" +
                ")"
    }

    class NativePaymentInfoCreator : Parcelable.Creator<NativePaymentInfo> {
        override fun createFromParcel(parcel: Parcel): NativePaymentInfo = with(parcel) {
            // Reads in exactly the order writeToParcel wrote, and requireNotNull throws
            // IllegalArgumentException if a non-null field comes back null.
            NativePaymentInfo(
                date = requireNotNull(readString()),
                fullFineAmount = readString(),
                info = requireNotNull(readString()),
                amountToPay = requireNotNull(readString()),
                feeAmount = requireNotNull(readString()),
                discountAmount = readString(),
                fullAmount = requireNotNull(readString()),
            )
        }

        override fun newArray(out: Int): Array<NativePaymentInfo?> = arrayOfNulls(out)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NativePaymentInfo> = NativePaymentInfoCreator()

        fun create(
            context: Context,
            fine: Fine,
            paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult,
        ): NativePaymentInfo {
            // A missing offence time becomes an empty string, since date is non-null.
            val date = fine.offenceTimeText.orEmpty()
            // Stays null when the fine has no discount info, so fullFineAmount is then omitted.
            val fullFineAmount = fine.discountInfo?.fullAmount?.formatAmount(context)
            val defaultInfo = context.getString(R.string.fine_offence_description_empty)
            val info = fine.getOffenceShortDescriptionOr(defaultInfo)
            val firstInfo = paymentInfo.amountsInfo.firstOrNull()
            // Only the first amounts entry is used. If amountsInfo is empty, the amount falls back
            // to the fine's own amountToPay.
            val amountToPay = firstInfo?.let { it.amountToPay } ?: fine.amountToPay
            val feeAmount = paymentInfo.totalFeeAmount
            // Null when amountsInfo is empty; the safe call after let is what carries that null
            // past formatAmount.
            val discountAmount = firstInfo?.let { it.discountAmount }?.formatAmount(context)
            // The fee and the total come from the result's totals, not from the first entry.
            val fullAmount = paymentInfo.totalAmount
            return NativePaymentInfo(
                date = date,
                fullFineAmount = fullFineAmount,
                info = info,
                amountToPay = amountToPay.formatAmount(context),
                feeAmount = feeAmount.formatAmount(context),
                discountAmount = discountAmount,
                fullAmount = fullAmount.formatAmount(context),
            )
        }
    }
}
