/*
 * Converts Fine objects to and from JSON with Moshi, mapping each JSON key onto a constructor
 * parameter of Fine; some keys are snake_case or carry a different name. fromJson reads keys in
 * any order into locals through per-type delegate adapters fetched once in the constructor. For
 * every defaulted parameter it sees, it clears a bit in mask0 or mask1. It then calls Fine's
 * constructor directly when all nine checked defaulted keys were read, and otherwise calls the
 * Kotlin defaults constructor by reflection, which is looked up lazily and cached in
 * constructorRef. toJson writes the properties back under the same keys, in the order of the
 * options table.
 */
package ru.syredex.android.common.entities

import ru.syredex.android.common.serializers.AnyBoolean
import ru.syredex.android.common.serializers.Coordinates
import ru.syredex.android.common.serializers.DateTime
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Every delegate adapter is requested in a property initializer, including the DateTime-,
 * Coordinates- and AnyBoolean-qualified ones and those for DiscountInfo and PayStatus, so a lookup
 * failure shows up when this adapter is constructed, not at the first parse.
 */
class FineJsonAdapter(moshi: Moshi) : JsonAdapter<Fine>() {
  /**
   * A name's position in this list is the number selectName returns and the branch fromJson takes,
   * so inserting or reordering a name shifts every later case; toJson spells the same keys out
   * again, so a renamed key must change in both places.
   */
  private val options = JsonReader.Options.of("id", "fineStatus", "fineAmount", "amountToPay", "accrualOriginalAmount", "ordinanceNumber", "offenceDateTime", "offenceLocation", "offenceType", "offenceDesc", "offenceShortDescription", "coordinates", "mapUrl", "gibddINN", "gibddOKTMO", "gibddName", "gibddPhone", "gibddPlace", "gibddCoordinates", "is_overdue", "vehicleModel", "vehiclePlate", "stsNumber", "driverLicense", "innNumber", "statementDate", "fileUrl", "photos", "closed_by_user", "paid_another_where", "discountInfo", "progress", "fineStatusRule", "photoRequestAllowed", "orderId", "timeToPaid", "deletedByUser", "deletedByUserDateTime", "finePdfUrl", "disputeUrl", "stsId", "driverLicenseId", "innId", "lawPart", "chequeUrl")

  /**
   * Serves id, fineAmount, amountToPay and accrualOriginalAmount; a null result is turned into an
   * unexpectedNull error by each caller's elvis throw, and the last argument names the property in
   * lookup error messages.
   */
  private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "id")

  /**
   * Serves fineStatus and ordinanceNumber, both required: a JSON null fails at once, and an absent
   * key fails with missingProperty after the object is read.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "fineStatus")

  /**
   * The DateTime qualifier selects a custom adapter, used both ways for the offenceDateTime,
   * statementDate and deletedByUserDateTime keys.
   */
  private val nullableLongAdapter = moshi.adapter<Long>(Long::class.javaObjectType, setOf(DateTime()),
      "offenceTime")

  /**
   * Requests the same type and empty qualifier set as stringAdapter; the difference lies in the
   * callers, which store a null result as is instead of throwing.
   */
  private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(),
      "offenceLocation")

  /**
   * Coordinates-qualified, shared by coordinates and gibddCoordinates, which are both nullable and
   * have no mask bit.
   */
  private val latLngAdapter = moshi.adapter<LatLng>(LatLng::class.java, setOf(Coordinates()), "coordinates")

  /**
   * Boolean::class.java is the primitive boolean class, and every caller turns a null result into
   * unexpectedNull.
   */
  private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
      "isOverdue")

  /**
   * photos is stored as read, null included, and has no mask bit, unlike progress.
   */
  private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "photos")

  /**
   * The AnyBoolean qualifier applies only to closed_by_user and photoRequestAllowed. is_overdue,
   * paid_another_where and deletedByUser use the plain Boolean adapter.
   */
  private val nullableBooleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, setOf(AnyBoolean()),
      "isClosedByUser")

  /**
   * discountInfo is stored as read, null included; it has no mask bit, so it never forces the
   * reflective path.
   */
  private val discountInfoAdapter = moshi.adapter<DiscountInfo>(DiscountInfo::class.java, emptySet(), "discountInfo")

  /**
   * For progress, a JSON null throws, while an absent key leaves bit 31 set and hands the
   * parameter to Fine's default.
   */
  private val listOfPayStatusAdapter = moshi.adapter<List<PayStatus>>(Types.newParameterizedType(List::class.java, PayStatus::class.java), emptySet(), "progress")

  /**
   * Unqualified, unlike nullableLongAdapter, and used both ways for orderId, stsId,
   * driverLicenseId and innId.
   */
  private val nullableLongAdapter_1 = moshi.adapter<Long>(Long::class.javaObjectType, emptySet(), "orderId")

  /**
   * Reads and writes the timeToPaid key, which lands in daysLeftToPay.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "daysLeftToPay")

  /**
   * Holds the reflective defaults constructor after its first lookup. Volatile makes the write
   * visible to other threads; two threads that take the reflective path for the first time
   * together may both look it up, and either result is stored.
   */
  @Volatile
  private var constructorRef: Constructor<Fine>? = null

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Fine {
    reader.beginObject()
    // Locals for required parameters start at null, so a key that never arrived can be reported
    // with missingProperty once the object is read.
    var id: Long? = null
    var fineStatus: String? = null
    // Primitive locals for defaulted parameters start at a placeholder; if the key never arrives
    // its mask bit stays set and the defaults constructor substitutes Fine's default, so this 0L
    // is never what a Fine receives.
    var fineAmount: Long = 0L
    var amountToPay: Long = 0L
    var accrualOriginalAmount: Long = 0L
    var ordinanceNumber: String? = null
    var offenceTime: Long? = null
    var offenceLocation: String? = null
    var offenceType: String? = null
    var offenceDesc: String? = null
    var offenceShortDescription: String? = null
    var coordinates: LatLng? = null
    var mapUrl: String? = null
    var gibddINN: String? = null
    var gibddOKTMO: String? = null
    var gibddName: String? = null
    var gibddPhone: String? = null
    var gibddPlace: String? = null
    var gibddCoordinates: LatLng? = null
    var isOverdue: Boolean = false
    var vehicleModel: String? = null
    var vehiclePlate: String? = null
    var stsNumber: String? = null
    var driverLicense: String? = null
    var innNumber: String? = null
    var statementDate: Long? = null
    var fileUrl: String? = null
    var photos: List<String>? = null
    var isClosedByUser: Boolean = false
    var isPaidAnotherWhere: Boolean = false
    var discountInfo: DiscountInfo? = null
    var progress: List<PayStatus>? = null
    var fineStatusRule: String? = null
    // This local is nullable although the value read is a plain Boolean, so that absence can be
    // detected; neither it nor isDeletedByUser has a mask bit, and both are required in each
    // branch.
    var isPhotoRequestAllowed: Boolean? = null
    var orderId: Long? = null
    var daysLeftToPay: Int = 0
    var isDeletedByUser: Boolean? = null
    var deletedDate: Long? = null
    var finePdfUrl: String? = null
    var disputeUrl: String? = null
    var stsId: Long? = null
    var driverLicenseId: Long? = null
    var innId: Long? = null
    var lawPart: String? = null
    var chequeUrl: String? = null
    // A cleared bit marks a parameter with a default value that was read from JSON.
    var mask0 = -1
    // mask0 maps parameter n to bit n for parameters 0 to 31, and mask1 maps it to bit n - 32 from
    // 32 on; for example, orderId is parameter 34 and therefore bit 2 of mask1.
    var mask1 = -1
    // A repeated key overwrites the earlier value, and a bit once cleared stays cleared.
    while (reader.hasNext()) {
      // selectName returns the index of a known name in options and -1 for any other name.
      when (reader.selectName(options)) {
        // A JSON null fails here with unexpectedNull, naming both the Kotlin property and the JSON
        // key; an absent id is caught only later, by missingProperty.
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        1 -> fineStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fineStatus",
            "fineStatus", reader)

        2 -> {
          fineAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fineAmount",
              "fineAmount", reader)
          // Each mask constant in this loop is -1 with the bit of its parameter index cleared:
          // 0xfffffffb is -1 without bit 2 (value 4), which matches fineAmount, parameter 2.
          mask0 = mask0 and 0xfffffffb.toInt()
        }

        3 -> {
          amountToPay = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amountToPay",
              "amountToPay", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }

        4 -> {
          accrualOriginalAmount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accrualOriginalAmount", "accrualOriginalAmount", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }

        5 -> ordinanceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ordinanceNumber", "ordinanceNumber", reader)

        // The JSON key offenceDateTime fills offenceTime.
        6 -> offenceTime = nullableLongAdapter.fromJson(reader)

        7 -> offenceLocation = nullableStringAdapter.fromJson(reader)

        8 -> offenceType = nullableStringAdapter.fromJson(reader)

        9 -> offenceDesc = nullableStringAdapter.fromJson(reader)

        10 -> offenceShortDescription = nullableStringAdapter.fromJson(reader)

        11 -> coordinates = latLngAdapter.fromJson(reader)

        12 -> mapUrl = nullableStringAdapter.fromJson(reader)

        13 -> gibddINN = nullableStringAdapter.fromJson(reader)

        14 -> gibddOKTMO = nullableStringAdapter.fromJson(reader)

        15 -> gibddName = nullableStringAdapter.fromJson(reader)

        16 -> gibddPhone = nullableStringAdapter.fromJson(reader)

        17 -> gibddPlace = nullableStringAdapter.fromJson(reader)

        18 -> gibddCoordinates = latLngAdapter.fromJson(reader)

        19 -> {
          isOverdue = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "isOverdue", "is_overdue", reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }

        20 -> vehicleModel = nullableStringAdapter.fromJson(reader)

        21 -> vehiclePlate = nullableStringAdapter.fromJson(reader)

        22 -> stsNumber = nullableStringAdapter.fromJson(reader)

        23 -> driverLicense = nullableStringAdapter.fromJson(reader)

        24 -> innNumber = nullableStringAdapter.fromJson(reader)

        25 -> statementDate = nullableLongAdapter.fromJson(reader)

        26 -> fileUrl = nullableStringAdapter.fromJson(reader)

        27 -> photos = listOfStringAdapter.fromJson(reader)

        28 -> {
          // A null result from the AnyBoolean adapter still throws here; it does not fall back to
          // the default.
          isClosedByUser = nullableBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClosedByUser", "closed_by_user", reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }

        29 -> {
          isPaidAnotherWhere = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPaidAnotherWhere", "paid_another_where", reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }

        30 -> discountInfo = discountInfoAdapter.fromJson(reader)

        31 -> {
          // Because a null throws before the bit is cleared, a cleared bit 31 guarantees a
          // non-null list, which the direct call relies on when it casts progress.
          progress = listOfPayStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
          mask0 = mask0 and 0x7fffffff
        }

        32 -> fineStatusRule = nullableStringAdapter.fromJson(reader)

        // Has no mask bit, so an absent photoRequestAllowed is reported by missingProperty in
        // either branch.
        33 -> isPhotoRequestAllowed = nullableBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPhotoRequestAllowed", "photoRequestAllowed", reader)

        34 -> {
          // The bit is cleared even when the value read is JSON null, so an explicit null reaches
          // Fine instead of its default.
          orderId = nullableLongAdapter_1.fromJson(reader)
          mask1 = mask1 and 0xfffffffb.toInt()
        }

        35 -> {
          // mask1 bit 3 is parameter 35, daysLeftToPay.
          daysLeftToPay = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("daysLeftToPay", "timeToPaid", reader)
          mask1 = mask1 and 0xfffffff7.toInt()
        }

        // Unlike closed_by_user and photoRequestAllowed, this key is read without the AnyBoolean
        // qualifier. It has no default and must be present.
        36 -> isDeletedByUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deletedByUser", "deletedByUser", reader)

        37 -> deletedDate = nullableLongAdapter.fromJson(reader)

        38 -> finePdfUrl = nullableStringAdapter.fromJson(reader)

        39 -> disputeUrl = nullableStringAdapter.fromJson(reader)

        // stsId, driverLicenseId and innId have no mask bit; an absent key passes null to both
        // constructors.
        40 -> stsId = nullableLongAdapter_1.fromJson(reader)

        41 -> driverLicenseId = nullableLongAdapter_1.fromJson(reader)

        42 -> innId = nullableLongAdapter_1.fromJson(reader)

        // lawPart (47) and chequeUrl (48) have null defaults, so a read clears bits 15 and 16.
        43 -> {
          lawPart = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xffff7fff.toInt()
        }

        44 -> {
          chequeUrl = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and 0xfffeffff.toInt()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After the unknown name, skipValue discards its whole value, nested objects and arrays
          // included.
          reader.skipValue()
        }
      }
    }
    // Example: a body with every key except progress leaves mask0 at 0xcff7ffe3, which fails the
    // check below and takes the reflective path; a body lacking only lawPart leaves mask1 at
    // 0xfffefff3, which the OR with 0x18000 turns into 0xfffffff3, so the direct call runs with
    // lawPart null.
    reader.endObject()
    // 0x4ff7ffe3 is -1 with bits 2, 3, 4, 19, 28, 29 and 31 cleared: fineAmount, amountToPay,
    // accrualOriginalAmount, isOverdue, isClosedByUser, isPaidAnotherWhere and progress.
    // 0xfffffff3 clears bits 2 and 3 of mask1, which are parameters 34 and 35. If any of these
    // nine keys was absent, the reflective path below is taken.
    // Bits 15 and 16 (lawPart, chequeUrl) are ignored: their locals already hold null when absent.
    if (mask0 == 0x4ff7ffe3 && (mask1 or 0x18000) == 0xfffffff3.toInt()) {
      // All parameters with default values were present in JSON.
      return Fine(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          fineStatus = fineStatus ?: throw Util.missingProperty("fineStatus", "fineStatus", reader),
          fineAmount = fineAmount,
          amountToPay = amountToPay,
          accrualOriginalAmount = accrualOriginalAmount,
          ordinanceNumber = ordinanceNumber ?: throw Util.missingProperty("ordinanceNumber", "ordinanceNumber", reader),
          offenceTime = offenceTime,
          offenceLocation = offenceLocation,
          offenceType = offenceType,
          offenceDesc = offenceDesc,
          offenceShortDescription = offenceShortDescription,
          coordinates = coordinates,
          mapUrl = mapUrl,
          gibddInn = gibddINN,
          gibddOktmo = gibddOKTMO,
          gibddName = gibddName,
          gibddPhone = gibddPhone,
          gibddPlace = gibddPlace,
          gibddCoordinates = gibddCoordinates,
          isOverdue = isOverdue,
          vehicleModel = vehicleModel,
          vehiclePlate = vehiclePlate,
          stsNumber = stsNumber,
          dlNumber = driverLicense,
          innNumber = innNumber,
          statementDate = statementDate,
          fileUrl = fileUrl,
          photos = photos,
          isClosedByUser = isClosedByUser,
          isPaidAnotherWhere = isPaidAnotherWhere,
          discountInfo = discountInfo,
          progress = progress as List<PayStatus>,
          fineStatusRule = fineStatusRule,
          isPhotoRequestAllowed = isPhotoRequestAllowed ?: throw Util.missingProperty("isPhotoRequestAllowed", "photoRequestAllowed", reader),
          orderId = orderId,
          daysLeftToPay = daysLeftToPay,
          deletedByUser = isDeletedByUser ?: throw Util.missingProperty("deletedByUser", "deletedByUser", reader),
          deletedDate = deletedDate,
          finePdfUrl = finePdfUrl,
          disputeUrl = disputeUrl,
          stsId = stsId,
          dlId = driverLicenseId,
          innId = innId,
          lawPart = lawPart,
          chequeUrl = chequeUrl
      )
    } else {
      // Some defaults are needed, so the synthetic defaults constructor is called with the masks.
      val localConstructor: Constructor<Fine> = this.constructorRef ?: Fine::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
          Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, LatLng::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          LatLng::class.java, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, List::class.java,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          DiscountInfo::class.java, List::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Long::class.javaObjectType, String::class.java,
          String::class.java, Long::class.javaObjectType, Long::class.javaObjectType,
          Long::class.javaObjectType, Boolean::class.javaPrimitiveType, Long::class.javaObjectType,
          Boolean::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The type list above gives Fine's 49 parameters, then the two Int masks and the marker;
        // it must match Fine's declared parameters exactly, or the lookup throws
        // NoSuchMethodException.
        this.constructorRef = it
      }
      // Parameters 43 to 46 receive fixed false and null values; their mask1 bits, 11 to 14, are
      // never cleared, so Fine's defaults replace them. Required values are checked again in the
      // same order as in the direct call. Exceptions from Fine's initialisation arrive wrapped in
      // InvocationTargetException on this path.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          fineStatus ?: throw Util.missingProperty("fineStatus", "fineStatus", reader),
          fineAmount,
          amountToPay,
          accrualOriginalAmount,
          ordinanceNumber ?: throw Util.missingProperty("ordinanceNumber", "ordinanceNumber", reader),
          offenceTime,
          offenceLocation,
          offenceType,
          offenceDesc,
          offenceShortDescription,
          coordinates,
          mapUrl,
          gibddINN,
          gibddOKTMO,
          gibddName,
          gibddPhone,
          gibddPlace,
          gibddCoordinates,
          isOverdue,
          vehicleModel,
          vehiclePlate,
          stsNumber,
          driverLicense,
          innNumber,
          statementDate,
          fileUrl,
          photos,
          isClosedByUser,
          isPaidAnotherWhere,
          discountInfo,
          progress,
          fineStatusRule,
          isPhotoRequestAllowed ?: throw Util.missingProperty("isPhotoRequestAllowed", "photoRequestAllowed", reader),
          orderId,
          daysLeftToPay,
          isDeletedByUser ?: throw Util.missingProperty("deletedByUser", "deletedByUser", reader),
          deletedDate,
          finePdfUrl,
          disputeUrl,
          stsId,
          driverLicenseId,
          innId,
          false,
          null,
          false,
          null,
          lawPart,
          chequeUrl,
          mask0,
          mask1,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every property under the key fromJson reads it from, in options order; Moshi's
   * JsonWriter drops a null value together with its name unless serializeNulls is on.
   */
  override fun toJson(writer: JsonWriter, value_: Fine?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("fineStatus")
    stringAdapter.toJson(writer, value_.fineStatus)
    writer.name("fineAmount")
    longAdapter.toJson(writer, value_.fineAmount)
    writer.name("amountToPay")
    longAdapter.toJson(writer, value_.amountToPay)
    writer.name("accrualOriginalAmount")
    longAdapter.toJson(writer, value_.accrualOriginalAmount)
    writer.name("ordinanceNumber")
    stringAdapter.toJson(writer, value_.ordinanceNumber)
    writer.name("offenceDateTime")
    // offenceTime goes out as offenceDateTime through the DateTime adapter, so it reads back into
    // the same parameter.
    nullableLongAdapter.toJson(writer, value_.offenceTime)
    writer.name("offenceLocation")
    nullableStringAdapter.toJson(writer, value_.offenceLocation)
    writer.name("offenceType")
    nullableStringAdapter.toJson(writer, value_.offenceType)
    writer.name("offenceDesc")
    nullableStringAdapter.toJson(writer, value_.offenceDesc)
    writer.name("offenceShortDescription")
    nullableStringAdapter.toJson(writer, value_.offenceShortDescription)
    writer.name("coordinates")
    latLngAdapter.toJson(writer, value_.coordinates)
    writer.name("mapUrl")
    nullableStringAdapter.toJson(writer, value_.mapUrl)
    writer.name("gibddINN")
    nullableStringAdapter.toJson(writer, value_.gibddInn)
    writer.name("gibddOKTMO")
    nullableStringAdapter.toJson(writer, value_.gibddOktmo)
    writer.name("gibddName")
    nullableStringAdapter.toJson(writer, value_.gibddName)
    writer.name("gibddPhone")
    nullableStringAdapter.toJson(writer, value_.gibddPhone)
    writer.name("gibddPlace")
    nullableStringAdapter.toJson(writer, value_.gibddPlace)
    writer.name("gibddCoordinates")
    latLngAdapter.toJson(writer, value_.gibddCoordinates)
    writer.name("is_overdue")
    booleanAdapter.toJson(writer, value_.isOverdue)
    writer.name("vehicleModel")
    nullableStringAdapter.toJson(writer, value_.vehicleModel)
    writer.name("vehiclePlate")
    nullableStringAdapter.toJson(writer, value_.vehiclePlate)
    writer.name("stsNumber")
    nullableStringAdapter.toJson(writer, value_.stsNumber)
    writer.name("driverLicense")
    // dlNumber is written under the driverLicense key.
    nullableStringAdapter.toJson(writer, value_.dlNumber)
    writer.name("innNumber")
    nullableStringAdapter.toJson(writer, value_.innNumber)
    writer.name("statementDate")
    nullableLongAdapter.toJson(writer, value_.statementDate)
    writer.name("fileUrl")
    nullableStringAdapter.toJson(writer, value_.fileUrl)
    writer.name("photos")
    listOfStringAdapter.toJson(writer, value_.photos)
    writer.name("closed_by_user")
    // closed_by_user and photoRequestAllowed are written through the AnyBoolean adapter, the same
    // one that reads them.
    nullableBooleanAdapter.toJson(writer, value_.isClosedByUser)
    writer.name("paid_another_where")
    booleanAdapter.toJson(writer, value_.isPaidAnotherWhere)
    writer.name("discountInfo")
    discountInfoAdapter.toJson(writer, value_.discountInfo)
    writer.name("progress")
    listOfPayStatusAdapter.toJson(writer, value_.progress)
    writer.name("fineStatusRule")
    nullableStringAdapter.toJson(writer, value_.fineStatusRule)
    writer.name("photoRequestAllowed")
    nullableBooleanAdapter.toJson(writer, value_.isPhotoRequestAllowed)
    writer.name("orderId")
    nullableLongAdapter_1.toJson(writer, value_.orderId)
    writer.name("timeToPaid")
    // daysLeftToPay is written under the timeToPaid key.
    intAdapter.toJson(writer, value_.daysLeftToPay)
    writer.name("deletedByUser")
    // deletedByUser is written through the plain boolean adapter, just as fromJson reads it.
    booleanAdapter.toJson(writer, value_.deletedByUser)
    writer.name("deletedByUserDateTime")
    nullableLongAdapter.toJson(writer, value_.deletedDate)
    writer.name("finePdfUrl")
    nullableStringAdapter.toJson(writer, value_.finePdfUrl)
    writer.name("disputeUrl")
    nullableStringAdapter.toJson(writer, value_.disputeUrl)
    writer.name("stsId")
    nullableLongAdapter_1.toJson(writer, value_.stsId)
    writer.name("driverLicenseId")
    nullableLongAdapter_1.toJson(writer, value_.dlId)
    writer.name("innId")
    nullableLongAdapter_1.toJson(writer, value_.innId)
    writer.name("lawPart")
    nullableStringAdapter.toJson(writer, value_.lawPart)
    writer.name("chequeUrl")
    nullableStringAdapter.toJson(writer, value_.chequeUrl)
    writer.endObject()
  }

  /**
   * 26 is the exact length of the resulting "GeneratedJsonAdapter(Fine)".
   */
  override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Fine").append(')')
      }
}
