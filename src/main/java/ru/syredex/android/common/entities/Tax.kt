package ru.syredex.android.common.entities

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson
import app.tax.dao.TaxDocumentEntity
import app.tax.dao.TaxEntity
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.AnyString
import ru.syredex.android.common.serializers.NullToEmptyString
import ru.syredex.android.common.serializers.NullToLong
import ru.syredex.android.common.serializers.StringToLong
import ru.syredex.android.taxes.entities.TaxDetail
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPaymentDescription
import ru.syredex.android.taxes.entities.TaxPaymentFlow

/**
 * Every constructor parameter has a default, so the generated adapter can fill in any key missing
 * from the JSON. The qualifier annotations route single fields through the matching adapters from
 * the serializers package.
 */
@JsonClass(generateAdapter = true)
data class Tax(
    @StringToLong
    @Json(name = "id") val id: Long = 0,
    @Json(name = "position") val position: Long = 0,
    @Json(name = "parentId") val parentId: Long? = null,
    @Json(name = "status") val status: Status = Status.NOT_PAID,
    @Json(name = "ordinanceNumber") val ordinanceNumber: String = "",
    @Json(name = "type") val type: Type = Type.UNDEFINED,
    @Json(name = "typeText") val typeText: String = "",
    @Json(name = "fullName") val fullName: String = "",
    @Json(name = "foundByType") val foundByType: FoundByType = FoundByType.BY_INN,
    @Json(name = "document") val document: Document = Document(Document.Type.INN, ""),
    @Json(name = "amount") val amount: Long = 0,
    @AnyString
    @Json(name = "taxYear") val year: String? = null,
    @AnyBoolean
    @Json(name = "isPenalties") val isPenalties: Boolean = false,
    @Json(name = "fileUrl") val fileUrl: String = "",
    @NullToEmptyString
    @Json(name = "executionCompletionDate") val executionCompletionDate: String = "",
    @Json(name = "progress") val progress: List<TaxPayInfo> = emptyList(),
    @Json(name = "details") val details: List<TaxDetail> = emptyList(),
    @AnyBoolean
    @Json(name = "isPartialPaymentAvailable") val isPartialPaymentAvailable: Boolean = false,
    @NullToLong
    @Json(name = "minPartialPaymentAmount") val minPartialPaymentAmount: Long = 0L,
    @Json(name = "paymentFlow") val paymentFlow: TaxPaymentFlow? = null,
    @Json(name = "paymentDescription") val paymentDescription: TaxPaymentDescription? = null,
    @Json(name = "isPaidByService") val isPaidByService: Boolean = false,
    @Json(name = "group") val group: String? = null,
) : Parcelable {

    // Kotlin data classes build equals, hashCode, copy and toString only from primary-constructor
    // properties, so note takes no part in them. It is also never written to or read from the
    // parcel, so it resets to empty after a round trip.
    var note: String = ""

    // Document is the identity document the charge is tied to. Its type is kept as a wire string
    // in JSON and as the constant name in a parcel.
    @JsonClass(generateAdapter = true)
    data class Document(
        @Json(name = "type") val type: Type,
        @Json(name = "number") val number: String,
    ) : Parcelable {

        fun toDomain(): TaxDocumentEntity {
            return TaxDocumentEntity(
                type,
                number,
            )
        }

        /**
         * This reads the type first and then the number, the same order writeToParcel writes them.
         * A null number ends in a NullPointerException from the !!.
         */
        constructor(parcel: Parcel) : this(
            Type.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            type.writeToParcel(dest, flags)
            dest.writeString(number)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The value string is the JSON code; the parcel stores the constant name instead.
         */
        enum class Type(val value: String) : Parcelable {
            INN("inn"),
            PASSPORT("passport"),
            SNILS("snils");

            /**
             * The name is written, not value, because createFromParcel restores the constant with
             * valueOf. valueOf throws IllegalArgumentException for a name that matches no
             * constant.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Type> {
                /**
                 * An unknown value falls back to INN, the type of the default document, as the
                 * other enums fall back to a default.
                 */
                fun findByValue(value: String): Type {
                    return values().find { it.value == value } ?: INN
                }

                override fun createFromParcel(parcel: Parcel): Type {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Type?> {
                    return arrayOfNulls(size)
                }
            }

            class Adapter {
                @FromJson
                fun fromJson(reader: JsonReader): Type? {
                    // Only string tokens are mapped. For example, "passport" gives PASSPORT and an
                    // unknown "foo" gives INN through findByValue. Any other token, such as a
                    // number or null, is skipped so the reader moves past it, and this adapter
                    // returns null, unlike the other enum adapters, which return a default.
                    return when (reader.peek()) {
                        JsonReader.Token.STRING -> findByValue(reader.nextString())
                        else -> {
                            reader.skipValue()
                            null
                        }
                    }
                }

                @ToJson
                fun toJson(type: Type): String {
                    return type.value
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Document> {
            override fun createFromParcel(parcel: Parcel): Document {
                return Document(parcel)
            }

            override fun newArray(size: Int): Array<Document?> {
                return arrayOfNulls(size)
            }
        }
    }

    // The value strings are the JSON codes. For example, "paid_partially" maps to PAID_PARTIALLY.
    enum class Status(val value: String) : Parcelable {
        NOT_PAID("notpaid"),
        IN_PROGRESS("inprogress"),
        PAID_PARTIALLY("paid_partially"),
        PAID("paid"),
        CLOSED("closed");

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Status> {
            /**
             * This is a linear search over the constants. An unknown code such as "refunded" gives
             * NOT_PAID rather than an error.
             */
            fun findByValue(value: String) = values().find { it.value == value } ?: NOT_PAID

            override fun createFromParcel(parcel: Parcel): Status {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Status?> {
                return arrayOfNulls(size)
            }
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Status {
                // A non-string token, such as a number or null, is skipped and read as NOT_PAID,
                // so a bad status never fails the whole Tax.
                return when (reader.peek()) {
                    JsonReader.Token.STRING -> findByValue(reader.nextString())
                    else -> {
                        reader.skipValue()
                        NOT_PAID
                    }
                }
            }

            @ToJson
            fun toJson(status: Status): String {
                return status.value
            }
        }
    }

    // The numeric codes are not contiguous. Codes 4 and 5, like any other unlisted number, resolve
    // to UNDEFINED.
    enum class Type(val value: Int) : Parcelable {
        UNDEFINED(0),
        TRANSPORT(1),
        PROPERTY(2),
        LAND(3),
        IP_FSSP(6),
        ENP(7);

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            fun findByValue(value: Int) = Type.values().find { it.value == value } ?: UNDEFINED

            override fun createFromParcel(parcel: Parcel): Type {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): Type {
                return when (reader.peek()) {
                    // A numeric string is accepted too. "2" gives PROPERTY, while a non-numeric
                    // string such as "abc" fails toIntOrNull and gives UNDEFINED.
                    JsonReader.Token.STRING -> reader.nextString().toIntOrNull()?.let { findByValue(it) } ?: UNDEFINED
                    // Moshi's nextInt throws if the number does not fit an Int exactly, for
                    // example 1.5, so such input fails parsing instead of falling back.
                    JsonReader.Token.NUMBER -> findByValue(reader.nextInt())
                    else -> {
                        reader.skipValue()
                        // Any other token, such as null, a boolean or an object, is skipped so the
                        // reader stays aligned, then mapped to UNDEFINED.
                        UNDEFINED
                    }
                }
            }

            @ToJson
            fun toJson(type: Type): Int {
                return type.value
            }
        }
    }

    // The value is the numeric JSON code, and BY_INN is the fallback for any code other than 0 or
    // 1.
    enum class FoundByType(val value: Int) : Parcelable {
        BY_INN(0),
        BY_UIN(1);

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FoundByType> {
            fun findByValue(value: Int) = values().find { it.value == value } ?: BY_INN

            override fun createFromParcel(parcel: Parcel): FoundByType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FoundByType?> {
                return arrayOfNulls(size)
            }
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): FoundByType {
                return when (reader.peek()) {
                    // This works like Type.Adapter: "1" gives BY_UIN, while a non-numeric string
                    // gives BY_INN.
                    JsonReader.Token.STRING -> reader.nextString().toIntOrNull()?.let { findByValue(it) } ?: BY_INN
                    JsonReader.Token.NUMBER -> findByValue(reader.nextInt())
                    else -> {
                        reader.skipValue()
                        BY_INN
                    }
                }
            }

            @ToJson
            fun toJson(foundByType: FoundByType): Int {
                return foundByType.value
            }
        }
    }

    // The arguments are positional, so they must follow the TaxEntity constructor order. Only
    // document is converted; the enums, lists and payment objects are passed through as they are.
    fun toDomain(): TaxEntity {
        return TaxEntity(
            id,
            position,
            parentId,
            status,
            ordinanceNumber,
            type,
            typeText,
            fullName,
            foundByType,
            document.toDomain(),
            amount,
            year,
            isPenalties,
            fileUrl,
            executionCompletionDate,
            progress,
            details,
            isPartialPaymentAvailable,
            minPartialPaymentAmount,
            paymentFlow,
            paymentDescription,
            isPaidByService,
            group,
        )
    }


    // Each read here must match the write at the same position in writeToParcel. Moving a field on
    // one side alone shifts every later read and garbles or crashes unparcelling.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        Status.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        Type.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        FoundByType.CREATOR.createFromParcel(parcel),
        Document(parcel),
        parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<TaxPayInfo>().apply {
            (0 until parcel.readInt()).mapTo(this) { parcelableCreator<TaxPayInfo>().createFromParcel(parcel) }
        },
        ArrayList<TaxDetail>().apply {
            (0 until parcel.readInt()).mapTo(this) { parcelableCreator<TaxDetail>().createFromParcel(parcel) }
        },
        parcel.readInt() != 0,
        parcel.readLong(),
        if (parcel.readInt() == 0) null else TaxPaymentFlow.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<TaxPaymentDescription>().createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(position)
        // The presence flag is needed because Parcel has no nullable long. The constructor reads
        // this int before deciding whether to read a long.
        if (parentId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(parentId)
        }
        status.writeToParcel(dest, flags)
        dest.writeString(ordinanceNumber)
        type.writeToParcel(dest, flags)
        dest.writeString(typeText)
        dest.writeString(fullName)
        foundByType.writeToParcel(dest, flags)
        // Document writes its own type and number inline, with no presence flag, because document
        // is never null.
        document.writeToParcel(dest, flags)
        dest.writeLong(amount)
        // writeString takes a null year directly, so no presence flag is written, unlike the
        // nullable objects below.
        dest.writeString(year)
        dest.writeInt(if (isPenalties) 1 else 0)
        dest.writeString(fileUrl)
        dest.writeString(executionCompletionDate)
        // The size goes before the items so the reader knows how many records to read back.
        dest.writeInt(progress.size)
        progress.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(details.size)
        details.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isPartialPaymentAvailable) 1 else 0)
        dest.writeLong(minPartialPaymentAmount)
        // paymentFlow and paymentDescription each get a 0 or 1 flag before their body, which the
        // constructor checks before calling the matching creator.
        if (paymentFlow == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentFlow.writeToParcel(dest, flags)
        }
        if (paymentDescription == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            paymentDescription.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isPaidByService) 1 else 0)
        // group is nullable and written without a flag, matching the plain readString that ends
        // the constructor.
        dest.writeString(group)
    }

    override fun describeContents(): Int {
        return 0
    }

    // The framework uses this CREATOR to rebuild a Tax, or an array of them, from a parcel.
    companion object CREATOR : Parcelable.Creator<Tax> {
        override fun createFromParcel(parcel: Parcel): Tax {
            return Tax(parcel)
        }

        override fun newArray(size: Int): Array<Tax?> {
            return arrayOfNulls(size)
        }
    }
}
