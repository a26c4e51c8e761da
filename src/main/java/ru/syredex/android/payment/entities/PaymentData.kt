/*
 * Bundles the debt ids, payer, amounts, merchant and card options of one payment, and passes them
 * between components as a Parcelable. The debt type decides which id lists count, and debtIds,
 * hasAnyDebt and isPayable all branch on it. writeToParcel and CREATOR share a hand-written
 * layout, so fields must be written and read in exactly the same order, and a new field needs
 * matching changes in both. Each nullable value is preceded by an int flag: 0 for null, 1 for
 * present.
 */
package ru.syredex.android.payment.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.Person

data class PaymentData(
        val fineIds: List<Number>,
        val orderIds: List<Number>,
        val taxIds: List<Number>,
        val type: DebtType,
        val person: Person,
        val fullAmount: Long,
        val feeAmount: Long,
        var paymentSystem: String,
        val merchant: ActiveMerchantsResponse.Merchant?,
        val cardAuthMethods: List<ActiveMerchantsResponse.CardAuthMethod>,
        var paymentType: String? = null,
        var paymentToken: String? = null,
        val isTaxIpFssp: Boolean = false,
        val taxPartialPayAmount: Long = 0,
        val startPaymentFromScreen: Int,
        val recurringPaymentTransactionId: Long? = null,
        val isSaveCard: Boolean?,
        val usePseudonative: Boolean? = null,
        val useBonuses: Boolean = false
) : Parcelable {

    // Fines and orders are paid together; taxes on their own
    val debtIds: List<Number>
        get() = when (type) {
            // For FINE the fine ids come first, then the order ids. For example, fineIds [1, 2]
            // and orderIds [3] give [1, 2, 3], which debtIdsJoined turns into "1,2,3".
            DebtType.FINE -> emptyList<Number>() +
                    fineIds + orderIds
            DebtType.TAX -> taxIds
        }

    val debtIdsJoined: String
        get() = debtIds.joinToString(",")

    /**
     * Needs at least one id in the lists for the current type and valid names on the person; ids
     * belonging to the other type are ignored.
     */
    val isPayable: Boolean
        get() = hasAnyDebt() && person.hasValidNames()

    fun hasAnyDebt(): Boolean = when (type) {
        DebtType.FINE -> fineIds.isNotEmpty() || orderIds.isNotEmpty()
        DebtType.TAX -> taxIds.isNotEmpty()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            writeInt(fineIds.size)
            fineIds.forEach {
                // Every id is written as a long whatever its Number subtype, so after a round trip
                // the lists hold Long values.
                writeLong(it.toLong())
            }
            writeInt(orderIds.size)
            orderIds.forEach {
                writeLong(it.toLong())
            }
            writeInt(taxIds.size)
            taxIds.forEach {
                writeLong(it.toLong())
            }
            // The type and person use their own Parcelable layouts, which DebtType.CREATOR and
            // Person.CREATOR read back from this same position.
            type.writeToParcel(out, flags)
            person.writeToParcel(this, flags)
            writeLong(fullAmount)
            writeLong(feeAmount)
            writeString(paymentSystem)
            // createFromParcel reads this flag first and reads a Merchant only when the flag is
            // nonzero.
            if (merchant == null) {
                writeInt(0)
            } else {
                writeInt(1)
                merchant.writeToParcel(this, flags)
            }
            // The count tells the reader how many CardAuthMethod entries follow.
            writeInt(cardAuthMethods.size)
            cardAuthMethods.forEach {
                it.writeToParcel(this, flags)
            }
            writeString(paymentType)
            writeString(paymentToken)
            writeInt(if (isTaxIpFssp) 1 else 0)
            writeLong(taxPartialPayAmount)
            writeInt(startPaymentFromScreen)
            if (recurringPaymentTransactionId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(recurringPaymentTransactionId)
            }
            if (isSaveCard == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A nullable Boolean takes two ints, presence then value, so null, false and true
                // stay distinct.
                writeInt(if (isSaveCard) 1 else 0)
            }
            if (usePseudonative == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (usePseudonative) 1 else 0)
            }
            writeInt(if (useBonuses) 1 else 0)
        }
    }

    enum class DebtCategory {
        FINE, ORDER, TAX
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentData> {

            // Each id list is rebuilt from its length prefix; a count of zero yields an empty
            // list.
            override fun createFromParcel(parcel: Parcel) = PaymentData(ArrayList<Number>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readLong())
                }
            }, ArrayList<Number>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readLong())
                }
            }, ArrayList<Number>().apply {
                repeat(parcel.readInt()) {
                    add(parcel.readLong())
                }
            }, DebtType.CREATOR.createFromParcel(parcel), Person.CREATOR.createFromParcel(parcel), parcel.readLong(),
                    parcel.readLong(), parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<ActiveMerchantsResponse.Merchant>().createFromParcel(parcel),
                    ArrayList<ActiveMerchantsResponse.CardAuthMethod>().apply {
                        // Kotlin evaluates the remaining arguments left to right, so each read
                        // lines up with the write of the same field in writeToParcel.
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<ActiveMerchantsResponse.CardAuthMethod>().createFromParcel(parcel))
                        }
                    }, parcel.readString(), parcel.readString(), parcel.readInt() != 0,
                    parcel.readLong(), parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<PaymentData?> = arrayOfNulls(size)
        }
    }

}
