/*
 * Moves fines from a separate legacy SQLite database into the Room database during the move from
 * schema 7 to 8. migrate() opens the legacy file through FinesDatabaseHelper and creates the new
 * fines table. migrateFines then reads the pay statuses from fine_pay_status through
 * readPayStatusMap and turns every legacy fine row into a TempFine. Each TempFine is written back
 * as one row, with amounts scaled to hundredths, zero dates and coordinates turned into NULL, and
 * structured fields encoded as JSON with App.instance.moshi. Last, the stored
 * last_fine_auto_update value is set to 0.
 */
package app.db.migration

import android.database.sqlite.SQLiteDatabase
import androidx.core.content.contentValuesOf
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.Types
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.review.AppPreferences
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DiscountInfo
import ru.syredex.android.common.entities.PayStatus

class FinesMigration(private val preferencesManager: AppPreferences) : Migration(7, 8) {
    /**
     * Maps 0 to null and keeps every other value, null included: 0L gives null and 1700L gives
     * 1700L, so zero dates land as NULL in the nullable date columns.
     */
    private fun Long?.nullIfZero() = if (this != 0L) this else null

    /**
     * migrate() calls this last, so the value is written only if creating the table and copying
     * the rows did not throw.
     */
    private fun resetLastFineUpdate() {
        preferencesManager.putLong("last_fine_auto_update", 0L)
    }

    /**
     * Reads only from oldDb and writes only to newDb; it expects migrate() to have created the
     * target table already.
     */
    private fun migrateFines(
        oldDb: SQLiteDatabase,
        newDb: SupportSQLiteDatabase
    ) {
        // If there is no old table, nothing is copied, and the table created in migrate() stays
        // empty.
        if (!oldDb.tableExists("fines")) return

        // Created once per migration and reused for every row; the nullable converters return null
        // for null input, so those columns get SQL NULL rather than JSON text.
        val discountInfoJsonConverter = DiscountInfoJsonConverter()
        val latLngJsonConverter = LatLngJsonConverter()
        val photoListJsonConverter = PhotoListJsonConverter()
        val progressJsonConverter = ProgressJsonConverter()

        // Loaded before the fines query so each fine can look up its statuses by id; null when the
        // legacy database has no fine_pay_status table.
        val payStatusByFineId = readPayStatusMap(oldDb)

        // Reads all columns of every legacy fine; use{} closes the cursor even if converting a row
        // throws.
        oldDb.query(
            "fines",
            null,
            null,
            null,
            null,
            null,
            null,
            null
        ).use { c ->
            for (fine in c.toList {
                // The id is read as text and parsed; a null or non-numeric id becomes 0, so
                // several such rows would share the id 0.
                val id = getString("_id")?.toLongOrNull() ?: 0L
                // Flag columns count as true only when exactly 1, so 0 or 2 give false. Coordinate
                // pairs go through latLngOf, and progress prefers the row's own JSON over the
                // fine_pay_status rows.
                TempFine(
                    id = id,
                    fineStatus = getString("status") ?: "",
                    // the old table keeps a single amount for both values
                    fineAmount = getLong("amount"),
                    amountToPay = getLong("amount"),
                    ordinanceNumber = getString("ordinance_number") ?: "",
                    offenceTime = getLong("offence_time"),
                    offenceLocation = getString("offence_location", null),
                    offenceType = getString("offence_type", null),
                    offenceDesc = getString("offence_desc", null),
                    offenceShortDescription = getString("offence_short_description", null),
                    coordinates = latLngOf(getDouble("coordinates_lat"), getDouble("coordinates_lng")),
                    mapUrl = getString("map_url", null),
                    gibddInn = getString("gibdd_inn", null),
                    gibddOktmo = getString("gibdd_oktmo", null),
                    gibddName = getString("gibdd_name", null),
                    gibddPhone = getString("gibdd_phone", null),
                    gibddMapUrl = getString("gibdd_map_url", null),
                    gibddPlace = getString("gibdd_place", null),
                    gibddCoordinates = latLngOf(getDouble("gibdd_coordinates_lat"), getDouble("gibdd_coordinates_lng")),
                    isOverdue = getInt("is_overdue") == 1,
                    vehicleModel = getString("vehicle_model", null),
                    vehiclePlate = getString("vehicle_plate", null),
                    stsNumber = getString("sts_number", null),
                    dlNumber = getString("driver_license_number", null),
                    statementDate = getLong("statement_time"),
                    fileUrl = getString("file_url", null),
                    photos = getString("photos", null)?.splitCommaList(),
                    isClosedByUser = getInt("closed_by_user") == 1,
                    isPaidAnotherWhere = getInt("paid_another_where") == 1,
                    discountInfo = discountInfoOf(getString("discount_until", null), getInt("full_amount") * 100),
                    progress = payStatusesOf(
                        progressStatusContent = getString("progress", null),
                        statuses = payStatusByFineId?.get(id)
                    ),
                    fineStatusRule = getString("fine_status_rule", null),
                    photoRequestAllowed = getInt("photo_request_allowed"),
                    isNewFine = getInt("is_new_fine") == 1,
                    creationDate = getLong("creation_date"),
                    isOrderFine = getInt("is_order_fine") == 1
                )
            }) {
                // CONFLICT_REPLACE makes a later row with the same _id overwrite an earlier one,
                // so duplicate ids, including the shared 0 fallback, keep only the last row.
                // Amounts are multiplied by 100: a legacy amount of 500 is stored as 50000. Dates
                // pass through nullIfZero, and progress always becomes a JSON string, which fills
                // its NOT NULL column.
                newDb.insert(
                    "fines",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    contentValuesOf(
                        "_id" to fine.id,
                        "sts" to fine.stsNumber,
                        "license" to fine.dlNumber,
                        "fine_status" to fine.fineStatus,
                        "fine_amount" to fine.fineAmount.times(100),
                        "amount_to_pay" to fine.amountToPay.times(100),
                        "ordinance_number" to fine.ordinanceNumber,
                        "offence_date" to fine.offenceTime.nullIfZero(),
                        "offence_location" to fine.offenceLocation,
                        "offence_type" to fine.offenceType,
                        "offence_description" to fine.offenceDesc,
                        "offence_short_description" to fine.offenceShortDescription,
                        "coordinates" to latLngJsonConverter.toJson(source = fine.coordinates),
                        "is_overdue" to fine.isOverdue,
                        "map_url" to fine.mapUrl,
                        "vehicle_model" to fine.vehicleModel,
                        "vehicle_plate" to fine.vehiclePlate,
                        "statement_date" to fine.statementDate.nullIfZero(),
                        "gibdd_inn" to fine.gibddInn,
                        "gibdd_oktmo" to fine.gibddOktmo,
                        "gibdd_name" to fine.gibddName,
                        "gibdd_phone" to fine.gibddPhone,
                        "gibdd_place" to fine.gibddPlace,
                        "gibdd_coordinates" to latLngJsonConverter.toJson(source = fine.gibddCoordinates),
                        "gibdd_map_url" to fine.gibddMapUrl,
                        "file_url" to fine.fileUrl,
                        "fine_status_rule" to fine.fineStatusRule,
                        "progress" to progressJsonConverter.toJson(source = fine.progress),
                        "closed_by_user" to fine.isClosedByUser,
                        "paid_another_where" to fine.isPaidAnotherWhere,
                        "photos" to photoListJsonConverter.toJson(source = fine.photos),
                        "photo_request_allowed" to fine.photoRequestAllowed,
                        "discount_info" to discountInfoJsonConverter.toJson(source = fine.discountInfo),
                        "order_id" to fine.orderId,
                        "is_new_fine" to fine.isNewFine,
                        "is_order_fine" to fine.isOrderFine,
                        "creation_date" to fine.creationDate.nullIfZero()
                    )
                )
            }
        }
    }

    /**
     * If either coordinate is exactly 0.0, the point counts as absent: (55.75, 0.0) gives null,
     * while (55.75, 37.61) gives a LatLng.
     */
    private fun latLngOf(
        latitude: Double,
        longitude: Double
    ): LatLng? = if (latitude != 0.0 && longitude != 0.0) LatLng(latitude, longitude) else null

    /**
     * Returns null only when both inputs are empty: (null, 0) gives null, but (null, 15000) keeps
     * the amount. The caller has already multiplied full_amount by 100, so a legacy 150 arrives
     * here as 15000.
     */
    private fun discountInfoOf(
        discountUntil: String?,
        fullAmount: Int
    ): DiscountInfo? = if (discountUntil == null && fullAmount == 0) null else DiscountInfo(
        discountUntil = discountUntil,
        fullAmount = fullAmount
    )

    /**
     * Empty pieces are dropped: "a.jpg,,b.jpg" gives [a.jpg, b.jpg]. An empty string gives an
     * empty list rather than null, and that list is later stored as [].
     */
    private fun String.splitCommaList(): List<String>? =
        split(",")?.filter { it.isNotEmpty() }

    /**
     * JSON in the legacy progress column wins, and the fine_pay_status rows are used only when
     * that column is null. A missing group gives an empty list. Malformed JSON makes Moshi throw,
     * and the exception propagates out of migrate().
     */
    private fun payStatusesOf(
        progressStatusContent: String?,
        statuses: List<PayStatus>?
    ): List<PayStatus> = if (progressStatusContent != null) {
        val listType = Types.newParameterizedType(List::class.java, PayStatus::class.java)
        App.instance.moshi.adapter<List<PayStatus>>(listType)
            .fromJson(progressStatusContent)
            .orEmpty()
    } else statuses.orEmpty()

    /**
     * Groups status rows by fine id, parses each id to Long with 0 for text that won't parse, and
     * sorts each group by position. For example, rows at positions 2, 0 and 1 for fine "7" become
     * [0, 1, 2] under key 7. If several different unparsable ids all map to 0, mapKeys keeps only
     * the last of those groups.
     */
    private fun readPayStatusMap(
        db: SQLiteDatabase
    ): Map<Long, List<PayStatus>>? = if (db.tableExists("fine_pay_status")) db.query(
        "fine_pay_status",
        null,
        null,
        null,
        null,
        null,
        null,
        null
    ).use { c ->
        c.toList(PayStatusRowMapper.ROW_MAPPER)
            .groupBy({ it.first }, { it.second })
            .mapKeys { (k, _) -> k.toLongOrNull() ?: 0L }
            .mapValues { it.value.sortedWith(PayStatusPositionComparator()) }
    } else null

    /**
     * The order of steps matters: the target table must exist before migrateFines inserts into it,
     * and the preference is reset only after the copy has finished.
     */
    override fun migrate(database: SupportSQLiteDatabase) {
        val oldDbHelper = FinesDatabaseHelper(context = App.instance.appContext)
        val oldDb = oldDbHelper.readableDatabase
        // IF NOT EXISTS keeps an existing table as it is. The NOT NULL columns here are exactly
        // the ones migrateFines always fills: status, amounts, ordinance number, flags,
        // photo_request_allowed and progress.
        database.execSQL("CREATE TABLE IF NOT EXISTS fines (_id INTEGER NOT NULL,sts TEXT,license TEXT,fine_status TEXT NOT NULL,fine_amount INTEGER NOT NULL,amount_to_pay INTEGER NOT NULL,ordinance_number TEXT NOT NULL,offence_date INTEGER,offence_location TEXT,offence_type TEXT,offence_description TEXT,offence_short_description  TEXT,coordinates TEXT,is_overdue INTEGER NOT NULL, map_url TEXT,vehicle_model TEXT,vehicle_plate TEXT,statement_date INTEGER,gibdd_inn TEXT,gibdd_oktmo TEXT,gibdd_name TEXT,gibdd_phone TEXT,gibdd_place TEXT,gibdd_coordinates TEXT,gibdd_map_url TEXT, file_url TEXT,fine_status_rule TEXT,progress TEXT NOT NULL,closed_by_user INTEGER NOT NULL,paid_another_where INTEGER NOT NULL,photos TEXT,photo_request_allowed INTEGER NOT NULL,discount_info TEXT,order_id INTEGER,is_new_fine INTEGER NOT NULL,is_order_fine INTEGER NOT NULL,creation_date INTEGER,PRIMARY KEY(_id))")
        migrateFines(oldDb, database)
        resetLastFineUpdate()
    }

    /**
     * Holds one legacy row after its values are converted to the new types, between reading and
     * inserting. migrateFines never passes orderId, so order_id is NULL in every migrated row.
     */
    data class TempFine(
        val id: Long,
        val fineStatus: String,
        val fineAmount: Long = 0,
        val amountToPay: Long = 0,
        val ordinanceNumber: String,
        val offenceTime: Long?,
        val offenceLocation: String?,
        val offenceType: String?,
        val offenceDesc: String?,
        val offenceShortDescription: String?,
        val coordinates: LatLng?,
        val mapUrl: String?,
        val gibddInn: String?,
        val gibddOktmo: String?,
        val gibddName: String?,
        val gibddPhone: String?,
        val gibddMapUrl: String?,
        val gibddPlace: String?,
        val gibddCoordinates: LatLng?,
        val isOverdue: Boolean,
        val vehicleModel: String?,
        val vehiclePlate: String?,
        val stsNumber: String?,
        val dlNumber: String?,
        val statementDate: Long?,
        val fileUrl: String?,
        var photos: List<String>?,
        var isClosedByUser: Boolean,
        val isPaidAnotherWhere: Boolean,
        val discountInfo: DiscountInfo?,
        val progress: List<PayStatus> = emptyList(),
        val fineStatusRule: String?,
        val photoRequestAllowed: Int,
        val orderId: Long? = null,
        var isNewFine: Boolean,
        var creationDate: Long?,
        var isOrderFine: Boolean,
        var ownerDisplayName: String = ""
    )

    /**
     * A null point stays null so the coordinate columns hold NULL; any other point is encoded by
     * the LatLng adapter that App.instance.moshi supplies.
     */
    class LatLngJsonConverter {
        fun toJson(source: LatLng?): String? = source?.let {
            App.instance.moshi
                .adapter(LatLng::class.java)
                .toJson(source)
        }
    }

    /**
     * A null list stays null, while an empty list becomes the text [].
     */
    class PhotoListJsonConverter {
        fun toJson(source: List<String>?): String? = source?.let {
            val type = Types.newParameterizedType(List::class.java, String::class.java)
            App.instance.moshi.adapter<List<String>>(type).toJson(source)
        }
    }

    /**
     * Null discount info leaves discount_info as NULL; otherwise the whole DiscountInfo is written
     * as one JSON value.
     */
    class DiscountInfoJsonConverter {
        fun toJson(source: DiscountInfo?): String? = source?.let {
            App.instance.moshi.adapter(DiscountInfo::class.java).toJson(source)
        }
    }

    /**
     * Takes a non-null list and always returns text, unlike the other converters, so an empty list
     * is stored as [] and the NOT NULL progress column is always filled.
     */
    class ProgressJsonConverter {
        fun toJson(source: List<PayStatus>): String = App.instance.moshi
            .adapter<List<PayStatus>>(
                Types.newParameterizedType(
                    List::class.java,
                    PayStatus::class.java
                )
            ).toJson(source)
    }
}
