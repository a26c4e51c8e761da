/*
 * Defines an auto-payment record that Moshi decodes from JSON and Android passes between
 * components as a Parcelable. The two enums read their JSON string values through fromValue. The
 * two adapter classes turn a JSON null into ERROR instead of failing. Parcelling writes the id and
 * the status name, then lets StsInfo and Conditions write their own fields into the same parcel,
 * then writes the card. The creators must read everything back in exactly that order. Enums are
 * parcelled by constant name and read with valueOf, not by their JSON value.
 */
package ru.syredex.android.autopayment.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader

@JsonClass(generateAdapter = true)
data class AutoPayment(
    @param:Json(name = "id") val id: Long,
    @param:Json(name = "status") val status: AutoPaymentStatus,
    @param:Json(name = "sts") val stsInfo: StsInfo,
    @param:Json(name = "conditions") val conditions: Conditions,
    @param:Json(name = "card") val card: String? = ""
) : Parcelable {
    /**
     * The value is the JSON string; the constant name is what goes into a parcel.
     */
    enum class AutoPaymentStatus(val value: String) {
        ERROR("error"),
        INACTIVE("inactive"),
        ACTIVE("active"),
        DISABLED("disabled"),
        DELETED("deleted");

        companion object {
            /**
             * first throws NoSuchElementException when no constant has this value, for example
             * "paused", so an unknown status fails the whole decode.
             */
            fun fromValue(value: String): AutoPaymentStatus = values().first { it.value == value }
        }
    }

    // Maps a JSON null status to ERROR
    class StatusAdapter {
        /**
         * The null token must be consumed with nextNull before returning ERROR, otherwise the
         * reader stays on it and the next read fails.
         */
        @FromJson fun fromJson(reader: JsonReader) = when {
            reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Any>().let { AutoPaymentStatus.ERROR }
            else -> AutoPaymentStatus.fromValue(reader.nextString())
        }
    }

    /**
     * The JSON values are "TO_500" and so on, while parcels carry names such as "AMOUNT_500".
     */
    enum class FineAmount(val value: String) {
        ERROR("ERROR"),
        AMOUNT_500("TO_500"),
        AMOUNT_1000("TO_1000"),
        AMOUNT_1500("TO_1500");

        companion object {
            fun fromValue(value: String): FineAmount = values().first { it.value == value }
        }
    }

    // Maps a JSON null amount to ERROR
    class AutoPaymentAmountAdapter {
        @FromJson fun fromJson(reader: JsonReader) = when {
            reader.peek() == JsonReader.Token.NULL -> reader.nextNull<Any>().let { FineAmount.ERROR }
            else -> FineAmount.fromValue(reader.nextString())
        }
    }

    @JsonClass(generateAdapter = true)
    data class StsInfo(
        @param:Json(name = "id") val id: Long,
        @param:Json(name = "stsNumber") val stsNumber: String,
        @param:Json(name = "vehiclePlateNumber") val vehiclePlateNumber: String? = "",
        @param:Json(name = "vehiclePlateRegion") val vehiclePlateRegion: String? = "",
        @param:Json(name = "vehicleModel") val vehicleModel: String? = ""
    ) : Parcelable {
        /**
         * Built only when both parts are non-empty: number "A123BC" and region "77" give "A123BC
         * 77". A null or empty part gives "".
         */
        val vehiclePlate: String
            get() = if (vehiclePlateNumber.isNullOrEmpty() || vehiclePlateRegion.isNullOrEmpty()) "" else "$vehiclePlateNumber $vehiclePlateRegion"

        /**
         * Falls back to stsNumber whenever vehiclePlate came out empty.
         */
        val displayPlate: String get() = if (vehiclePlate.isEmpty()) stsNumber else vehiclePlate

        override fun describeContents(): Int = 0

        /**
         * Field order must match StsInfoCreator's reads; the three nullable strings round-trip
         * null through writeString/readString.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeLong(id)
            writeString(stsNumber)
            writeString(vehiclePlateNumber)
            writeString(vehiclePlateRegion)
            writeString(vehicleModel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StsInfo> = StsInfoCreator()
        }

        class StsInfoCreator : Parcelable.Creator<StsInfo> {
            override fun createFromParcel(source: Parcel) = source.run {
                // Only stsNumber is forced non-null, matching its non-null property type.
                StsInfo(
                    readLong(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<StsInfo?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Conditions(
        @Json(name = "FINE_AMOUNT") var amount: FineAmount
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the constant name, for example "AMOUNT_1000", which ConditionsCreator reads back
         * with valueOf.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
            writeString(amount.name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Conditions> = ConditionsCreator()
        }

        class ConditionsCreator : Parcelable.Creator<Conditions> {
            /**
             * valueOf throws IllegalArgumentException for a name that is not a FineAmount
             * constant.
             */
            override fun createFromParcel(source: Parcel) = Conditions(
                FineAmount.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int): Array<Conditions?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The nested objects are written inline with no length or marker, so AutoPaymentCreator must
     * call their creators at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeLong(id)
        writeString(status.name)
        stsInfo.writeToParcel(this, flags)
        conditions.writeToParcel(this, flags)
        writeString(card)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AutoPayment> = AutoPaymentCreator()
    }

    class AutoPaymentCreator : Parcelable.Creator<AutoPayment> {
        /**
         * The nested CREATORs read from the same parcel, continuing where the status string ended;
         * card may come back null.
         */
        override fun createFromParcel(source: Parcel): AutoPayment = source.run {
            AutoPayment(
                readLong(),
                AutoPaymentStatus.valueOf(readString()!!),
                StsInfo.CREATOR.createFromParcel(source),
                Conditions.CREATOR.createFromParcel(source),
                readString()
            )
        }

        override fun newArray(size: Int): Array<AutoPayment?> = arrayOfNulls(size)
    }
}
