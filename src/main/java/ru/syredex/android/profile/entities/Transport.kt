/*
 * Models a vehicle in a user profile with its attached documents and carries it across three
 * forms: JSON through Moshi annotations, a TransportEntity for local storage, and an Android
 * Parcel. Only the ids, the custom name, the plate parts and the two fines fields reach the
 * entity, while the documents travel only through JSON and the Parcel. writeToParcel and CREATOR
 * must handle the same fields in the same order, with an int flag before each nullable document.
 */
package ru.syredex.android.profile.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.transport.TransportEntity
import ru.syredex.android.common.entities.Policy
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.serializers.NullToEmptyString
import app.inject.formatIdentifier
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Transport(
        @Json(name = "id") val id: Long,
        @Json(name = "profileId") val profileId: Long,
        @Json(name = "customName") @NullToEmptyString val customName: String,
        @Json(name = "vehiclePlateNumber") val plateNumber: String?,
        @Json(name = "vehiclePlateRegion") val plateRegion: String?,
        @Json(name = "sts") var sts: Sts? = null,
        @Json(name = "pts") var pts: Pts? = null,
        @Json(name = "diagnosticCard") var dc: Dc? = null,
        @Json(name = "insurancePolicy") var policy: Policy? = null,
        @Json(name = "carOwner") var transportOwner: TransportOwner? = null,
        @Transient var isFinesLoaded: Boolean = false,
        @Transient var finesCount: Int = 0
) : Parcelable {

    /**
     * The five documents stay null, so an object built from a stored entity needs them filled in
     * separately.
     */
    constructor(entity: TransportEntity) : this(
            entity.id,
            entity.profileId,
            entity.customName,
            entity.plateNumber,
            entity.plateRegion,
            isFinesLoaded = entity.isFinesLoaded,
            finesCount = entity.finesCount
    )

    /**
     * Picks the first non-empty label: the custom name, then the STS mark and model joined by a
     * space, then the full plate, then the formatted STS number, else an empty string; for
     * example, an empty custom name with mark "A" and model "B" gives "A B".
     */
    fun getDisplayName(): String {
        return when {
            customName.isNotEmpty() -> customName
            sts?.mark?.isNotEmpty() == true && sts?.model?.isNotEmpty() == true -> "${sts?.mark} ${sts?.model}"
            fullPlate.isNotEmpty() -> fullPlate
            else -> sts?.number?.formatIdentifier() ?: ""
        }
    }

    /**
     * Empty unless both parts are present, so a number without a region shows no plate.
     */
    val fullPlate: String
        get() = if (plateNumber != null && plateRegion != null) "$plateNumber $plateRegion" else ""

    fun hasValidSts(): Boolean = sts?.organizationId != null

    /** The profile screens' names for the diagnostic card, the insurance policy and the owner. */
    var diagnosticCard: Dc?
        get() = dc
        set(value) {
            // Writes through to the constructor property, so JSON output, data-class equality and
            // the Parcel all see the new value.
            dc = value
        }

    var insurancePolicy: Policy?
        get() = policy
        set(value) {
            policy = value
        }

    var carOwner: TransportOwner?
        get() = transportOwner
        set(value) {
            transportOwner = value
        }

    /**
     * TransportEntity takes finesCount before isFinesLoaded, the reverse of this class's
     * constructor order.
     */
    fun toEntity(): TransportEntity {
        return TransportEntity(id, profileId, customName, plateNumber, plateRegion, finesCount, isFinesLoaded)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(profileId)
        parcel.writeString(customName)
        parcel.writeString(plateNumber)
        parcel.writeString(plateRegion)
        // A 0 marks null, and a 1 means the nested object's own fields follow; createFromParcel
        // reads the flag first to decide whether to read them.
        if (sts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sts!!.writeToParcel(parcel, flags)
        }
        if (pts == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            pts!!.writeToParcel(parcel, flags)
        }
        if (dc == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            dc!!.writeToParcel(parcel, flags)
        }
        if (policy == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            policy!!.writeToParcel(parcel, flags)
        }
        if (transportOwner == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            transportOwner!!.writeToParcel(parcel, flags)
        }
        // Written last and in this order, because createFromParcel reads both inside its final
        // constructor call.
        parcel.writeInt(if (isFinesLoaded) 1 else 0)
        parcel.writeInt(finesCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Transport> = object : Parcelable.Creator<Transport> {

            override fun createFromParcel(parcel: Parcel): Transport {
                val transportId = parcel.readLong()
                val userId = parcel.readLong()
                // customName is non-null in this class, so writeToParcel always writes a string
                // for it and the assertion holds for parcels this class wrote.
                val titleName = parcel.readString()!!
                val stateNumber = parcel.readString()
                val region = parcel.readString()
                val sts = if (parcel.readInt() != 0) {
                    Sts.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val pts = if (parcel.readInt() != 0) {
                    Pts.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                val diagnosticCard = if (parcel.readInt() != 0) {
                    parcelableCreator<Dc>().createFromParcel(parcel)
                } else {
                    null
                }
                val policy = if (parcel.readInt() != 0) {
                    parcelableCreator<Policy>().createFromParcel(parcel)
                } else {
                    null
                }
                val transportOwner = if (parcel.readInt() != 0) {
                    parcelableCreator<TransportOwner>().createFromParcel(parcel)
                } else {
                    null
                }
                // Kotlin evaluates arguments left to right, so the boolean flag is read before
                // finesCount, matching the order in writeToParcel.
                return Transport(transportId, userId, titleName, stateNumber, region, sts, pts, diagnosticCard, policy, transportOwner, parcel.readInt() != 0, parcel.readInt())
            }

            // Used by the framework to build arrays of this type, with every slot starting as
            // null.
            override fun newArray(size: Int): Array<Transport?> = arrayOfNulls(size)
        }
    }
}
