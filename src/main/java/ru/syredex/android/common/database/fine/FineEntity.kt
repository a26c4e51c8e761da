/*
 * Maps one stored fine between its database form and the domain Fine, and turns the column types
 * that have no direct database form into JSON text and back. toFine copies the fields across one
 * by one. Each of the three nested converters works as a pair, one method writing text and one
 * reading it back. Every method fetches its adapter from the shared Moshi instance that
 * App.component() provides. A null value becomes null text, and null text becomes a null value.
 */
package ru.syredex.android.common.database.fine

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DiscountInfo
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.PayStatus

/**
 * One row of the fines table. The constructor follows the column order the DAOs bind and read
 * (_id, sts, license, inn, fine_status, ... , sts_id, license_id, inn_id). Coordinates, photos,
 * the discount and the progress are stored as JSON text through the converters below.
 */
data class FineEntity(
    val id: Long,
    val stsNumber: String?,
    val dlNumber: String?,
    val innNumber: String?,
    val status: String,
    val fineAmount: Long,
    val amountToPay: Long,
    val accrualOriginalAmount: Long,
    val ordinanceNumber: String,
    val offenceTime: Long?,
    val offenceLocation: String?,
    val offenceType: String?,
    val offenceDesc: String?,
    val offenceShortDescription: String?,
    val coordinates: LatLng?,
    val isOverdue: Boolean,
    val mapUrl: String?,
    val vehicleModel: String?,
    val vehiclePlate: String?,
    val statementDate: Long?,
    val gibddInn: String?,
    val gibddOktmo: String?,
    val gibddName: String?,
    val gibddPhone: String?,
    val gibddPlace: String?,
    val gibddCoordinates: LatLng?,
    val fileUrl: String?,
    val fineStatusRule: String?,
    val progress: List<PayStatus>,
    var isClosedByUser: Boolean,
    val isPaidAnotherWhere: Boolean,
    var photos: List<String>?,
    val isPhotoRequestAllowed: Boolean,
    val discountInfo: DiscountInfo?,
    val orderId: Long?,
    val daysLeftToPay: Int,
    var isNewFine: Boolean,
    var isOrderFine: Boolean,
    var creationDate: Long?,
    val deletedByUser: Boolean,
    val deletedDate: Long?,
    val disputeUrl: String?,
    val stsId: Long?,
    val dlId: Long?,
    val innId: Long?
) {

    /** The stored fine in its domain form; the row keeps no finePdfUrl, so it comes back null. */
    fun toFine(): Fine = Fine(
        id = id,
        fineStatus = status,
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
        mapUrl = mapUrl,
        gibddInn = gibddInn,
        gibddOktmo = gibddOktmo,
        gibddName = gibddName,
        gibddPhone = gibddPhone,
        gibddPlace = gibddPlace,
        gibddCoordinates = gibddCoordinates,
        isOverdue = isOverdue,
        vehicleModel = vehicleModel,
        vehiclePlate = vehiclePlate,
        stsNumber = stsNumber,
        dlNumber = dlNumber,
        innNumber = innNumber,
        statementDate = statementDate,
        fileUrl = fileUrl,
        photos = photos,
        isClosedByUser = isClosedByUser,
        isPaidAnotherWhere = isPaidAnotherWhere,
        discountInfo = discountInfo,
        progress = progress,
        fineStatusRule = fineStatusRule,
        isPhotoRequestAllowed = isPhotoRequestAllowed,
        orderId = orderId,
        daysLeftToPay = daysLeftToPay,
        deletedByUser = deletedByUser,
        deletedDate = deletedDate,
        finePdfUrl = null,
        disputeUrl = disputeUrl,
        stsId = stsId,
        dlId = dlId,
        innId = innId,
        isNewFine = isNewFine,
        creationDate = creationDate,
        isOrderFine = isOrderFine
    )

    /** coordinates and gibdd_coordinates: a {"latitude", "longitude"} object; NULL for no point. */
    class LatLngConverter {

        // Moshi reads and writes this plain holder, so LatLng itself never passes through Moshi.
        // Latitude and longitude are copied across field by field in both directions.
        @JsonClass(generateAdapter = true)
        data class LatLngToDatabase(
            @Json(name = "latitude") val latitude: Double,
            @Json(name = "longitude") val longitude: Double
        )

        // A null point gives null text without touching Moshi. LatLng(55.75, 37.62) is written as
        // {"latitude":55.75,"longitude":37.62}, in the order the holder declares its fields.
        fun fromLatLng(latLng: LatLng?): String? = latLng?.let {
            /**
             * The adapter is looked up on every call, so App's component must already exist
             * whenever a row is converted.
             */
            App.component().moshi().adapter(LatLngToDatabase::class.java)
                .toJson(LatLngToDatabase(it.latitude, it.longitude))
        }

        // Null text gives a null point, and so does the JSON text null, because fromJson then
        // returns null. An object that lacks latitude or longitude makes the adapter throw instead
        // of giving a point.
        fun toLatLng(value: String?): LatLng? = value?.let {
            App.component().moshi().adapter(LatLngToDatabase::class.java)
                .fromJson(it)
                ?.let { point -> LatLng(point.latitude, point.longitude) }
        }
    }

    /** photos: a JSON array of URLs; NULL when the fine has no photo list. */
    class PhotoListConverter {

        /**
         * A parameterised List<String> type keeps the element type that List::class alone would
         * lose. It is built once per converter and used by both methods.
         */
        private val type = Types.newParameterizedType(List::class.java, String::class.java)

        /**
         * An empty list is written as [] and not as null, so a fine with no photos stays distinct
         * from one whose photo list is unknown.
         */
        fun fromList(photos: List<String>?): String? = photos?.let {
            App.component().moshi().adapter<List<String>>(type).toJson(it)
        }

        /**
         * [] reads back as an empty list, and null text or the JSON null reads back as null.
         */
        fun toList(value: String?): List<String>? = value?.let {
            App.component().moshi().adapter<List<String>>(type).fromJson(it)
        }
    }

    /** discount_info: the DiscountInfo as a JSON object; NULL when there is no discount. */
    class DiscountInfoConverter {

        /**
         * The whole object goes through whichever adapter the shared Moshi resolves for
         * DiscountInfo.
         */
        fun fromDiscountInfo(discountInfo: DiscountInfo?): String? = discountInfo?.let {
            App.component().moshi().adapter(DiscountInfo::class.java).toJson(it)
        }

        /**
         * As with the other converters, both null text and the JSON text null give no discount.
         */
        fun toDiscountInfo(value: String?): DiscountInfo? = value?.let {
            App.component().moshi().adapter(DiscountInfo::class.java).fromJson(it)
        }
    }
}
