package policy.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import app.transport.TransportEntity

/**
 * One OSAGO policy tracked for a transport: a row of the galmelor_policies table. Rows are built
 * from the server's policy list (GalmelorPolicy.toEntity) and removed together with their
 * transport.
 *
 * id is the local row key, generated on insert (0 until then); policyId is the policy's RSA id,
 * null for a policy that did not come from the RSA. startDate and expirationDate are epoch millis.
 * source is the policy's origin ("rsa" or "offer", see PolicyType).
 */
@Entity(
    tableName = "galmelor_policies",
    foreignKeys = [
        ForeignKey(
            entity = TransportEntity::class,
            parentColumns = ["_id"],
            childColumns = ["transport_id"],
            onDelete = ForeignKey.CASCADE,
            deferred = true
        )
    ]
)
data class OsagoPolicy2(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id: Long = 0,

    @ColumnInfo(name = "transport_id", index = true)
    val vehicleId: Long,

    @ColumnInfo(name = "rsa_id")
    val policyId: Long?,

    @ColumnInfo(name = "status")
    val status: String?,

    @ColumnInfo(name = "source")
    val source: String,

    @ColumnInfo(name = "series")
    val series: String,

    @ColumnInfo(name = "number")
    val number: String,

    @ColumnInfo(name = "start_date")
    val startDate: Long?,

    @ColumnInfo(name = "expiration_date")
    val expirationDate: Long?,

    @ColumnInfo(name = "company_name")
    val companyName: String?,

    @ColumnInfo(name = "company_logo_url")
    val companyLogoUrl: String?,

    @ColumnInfo(name = "download_url")
    val downloadUrl: String?,

    @ColumnInfo(name = "preview_url")
    val previewUrl: String?
) {

    // The names below are the ones the screens and use cases read; each is one of the stored
    // fields above.

    /** The RSA id (the same value as policyId), sent back to the server when the policy is edited. */
    val rsaId: Long? get() = policyId

    val endDate: Long? get() = expirationDate

    /** The insurer's name shown as the policy title; null when the server sent none. */
    val name: String? get() = companyName

    val title: String? get() = companyName

    /** The policy document, opened in full size; previewUrl is its thumbnail. */
    val photoUrl: String? get() = downloadUrl

    /** Non-null when the original policy document can be downloaded. */
    val originalUrl: String? get() = downloadUrl

    /** The value PolicyType.fromValue reads ("rsa" or "offer"). */
    val insurerType: String get() = source
}
