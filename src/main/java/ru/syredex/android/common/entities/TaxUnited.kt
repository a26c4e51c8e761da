/*
 * Models one combined tax charge, which Moshi maps from JSON through the annotated keys and which
 * is also written to and read from an Android Parcel by hand. toEntity turns it into the domain
 * TaxUnitedEntity. writeToParcel and ParcelCreator must keep the same field order, because a
 * Parcel has no field names. Three mutable properties live in the class body rather than the
 * constructor.
 */
package ru.syredex.android.common.entities

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import taxdomain.TaxUnitedEntity
import ru.syredex.android.taxes.entities.TaxDetailShort
import ru.syredex.android.taxes.entities.TaxPayInfo

@JsonClass(generateAdapter = true)
data class TaxUnited(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "description") val description: String = "",
    @Json(name = "document") val document: Tax.Document = Tax.Document(type = Tax.Document.Type.INN, number = ""),
    @Json(name = "amount") val amount: Long = 0,
    @Json(name = "amountUpcoming") val amountUpcoming: Long?,
    @Json(name = "history") val history: List<TaxPayInfo> = emptyList(),
    @Json(name = "details") val details: List<TaxDetailShort> = emptyList()
) : Parcelable {
    /**
     * Body properties are not constructor parameters, so the data-class equals, hashCode, copy and
     * toString ignore them; the JSON adapter assigns docName and minPartialPaymentAmount after it
     * builds the object.
     */
    var docName: String = ""
    var minPartialPaymentAmount: Long? = null
    var date: String? = null

    /**
     * The document and each detail go through their own mappers, while history is handed over
     * unchanged.
     */
    fun toEntity() = TaxUnitedEntity(
        id,
        description,
        document.toDomain(),
        amount,
        amountUpcoming,
        history,
        details.map { it.toTaxDetail() }
    )

    override fun describeContents() = 0

    /**
     * Writes the fields in constructor order; createFromParcel reads them back in exactly this
     * order, so any change has to be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(description)
        document.writeToParcel(out, flags)
        out.writeLong(amount)
        // A flag marks null: 0 means no long follows, and 1 means a long follows, so an
        // amountUpcoming of 500 writes 1 and then 500.
        if (amountUpcoming == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(amountUpcoming)
        }
        // Each list is prefixed with its size so that the reader can rebuild it with List(size).
        out.writeInt(history.size)
        for (info in history) {
            info.writeToParcel(out, flags)
        }
        out.writeInt(details.size)
        for (tds in details) {
            tds.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TaxUnited> {
        /**
         * The arguments are read in writeToParcel order; readString()!! throws if the description
         * read back is null.
         */
        override fun createFromParcel(parcel: Parcel) = TaxUnited(
            parcel.readLong(),
            parcel.readString()!!,
            Tax.Document.CREATOR.createFromParcel(parcel),
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            List(parcel.readInt()) { parcelableCreator<TaxPayInfo>().createFromParcel(parcel) },
            List(parcel.readInt()) { TaxDetailShort.CREATOR.createFromParcel(parcel) }
        )

        override fun newArray(size: Int): Array<TaxUnited?> = arrayOfNulls(size)
    }
}
