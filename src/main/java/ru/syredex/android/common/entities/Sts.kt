/*
 * Holds one Sts record and moves it between three forms. The first is JSON through Moshi, using
 * the annotated key names. The second is the StsEntity storage type, through the secondary
 * constructor and toEntity. The third is an Android Parcel, through writeToParcel and StsCreator.
 * String fields marked NullToEmptyString default to an empty string, and the nullable numbers
 * default to null. equals, hashCode, toString and copy cover the twelve constructor properties.
 * The mutable organization field is not among them, and copy, toEntity and the Parcel do not carry
 * it.
 */
package ru.syredex.android.common.entities

import android.os.Parcel
import android.os.Parcelable
import app.transport.dao.StsEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.NullToEmptyString

@JsonClass(generateAdapter = true)
class Sts(
  @Json(name = "id")                val id: Long,
  @Json(name = "carId")             val transportId: Long,
  @Json(name = "stsNumber")         val number: String,
  @Json(name = "issueDate")         @NullToEmptyString val issueDate: String = "",
  @Json(name = "markName")          @NullToEmptyString val mark: String = "",
  @Json(name = "modelName")         @NullToEmptyString val model: String = "",
  @Json(name = "productionYear")    val year: Int? = null,
  @Json(name = "enginePower")       val enginePower: Double? = null,
  @Json(name = "vin")               @NullToEmptyString val vin: String = "",
  @Json(name = "bodyNumber")        @NullToEmptyString val bodyNumber: String = "",
  @Json(name = "is127Error")        val is127Error: Boolean = false,
  @Json(name = "organizationId")    val organizationId: Long? = null
) : Parcelable {



  /**
   * Renames the entity's carId to transportId and productionYear to year. organization stays null.
   */
  constructor(entity: StsEntity): this(
    id              = entity.id,
    transportId     = entity.carId,
    number          = entity.number,
    issueDate       = entity.issueDate,
    mark            = entity.mark,
    model           = entity.model,
    year            = entity.productionYear,
    enginePower     = entity.enginePower,
    vin             = entity.vin,
    bodyNumber      = entity.bodyNumber,
    is127Error      = entity.is127Error,
    organizationId  = entity.organizationId
  )

  /**
   * Not part of equals or hashCode, so two Sts that differ only in organization compare equal and
   * hash alike.
   */
  var organization: Organization? = null

  fun toEntity(): StsEntity = StsEntity(
    id, transportId, number, issueDate, mark, model, year, enginePower, vin, bodyNumber, is127Error, organizationId
  )

  /**
   * Builds a new Sts only from these twelve values, so the result's organization is null even when
   * this one has it set.
   */
  fun copy(
    @Json(name = "id")                id: Long = this.id,
    @Json(name = "carId")             transportId: Long = this.transportId,
    @Json(name = "stsNumber")         number: String = this.number,
    @Json(name = "issueDate")         @NullToEmptyString issueDate: String = this.issueDate,
    @Json(name = "markName")          @NullToEmptyString mark: String = this.mark,
    @Json(name = "modelName")         @NullToEmptyString model: String = this.model,
    @Json(name = "productionYear")    year: Int? = this.year,
    @Json(name = "enginePower")       enginePower: Double? = this.enginePower,
    @Json(name = "vin")               @NullToEmptyString vin: String = this.vin,
    @Json(name = "bodyNumber")        @NullToEmptyString bodyNumber: String = this.bodyNumber,
    @Json(name = "is127Error")        is127Error: Boolean = this.is127Error,
    @Json(name = "organizationId")    organizationId: Long? = this.organizationId
  ): Sts = Sts(
    id, transportId, number, issueDate, mark, model, year, enginePower, vin, bodyNumber, is127Error, organizationId
  )


  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Sts) return false

    if (id != other.id) return false
    if (transportId != other.transportId) return false
    if (number != other.number) return false
    if (issueDate != other.issueDate) return false
    if (mark != other.mark) return false
    if (model != other.model) return false
    if (year != other.year) return false
    if (enginePower != other.enginePower) return false
    if (vin != other.vin) return false
    if (bodyNumber != other.bodyNumber) return false
    if (is127Error != other.is127Error) return false
    if (organizationId != other.organizationId) return false

    return true
  }

  /**
   * Folds the same twelve fields as equals, in the same order, multiplying by 31 at each step. A
   * null field adds 0 and the boolean adds 1 or 0. A field added to equals must be added here too.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + transportId.hashCode()
    result = 31 * result + number.hashCode()
    result = 31 * result + issueDate.hashCode()
    result = 31 * result + mark.hashCode()
    result = 31 * result + model.hashCode()
    result = 31 * result + (year?.hashCode() ?: 0)
    result = 31 * result + (enginePower?.hashCode() ?: 0)
    result = 31 * result + vin.hashCode()
    result = 31 * result + bodyNumber.hashCode()
    result = 31 * result + (if (is127Error) 1 else 0)
    result = 31 * result + (organizationId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "Sts(id=$id, transportId=$transportId, number=$number, issueDate=$issueDate, mark=$mark, model=$model, " +
        "year=$year, enginePower=$enginePower, vin=$vin, bodyNumber=$bodyNumber, " +
        "is127Error=$is127Error, organizationId=$organizationId)"
  }

  override fun describeContents(): Int = 0

  /**
   * A Parcel is read back by position, so these writes must stay in exactly the order that
   * createFromParcel reads them.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeLong(transportId)
    out.writeString(number)
    out.writeString(issueDate)
    out.writeString(mark)
    out.writeString(model)

    // Each nullable number is written as a flag int followed by the value only when present. For
    // example, a null year writes just 0, while year 2015 writes 1 and then 2015.
    if (year == null) out.writeInt(0)
    else out.writeInt(1).apply { out.writeInt(year) }

    if (enginePower == null) out.writeInt(0)
    else out.writeInt(1).apply { out.writeDouble(enginePower) }

    out.writeString(vin)
    out.writeString(bodyNumber)
    // The boolean goes out as an int, 1 for true and 0 for false; the reader treats any nonzero
    // value as true.
    out.writeInt(if (is127Error)  1 else 0)

    if (organizationId == null) out.writeInt(0)
    else out.writeInt(1).apply { out.writeLong(organizationId) }
  }

  companion object {
    /**
     * JvmField makes CREATOR a plain static field, which is where Android's Parcelable machinery
     * looks for it.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Sts> = StsCreator()
  }

  class StsCreator: Parcelable.Creator<Sts> {
    /**
     * Kotlin evaluates named arguments in the order they are written, so the reads below run top
     * to bottom, matching writeToParcel. The flag int is read first and the value only when the
     * flag is nonzero. The !! on each string throws if the Parcel holds a null where a String is
     * expected.
     */
    override fun createFromParcel(parcel: Parcel): Sts = Sts(
      id              = parcel.readLong(),
      transportId     = parcel.readLong(),
      number      = parcel.readString()!!,
      issueDate       = parcel.readString()!!,
      mark            = parcel.readString()!!,
      model           = parcel.readString()!!,
      year            = if (parcel.readInt() == 0) null else parcel.readInt(),
      enginePower     = if (parcel.readInt() == 0) null else parcel.readDouble(),
      vin             = parcel.readString()!!,
      bodyNumber      = parcel.readString()!!,
      is127Error      = parcel.readInt() != 0,
      organizationId  = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<Sts?> = arrayOfNulls(size)
  }
}
