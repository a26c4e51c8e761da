/*
 * Models a payment flow as a single Name, MAIN or PARTIAL, that can travel as JSON and through a
 * Parcel. JSON carries each constant's lowercase value, while the Parcel carries the constant's
 * own name, so the two forms differ. The JSON paths fall back to MAIN on unknown input, but the
 * Parcel path throws.
 */
package ru.syredex.android.taxes.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class TaxPaymentFlow(
    @Json(name = "name") val name: Name = Name.MAIN
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Only the Name is written, so TaxPaymentFlowCreator reads exactly one Name back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        name.writeToParcel(out, flags)
    }

    enum class Name(val value: String) : Parcelable {

        MAIN("main"),
        PARTIAL("partial");

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes "PARTIAL", not "partial", and NameCreator reads it back with valueOf.
            out.writeString(this.name)
        }

        companion object {

            @Suppress("DEPRECATION")
            @JvmField
            val CREATOR: Parcelable.Creator<Name> = NameCreator()

            fun fromValue(value: String) =
                    values().firstOrNull { it.value == value } ?: MAIN
        }

        class Adapter {

            @FromJson
            fun fromJson(reader: JsonReader): Name =
                    if (reader.peek() == JsonReader.Token.STRING) {
                        fromValue(reader.nextString())
                    } else {
                        // Skipping consumes a number, null, object or array whole, which keeps the
                        // reader aligned for the next token.
                        reader.skipValue()
                        MAIN
                    }

            @ToJson
            fun toJson(name: Name): String = name.value
        }

        class NameCreator : Parcelable.Creator<Name> {

            override fun createFromParcel(parcel: Parcel): Name =
                    Name.valueOf(requireNotNull(parcel.readString()))

            override fun newArray(size: Int): Array<out Name?> = arrayOfNulls(size)
        }
    }

    class TaxPaymentFlowCreator : Parcelable.Creator<TaxPaymentFlow> {

        override fun createFromParcel(parcel: Parcel): TaxPaymentFlow =
                TaxPaymentFlow(Name.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<out TaxPaymentFlow?> = arrayOfNulls(size)
    }

    companion object {

        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<TaxPaymentFlow> = TaxPaymentFlowCreator()
    }
}
