/*
 * Holds one payee record, mapped to JSON by key name, that can also be written to and rebuilt from
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, because a Parcel keeps no names. Strings go through writeString and readString, which
 * carry null. The two nullable Long fields are written as an Int flag, followed by the value only
 * when it is present. Only id is non-null.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayeeInfo(
        @Json(name = "id") val id: Long,
        @Json(name = "name") val name: String?,
        @Json(name = "payee") val payee: String?,
        @Json(name = "inn") val inn: String?,
        @Json(name = "kpp") val kpp: String?,
        @Json(name = "account") val account: String?,
        @Json(name = "bank") val bank: String?,
        @Json(name = "bik") val bik: String?,
        @Json(name = "okato") val okato: String?,
        @Json(name = "oktmo") val oktmo: String?,
        @Json(name = "phone") val phone: String?,
        @Json(name = "taxId") val taxId: Long?,
        @Json(name = "fineId") val fineId: Long?,
        @Json(name = "kbk") val kbk: String?
) : Parcelable {

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int = (0)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(payee)
        out.writeString(inn)
        out.writeString(kpp)
        out.writeString(account)
        out.writeString(bank)
        out.writeString(bik)
        out.writeString(okato)
        out.writeString(oktmo)
        out.writeString(phone)
        // Example: taxId null and fineId 42 write 0, then 1 and 42; a plain writeLong could not
        // express null.
        if (taxId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(taxId)
        }
        if (fineId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(fineId)
        }
        out.writeString(kbk)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<PayeeInfo> = object : Parcelable.Creator<PayeeInfo> {

            // Reads in exactly the order writeToParcel wrote. Each flag read decides whether a
            // Long follows, so any mismatch here shifts every later field.
            override fun createFromParcel(parcel: Parcel): PayeeInfo {
                return PayeeInfo(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    if(parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString())
            }

            // Returns an array of the requested size filled with nulls, for the caller to
            // populate.
            override fun newArray(size: Int): Array<PayeeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
