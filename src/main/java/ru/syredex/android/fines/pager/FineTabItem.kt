/*
 * Describes one tab of the fines pager, either the "All" tab or a tab for one car, driving licence
 * or INN, each built by its own secondary constructor. Only the six constructor values are
 * parcelled, compared and hashed. Position, counts, titles and vehicleNumber are plain mutable
 * state, so an item read back from a parcel has them at their defaults. getIconRes picks the tab
 * icon from the type, the organization flag and vehicleNumber.
 */
package ru.syredex.android.fines.pager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.vehicle.LicensePlate
import app.vehicle.LicensePlate.VehicleCategory
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.profile.entities.Transport
import ru.rostaxes.android.R

class FineTabItem(
    /**
     * Идентификатор водительского удостоверения, ИНН или транспорта
     */
    val id: Long = 0,

    /**
     * Название вкладки: имя водительского удостоверения, ИНН или транспорта,
     * либо общее название для всех штрафов
     */
    val pageName: String = "",

    /**
     * Номер документа: ВУ, ИНН или СТС
     */
    val documentNumber: String = "",

    /**
     * Идентификатор документа: ВУ, ИНН или СТС
     */
    val documentId: Long = 0,

    val type: Type = Type.CAR,

    private val isOrganizationCar: Boolean = false
) : Parcelable {

    var position: Int = 0
    var count: Int = 0

    var pendingCount: Int = 0

    val numberNames = mutableMapOf<Long, String>()
    /**
     * Replaces the contents in place, so numberNames and titles keep returning the same map
     * instance.
     */
    fun setNumberNames(numberNames: Map<Long, String>) {
        this.numberNames.clear()
        this.numberNames.putAll(numberNames)
    }

    /**
     * An id with no name gives an empty string.
     */
    fun getNumberName(id: Long) = numberNames[id] ?: ""

    /** The document titles of the "All" tab by document id: the same map as numberNames. */
    var titles: Map<Long, String>
        get() = numberNames
        set(value) = setNumberNames(value)

    /** How many cars, driving licences and INNs the "All" tab covers. */
    var transportCount: Int = 0
    var dlCount: Int = 0
    var innCount: Int = 0

    /** The id the tab's fines and orders are filtered by: the STS, driving licence or INN id. */
    val filterValue: Long
        get() = documentId

    /**
     * Only CAR tabs read this, in getIconRes, to pick the vehicle icon.
     */
    var vehicleNumber: String = ""

    /**
     * Builds the "All" tab: its id comes from Type.ALL.value, so it is -1, with documentId 0 and
     * an empty document number.
     */
    constructor(name: String) : this(
        Type.ALL.value.toLong(),
        name,
        "",
        0L,
        Type.ALL
    )

    constructor(driver: Dl) : this(
        driver.id,
        driver.formatShortName(),
        driver.number,
        driver.id,
        Type.DL
    )

    /**
     * The page name is the series when present, otherwise the number. The number is forced
     * non-null in both places, so an Inn without one throws.
     */
    constructor(inn: Inn) : this(
        inn.id,
        inn.series ?: inn.number!!,
        inn.number!!,
        inn.id,
        Type.INN
    )

    /**
     * Without an STS the document number is empty and documentId is 0; hasValidSts() sets the
     * organization flag.
     */
    constructor(transport: Transport) : this(
        transport.id,
        transport.getDisplayName(),
        transport.sts?.number ?: "",
        transport.sts?.id ?: 0L,
        Type.CAR,
        transport.hasValidSts()
    )

    @DrawableRes
    fun getIconRes(shouldShowOnOrganization: Boolean): Int? {
        return when (type) {
            Type.ALL -> null
            Type.CAR -> when {
                // The briefcase is chosen only when the caller asks for it and the car is flagged;
                // otherwise the plate's category chooses the moto, trailer or car icon.
                shouldShowOnOrganization && isOrganizationCar -> R.drawable.ic_briefcase
                else -> when (LicensePlate(vehicleNumber).getVehicleType()) {
                    VehicleCategory.MOTO -> R.drawable.ic_app_moto
                    VehicleCategory.TRAILER -> R.drawable.ic_app_trailer
                    else -> R.drawable.ic_app_car
                }
            }
            Type.DL -> R.drawable.ic_app_dl
            Type.INN -> R.drawable.ic_app_inn
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match the reads in FineTabItemCreator: long, string, string, long, type
     * name, then the flag as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(pageName)
        out.writeString(documentNumber)
        out.writeLong(documentId)
        type.writeToParcel(out, flags)
        out.writeInt(if (isOrganizationCar) 1 else 0)
    }

    enum class Type(val value: Int) : Parcelable {
        ALL(-1), CAR(0), DL(1), INN(2);

        override fun describeContents(): Int = 0

        /**
         * Written by name and read back with valueOf, so a name that matches no constant throws on
         * reading.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.name)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; the companion CREATOR delegates
     * here.
     */
    private class FineTabItemCreator : Parcelable.Creator<FineTabItem> {
        override fun createFromParcel(parcel: Parcel): FineTabItem {
            val fineTabItem = FineTabItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                Type.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
            return fineTabItem
        }

        override fun newArray(size: Int): Array<FineTabItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Named CREATOR so that the static CREATOR field required by the Parcelable contract exists.
     */
    companion object CREATOR : Parcelable.Creator<FineTabItem> {
        override fun createFromParcel(parcel: Parcel): FineTabItem {
            return FineTabItemCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<FineTabItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares the six constructor values only, so two items that differ just in counts, titles or
     * vehicleNumber are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FineTabItem) return false

        if (id != other.id) return false
        if (pageName != other.pageName) return false
        if (documentNumber != other.documentNumber) return false
        if (documentId != other.documentId) return false
        if (type != other.type) return false
        if (isOrganizationCar != other.isOrganizationCar) return false

        return true
    }

    /**
     * Uses the same six fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pageName.hashCode()
        result = 31 * result + documentNumber.hashCode()
        result = 31 * result + documentId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + if (isOrganizationCar) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FineTabItem(id=$id, pageName=$pageName, documentNumber=$documentNumber, documentId=$documentId, type=$type, isOrganizationCar=$isOrganizationCar)"
    }


}
