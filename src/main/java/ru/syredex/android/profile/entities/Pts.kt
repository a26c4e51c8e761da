/*
 * Holds one vehicle's registration document record, keyed by id and linked to a car through carId.
 * It moves the record between three forms: JSON through the Moshi annotations, a PtsEntity through
 * the secondary constructor and toEntity, and an Android Parcel through writeToParcel and CREATOR.
 * The parcel writer and the CREATOR reader share one fixed field order, so adding, removing or
 * reordering a field means changing both together.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.pts.PtsEntity
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
data class Pts(
    @Json(name = "id") val id: Long,
    @Json(name = "carId") val carId: Long,
    @Json(name = "ptsNumber") val number: String,
    @Json(name = "issueDate") @NullToEmptyString val issueDate: String = "",
    @Json(name = "engineModel") @NullToEmptyString val engineModel: String = "",
    @Json(name = "engineNumber") @NullToEmptyString val engineNumber: String = "",
    @Json(name = "engineVolume") val engineVolume: Double? = null,
    @Json(name = "color") @NullToEmptyString val color: String = "",
    @Json(name = "grossWeight") val grossWeight: Double? = null,
    @Json(name = "unladenWeight") val unladenWeight: Double? = null
) : Parcelable {

    /**
     * Maps the entity's transportId onto carId; every other field copies across unchanged under
     * the same name.
     */
    constructor(entity: PtsEntity) : this(
        id = entity.id,
        carId = entity.transportId,
        number = entity.number,
        issueDate = entity.issueDate,
        engineModel = entity.engineModel,
        engineNumber = entity.engineNumber,
        engineVolume = entity.engineVolume,
        color = entity.color,
        grossWeight = entity.grossWeight,
        unladenWeight = entity.unladenWeight
    )

    /**
     * Arguments are positional in this class's property order, so reordering properties changes
     * which PtsEntity slot each value lands in.
     */
    fun toEntity() = PtsEntity(id, carId, number, issueDate, engineModel, engineNumber, engineVolume, color, grossWeight, unladenWeight)

    override fun describeContents(): Int = 0

    /**
     * Writes id, carId and four strings, then each nullable double behind its flag, with color
     * placed between engineVolume and grossWeight; CREATOR reads the values back in exactly this
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(carId)
        out.writeString(number)
        out.writeString(issueDate)
        out.writeString(engineModel)
        out.writeString(engineNumber)
        // Nullable doubles are written as a presence flag followed by the value
        if (engineVolume == null) {
            out.writeInt(0)
        } else {
            // For engineVolume = 1.6 the parcel gets 1 followed by 1.6, while null leaves only a
            // 0, which CREATOR turns back into null without reading a double.
            out.writeInt(1)
            out.writeDouble(engineVolume)
        }
        out.writeString(color)
        if (grossWeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(grossWeight)
        }
        if (unladenWeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(unladenWeight)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Pts> {
            // Each !! throws if the parcel holds null at that position; writeToParcel writes only
            // non-null strings for these five fields, so a parcel it produced passes.
            override fun createFromParcel(parcel: Parcel) = Pts(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readDouble(), parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble())

            override fun newArray(size: Int) = arrayOfNulls<Pts>(size)
        }
    }
}
