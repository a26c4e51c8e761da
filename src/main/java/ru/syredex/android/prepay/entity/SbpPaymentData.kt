/*
 * Carries banks, payment data, an optional number and optional link, payment id and transaction id
 * between components as a Parcelable. writeToParcel and createFromParcel must keep the same
 * sequence: bank count, each bank, payment data, a flag then number, link, a flag then paymentId,
 * and transactionId. Reordering or adding a field on one side shifts every later read.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.uin.entity.UinInfoNumberData

data class SbpPaymentData(

  val banks: List<Bank>,
  val paymentData: PaymentData,
  val number: UinInfoNumberData?,
  val paymentLink: String? = null,
  val paymentId: Int? = null,
  val transactionId: String? = null

) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The count tells the reader how many bank records follow. Two banks write 2 and then two
    // records.
    out.writeInt(banks.size)
    for (bank in banks) {
      bank.writeToParcel(out, flags)
    }
    paymentData.writeToParcel(out, flags)
    // The flag 0 means no number follows, and 1 means its record comes next.
    if (number == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      number.writeToParcel(out, flags)
    }
    // writeString accepts null, so strings need no presence flag.
    out.writeString(paymentLink)
    // writeInt cannot encode null, so paymentId 42 is written as 1, 42 and null as a single 0.
    if (paymentId == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(paymentId)
    }
    out.writeString(transactionId)
  }

  companion object CREATOR : Parcelable.Creator<SbpPaymentData> {

    override fun createFromParcel(parcel: Parcel): SbpPaymentData {
      val banksCount = parcel.readInt()
      val banks = ArrayList<Bank>(banksCount)
      for (i in 0 until banksCount) {
        // Each bank is read with Bank.CREATOR, which must consume exactly what Bank.writeToParcel
        // wrote.
        banks.add(Bank.CREATOR.createFromParcel(parcel))
      }
      val paymentData = PaymentData.CREATOR.createFromParcel(parcel)
      val number = if (parcel.readInt() == 0) null else UinInfoNumberData.CREATOR.createFromParcel(parcel)
      val paymentLink = parcel.readString()
      // The value is read only after a non-zero flag, mirroring the write.
      val paymentId = if (parcel.readInt() == 0) null else parcel.readInt()
      val transactionId = parcel.readString()
      return SbpPaymentData(
          banks = banks,
          paymentData = paymentData,
          number = number,
          paymentLink = paymentLink,
          paymentId = paymentId,
          transactionId =  transactionId,
      )
    }

    override fun newArray(size: Int): Array<SbpPaymentData?> {
      return arrayOfNulls(size)
    }
  }
}
