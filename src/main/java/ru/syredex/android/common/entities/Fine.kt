/*
 * Describes a traffic fine as it arrives from the server, travels between Android components and
 * is saved locally. Moshi reads it from JSON by the @Json names, a hand-written Parcelable pair
 * writes and rebuilds it field by field, and toEntity copies it into a FineEntity for the
 * database. Computed getters turn the raw status string, amounts, discount data and timestamps
 * into the text and flags that screens use. writeToParcel and FineCreator must handle the same
 * fields in the same order and encoding, or every later field is read wrongly.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.inject.DateUtils

import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.Coordinates
import ru.syredex.android.common.serializers.DateTime

import java.util.Calendar
import java.util.Date

@JsonClass(generateAdapter = true)
data class Fine(
    // id штрафа
    @Json(name = "id") val id: Long,
    @Json(name = "fineStatus") val fineStatus: String,
    // Размер штрафа
    @Json(name = "fineAmount") val fineAmount: Long = 0L,
    // Размер штрафа с учетом скидки
    @Json(name = "amountToPay") val amountToPay: Long = 0L,
    // Исходный размер начисления
    @Json(name = "accrualOriginalAmount") val accrualOriginalAmount: Long = 0L,
    // Номер постановления
    @Json(name = "ordinanceNumber") val ordinanceNumber: String,
    // Дата и время совершения нарушения
    @Json(name = "offenceDateTime") @DateTime val offenceTime: Long?,
    // Место совершения нарушения (описание места)
    @Json(name = "offenceLocation") val offenceLocation: String?,
    @Json(name = "offenceType") val offenceType: String?,
    // Описание правонарушения
    @Json(name = "offenceDesc") val offenceDesc: String?,
    // Описание правонарушения (сокращенное)
    @Json(name = "offenceShortDescription") val offenceShortDescription: String?,
    // Координаты места совершения нарушения
    @Json(name = "coordinates") @Coordinates val coordinates: LatLng?,
    // Ссылка на карту с координатами нарушения
    @Json(name = "mapUrl") val mapUrl: String?,
    @Json(name = "gibddINN") val gibddInn: String?,
    @Json(name = "gibddOKTMO") val gibddOktmo: String?,
    @Json(name = "gibddName") val gibddName: String?,
    @Json(name = "gibddPhone") val gibddPhone: String?,
    @Json(name = "gibddPlace") val gibddPlace: String?,
    @Json(name = "gibddCoordinates") @Coordinates val gibddCoordinates: LatLng?,
    @Json(name = "is_overdue") val isOverdue: Boolean = false,
    // Марка автомобиля
    @Json(name = "vehicleModel") val vehicleModel: String?,
    // Номер автомобиля
    @Json(name = "vehiclePlate") val vehiclePlate: String?,
    // Номер свидетельства о регистрации авто
    @Json(name = "stsNumber") val stsNumber: String?,
    // Номер водительского удостоверения
    @Json(name = "driverLicense") val dlNumber: String?,
    // ИНН
    @Json(name = "innNumber") val innNumber: String?,
    // Дата выставления
    @Json(name = "statementDate") @DateTime val statementDate: Long?,
    @Json(name = "fileUrl") val fileUrl: String?,
    // Cписок ссылок на фото штрафа
    @Json(name = "photos") var photos: List<String>?,
    @Json(name = "closed_by_user") @AnyBoolean var isClosedByUser: Boolean = false,
    @Json(name = "paid_another_where") val isPaidAnotherWhere: Boolean = false,
    // Информация о скидке
    @Json(name = "discountInfo") val discountInfo: DiscountInfo?,
    @Json(name = "progress") val progress: List<PayStatus> = emptyList(),
    @Json(name = "fineStatusRule") val fineStatusRule: String?,
    @Json(name = "photoRequestAllowed") @AnyBoolean val isPhotoRequestAllowed: Boolean,
    // Id заказа
    @Json(name = "orderId") val orderId: Long? = null,
    // Количество дней, оставшееся для оплаты штрафа
    @Json(name = "timeToPaid") val daysLeftToPay: Int = 0,
    // Признак удаления штрафа
    @Json(name = "deletedByUser") val deletedByUser: Boolean,
    // Время удаления штрафа
    @Json(name = "deletedByUserDateTime") @DateTime val deletedDate: Long?,
    // Ссылка на постановление
    @Json(name = "finePdfUrl") val finePdfUrl: String?,
    // URL оспаривания штрафа
    @Json(name = "disputeUrl") val disputeUrl: String?,
    // Id СТС
    @Json(name = "stsId") val stsId: Long?,
    // Id ВУ
    @Json(name = "driverLicenseId") val dlId: Long?,
    // Id ИНН
    @Json(name = "innId") val innId: Long?,
    @Transient var isNewFine: Boolean = false,
    @Transient var creationDate: Long? = null,
    @Transient var isOrderFine: Boolean = false,
    @Transient var ownerDisplayName: String = "",
    // Часть статьи КоАП
    @Json(name = "lawPart") val lawPart: String? = null,
    // Ссылка на чек об оплате
    @Json(name = "chequeUrl") val chequeUrl: String? = null,
) : Parcelable {

    // Null or 0 both give null, so an epoch-zero time is treated as absent. The time of day is
    // checked in the device's default time zone through Calendar.
    val offenceTimeText: String?
        get() = offenceTime?.takeIf { it != 0L }?.let { timeStamp ->
            val calendar = Calendar.getInstance().apply {
                this.timeInMillis = timeStamp
            }
            // The clock part is dropped only when the time falls exactly on midnight. For example,
            // a time at 00:00 prints as date only, while 00:05 or 14:30 adds ", HH:mm".
            val pattern = if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0) {
                "dd MMM yyyy"
            } else {
                "dd MMM yyyy, HH:mm"
            }
            DateUtils.formatMillis(timeStamp, pattern)
        }

    val statementDateText: String?
        get() {
            offenceTime?.let { time ->
                val date = Date(time)
                val calendar = Calendar.getInstance().apply {
                    this.time = date
                }

                val res = if (calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0) {
                    DateUtils.formatMillis(time, "dd MMMM yyyy")
                } else {
                    DateUtils.formatMillis(time, "dd MMMM yyyy, HH:mm")
                }

                if (res != null) return res
            }

            return statementDate?.let { stmDate ->
                DateUtils.formatMillis(stmDate, "dd MMMM yyyy")
            } ?: ""
        }

    // Gives the statement date alone with an abbreviated month, never with a time. As with
    // offenceTimeText, null and 0 both give null.
    val statementDateFormatted: String?
        get() = statementDate?.takeIf { it != 0L }?.let {
            DateUtils.formatMillis(it, "dd MMM yyyy")
        }

    // Both null and an empty string fall back to emptyValue, so a caller never gets a blank short
    // description.
    fun getOffenceShortDescriptionOr(emptyValue: String) = offenceShortDescription.takeIf {
        !it.isNullOrEmpty()
    } ?: emptyValue

    // Для оплаченных, закрытых и перенесённых в заказ штрафов берётся сумма без скидки
    val actualAmountToPay: Long
        get() = when (fineStatus) {
            "paid", "closed", "movedToOrder" -> fineAmount
            else -> amountToPay
        }

    // Passes the raw discountUntil string through unparsed, or null when there is no discount
    // info.
    val discountExpirationDate: String? get() = discountInfo?.discountUntil

    // Is 0 when discountInfo is null.
    val discountPercent: Int get() = discountInfo?.fullAmount ?: 0

    // The discount counts as active only while the current time is before the parsed expiry. A
    // missing discountUntil gives false without calling the parser.
    val hasActiveDiscount: Boolean
        get() {
            val expirationDate = discountExpirationDate
            return expirationDate != null && System.currentTimeMillis() < DateUtils.parseIsoToMillis(expirationDate)
        }

    // Only unpaid fines qualify, which includes additional accruals. For example, fineAmount 1000
    // and amountToPay 500 with status "notpaid" gives true, while the same amounts with "paid"
    // give false.
    val hasPendingDiscount: Boolean get() = isNotPaid && fineAmount != amountToPay

    val isAdditionalAccrual: Boolean get() = fineStatus == "additionalAccrual"

    val isInProgress: Boolean get() = fineStatus == "in_progress"

    val isMovedToOrder: Boolean get() = fineStatus == "movedToOrder"

    // An additional accrual counts as unpaid, so isNotPaid and hasPendingDiscount also cover that
    // status.
    val isNotPaid: Boolean get() = fineStatus == "notpaid" || isAdditionalAccrual

    // "movedToOrder" is not finished here, although actualAmountToPay treats it like "paid" and
    // "closed" for the amount.
    val isFinished: Boolean get() = fineStatus == "paid" || fineStatus == "closed" || fineStatus == "expired"

    // Scans progress from the end and returns the last entry whose status flag is true. It gives
    // null when progress is empty or no entry is active.
    val lastActivePayStatus: PayStatus? get() = progress.findLast { it.status }

    // The fallback chain only replaces null: an offenceTime of 0 is returned as is, and 0 comes
    // back only when both values are null.
    val offenceTimeOrStatementDate: Long get() = offenceTime ?: statementDate ?: 0L

    // Returns 0 because no field writes a file descriptor into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Each field is written in the exact order FineCreator reads it back. A field added or moved
    // here must move in the same place there.
    override fun writeToParcel(dst: Parcel, flags: Int) = with(dst) {
        writeLong(id)
        writeString(fineStatus)
        writeLong(fineAmount)
        writeLong(amountToPay)
        writeLong(accrualOriginalAmount)
        writeString(ordinanceNumber)
        // A nullable Long is written as an int flag, 0 for null and 1 for present, followed by the
        // value only when present. The reader checks the flag before reading a long, and the same
        // scheme is used for every nullable Long below.
        if (offenceTime == null) writeInt(0) else {
            writeInt(1)
            writeLong(offenceTime)
        }
        writeString(offenceLocation)
        writeString(offenceType)
        writeString(offenceDesc)
        writeString(offenceShortDescription)
        // LatLng is Parcelable. FineCreator reads it back with Fine's class loader.
        writeParcelable(coordinates, flags)
        writeString(mapUrl)
        writeString(gibddInn)
        writeString(gibddOktmo)
        writeString(gibddName)
        writeString(gibddPhone)
        writeString(gibddPlace)
        writeParcelable(gibddCoordinates, flags)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (isOverdue) 1 else 0)
        writeString(vehicleModel)
        writeString(vehiclePlate)
        writeString(stsNumber)
        writeString(dlNumber)
        writeString(innNumber)
        if (statementDate == null) writeInt(0) else {
            writeInt(1)
            writeLong(statementDate)
        }
        writeString(fileUrl)
        writeStringList(photos)
        writeInt(if (isClosedByUser) 1 else 0)
        writeInt(if (isPaidAnotherWhere) 1 else 0)
        writeParcelable(discountInfo, flags)
        // The progress list is written inline as a count followed by each PayStatus's own fields,
        // with no per-item type header. The reader builds exactly count items with
        // PayStatus.CREATOR, so both sides must agree on PayStatus's layout.
        writeInt(progress.size)
        progress.forEach { it.writeToParcel(this, flags) }
        writeString(fineStatusRule)
        writeInt(if (isPhotoRequestAllowed) 1 else 0)
        if (orderId == null) writeInt(0) else {
            writeInt(1)
            writeLong(orderId)
        }
        writeInt(daysLeftToPay)
        writeInt(if (deletedByUser) 1 else 0)
        if (deletedDate == null) writeInt(0) else {
            writeInt(1)
            writeLong(deletedDate)
        }
        writeString(finePdfUrl)
        writeString(disputeUrl)
        if (stsId == null) writeInt(0) else {
            writeInt(1)
            writeLong(stsId)
        }
        if (dlId == null) writeInt(0) else {
            writeInt(1)
            writeLong(dlId)
        }
        if (innId == null) writeInt(0) else {
            writeInt(1)
            writeLong(innId)
        }
        writeInt(if (isNewFine) 1 else 0)
        if (creationDate == null) writeInt(0) else {
            writeInt(1)
            // creationDate is a var, so Kotlin cannot smart-cast it after the null check, and !!
            // is needed here.
            writeLong(creationDate!!)
        }
        writeInt(if (isOrderFine) 1 else 0)
        // ownerDisplayName is non-null, and FineCreator reads it back with !!.
        writeString(ownerDisplayName)
        writeString(lawPart)
        writeString(chequeUrl)
    }

    // finePdfUrl, ownerDisplayName, lawPart and chequeUrl are not passed to FineEntity. Every
    // other field goes across under its own name, except fineStatus, which becomes status.
    fun toEntity(): FineEntity {
        return FineEntity(
            id = id,
            stsNumber = stsNumber,
            dlNumber = dlNumber,
            innNumber = innNumber,
            status = fineStatus,
            fineAmount = fineAmount,
            amountToPay = amountToPay,
            accrualOriginalAmount = accrualOriginalAmount,
            ordinanceNumber = ordinanceNumber,
            offenceTime = offenceTime,
            offenceLocation = offenceLocation,
            offenceType = offenceType,
            offenceDesc = offenceDesc,
            offenceShortDescription = offenceShortDescription,
            coordinates = coordinates,
            isOverdue = isOverdue,
            mapUrl = mapUrl,
            vehicleModel = vehicleModel,
            vehiclePlate = vehiclePlate,
            statementDate = statementDate,
            gibddInn = gibddInn,
            gibddOktmo = gibddOktmo,
            gibddName = gibddName,
            gibddPhone = gibddPhone,
            gibddPlace = gibddPlace,
            gibddCoordinates = gibddCoordinates,
            fileUrl = fileUrl,
            fineStatusRule = fineStatusRule,
            progress = progress,
            isClosedByUser = isClosedByUser,
            isPaidAnotherWhere = isPaidAnotherWhere,
            photos = photos,
            isPhotoRequestAllowed = isPhotoRequestAllowed,
            discountInfo = discountInfo,
            orderId = orderId,
            daysLeftToPay = daysLeftToPay,
            isNewFine = isNewFine,
            isOrderFine = isOrderFine,
            creationDate = creationDate,
            deletedByUser = deletedByUser,
            deletedDate = deletedDate,
            disputeUrl = disputeUrl,
            stsId = stsId,
            dlId = dlId,
            innId = innId,
        )
    }

    // @JvmField exposes CREATOR as a static Java field, which is where Android's Parcel machinery
    // looks for the creator.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Fine> = FineCreator()
    }

    class FineCreator : Parcelable.Creator<Fine> {
        /**
         * The arguments are positional and follow the constructor's parameter order, so they line
         * up with writeToParcel's order. fineStatus, ordinanceNumber and ownerDisplayName are read
         * with !!, so a null string in those slots throws a NullPointerException.
         */
        override fun createFromParcel(src: Parcel) = Fine(
            src.readLong(),
            src.readString()!!,
            src.readLong(),
            src.readLong(),
            src.readLong(),
            src.readString()!!,
            if (src.readInt() == 0) null else src.readLong(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readParcelable(Fine::class.java.classLoader),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readParcelable(Fine::class.java.classLoader),
            src.readInt() != 0,
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            src.readString(),
            if (src.readInt() == 0) null else src.readLong(),
            src.readString(),
            src.createStringArrayList(),
            src.readInt() != 0,
            src.readInt() != 0,
            src.readParcelable(Fine::class.java.classLoader),
            src.readInt().let { count ->
                ArrayList<PayStatus>(count).also { statuses ->
                    repeat(count) { statuses.add(PayStatus.CREATOR.createFromParcel(src)) }
                }
            },
            src.readString(),
            src.readInt() != 0,
            if (src.readInt() == 0) null else src.readLong(),
            src.readInt(),
            src.readInt() != 0,
            if (src.readInt() == 0) null else src.readLong(),
            src.readString(),
            src.readString(),
            if (src.readInt() == 0) null else src.readLong(),
            if (src.readInt() == 0) null else src.readLong(),
            if (src.readInt() == 0) null else src.readLong(),
            src.readInt() != 0,
            if (src.readInt() == 0) null else src.readLong(),
            src.readInt() != 0,
            src.readString()!!,
            src.readString(),
            src.readString(),
        )

        /**
         * Returns an array of nulls of the requested size, which Android fills when it unparcels
         * arrays of Fine.
         */
        override fun newArray(size: Int): Array<Fine?> {
            return arrayOfNulls(size)
        }
    }
}
