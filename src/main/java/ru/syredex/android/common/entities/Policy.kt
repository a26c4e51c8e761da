/*
 * Holds a policy record that can be parcelled and mapped to JSON, with every field but id
 * defaulted, so a partial JSON object still builds. It converts to and from PolicyEntity, carrying
 * Status as its integer value, and sorts the nine statuses into pending, invalid and valid groups.
 */
package ru.syredex.android.common.entities

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import app.policy2.PolicyEntity
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Policy(
    @Json(name = "id")
    val id: Long,

    @Json(name = "carId")
    val transportId: Long = 0,

    @Json(name = "status")
    val status: Status = Status.PENDING_NOT_CHECKING,

    @Json(name = "series")
    val series: String = "",

    @Json(name = "number")
    val number: String = "",

    @Json(name = "begDate")
    val beginDate: String? = "",

    @Json(name = "endDate")
    val endDate: String? = "",

    @Json(name = "companyName")
    val companyName: String = "",

    @Json(name = "companyLogoUrl")
    val companyLogoUrl: String = "",

    @Json(name = "imageUrl")
    val images: List<Image> = emptyList()

) : Parcelable {

    /**
     * Status is rebuilt from the entity's integer, so an unknown number, say 42, becomes
     * PENDING_NOT_CHECKING.
     */
    constructor(entity: PolicyEntity) : this(
        entity.id,
        entity.transportId,
        Status.fromValue(entity.status),
        entity.series,
        entity.number,
        entity.beginDate,
        entity.endDate,
        entity.companyName,
        entity.companyLogoUrl,
        entity.images
    )

    /**
     * Always joins with one space, even when a part is empty, so series "" and number "123" give "
     * 123".
     */
    val seriesAndNumber: String get() = "$series $number"

    /**
     * Null begin or end dates are stored as empty strings, so a round trip through the entity
     * turns null into "".
     */
    fun toEntity(): PolicyEntity = PolicyEntity(
        id,
        transportId,
        status.value,
        series,
        number,
        beginDate ?: "",
        endDate ?: "",
        companyName,
        companyLogoUrl,
        images
    )

    /**
     * Each constant falls into exactly one of the pending, invalid or valid groups below; value is
     * the integer stored in the entity and matched by fromValue.
     */
    enum class Status(val value: Int) {
        PENDING_NOT_CHECKING(0),
        VALID(1),
        INVALID_EXPIRED(2),
        PENDING_CHECKING_NOW(3),
        VALID_SOON(4),
        INVALID_NOT_EXIST(5),
        INVALID_REPEALED(6),
        VALID_STATUS_UNKNOWN(7),
        VALID_DATE_STATUS_UNKNOWN(8);

        fun isPending(): Boolean = this == PENDING_NOT_CHECKING || this == PENDING_CHECKING_NOW

        fun isInvalid(): Boolean =
            this == INVALID_EXPIRED ||
                    this == INVALID_NOT_EXIST ||
                    this == INVALID_REPEALED

        fun isValid(): Boolean =
            this == VALID ||
                    this == VALID_SOON ||
                    this == VALID_STATUS_UNKNOWN ||
                    this == VALID_DATE_STATUS_UNKNOWN

        companion object {
            fun fromValue(value: Int): Status {
                return values().find { it.value == value } ?: PENDING_NOT_CHECKING
            }
        }
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Image(
        @Json(name = "id")
        val id: Long,

        @Json(name = "imageUrl")
        val url: String

    ) : Parcelable

    /**
     * Reads the status as a bare JSON integer, so an unmatched number also falls back to
     * PENDING_NOT_CHECKING.
     */
    class StatusAdapter {
        @FromJson
        fun fromJson(reader: JsonReader) = Status.fromValue(reader.nextInt())
    }

    companion object {
        private val EMPTY = Policy(id = -1L)
    }
}
