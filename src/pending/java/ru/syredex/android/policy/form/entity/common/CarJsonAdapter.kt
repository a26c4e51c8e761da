/*
 * Converts Car to and from a JSON object. fromJson walks the keys once and routes each value, by
 * its index in the option table, to a nested adapter taken from Moshi at construction. It
 * assembles the Car after the object closes and throws for any of the eight required properties
 * that is null or absent. toJson writes all thirteen keys in table order. Fields of the same type
 * share one adapter.
 */
package ru.syredex.android.policy.form.entity.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import kotlin.collections.emptySet

class CarJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Car>() {
  /**
   * selectName returns indices 0 to 12 in this order, so the branches of the when in fromJson must
   * stay aligned with it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id", "bodyNumber", "carModification", "diagnosticCard", "epts", "noVin", "productionYear",
      "pts", "sts", "userId", "vehiclePlate", "vin", "isLeftHandDrive")

  /**
   * Shared by id and userId, both of them required Ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Serves bodyNumber and vin, the two nullable Strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "bodyNumber")

  private val carModificationAdapter: JsonAdapter<CarModification> =
      moshi.adapter(CarModification::class.java, emptySet(), "carModification")

  private val diagnosticCardAdapter: JsonAdapter<DiagnosticCard> =
      moshi.adapter(DiagnosticCard::class.java, emptySet(), "diagnosticCard")

  private val eptsAdapter: JsonAdapter<Epts> = moshi.adapter(Epts::class.java, emptySet(), "epts")

  /**
   * The boxed Boolean type lets a JSON null through as a Kotlin null. This adapter is shared by
   * noVin and isLeftHandDrive.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "noVin")

  /**
   * Also boxed, so a null productionYear is accepted.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "productionYear")

  private val ptsAdapter: JsonAdapter<Pts> = moshi.adapter(Pts::class.java, emptySet(), "pts")

  private val stsAdapter: JsonAdapter<Sts> = moshi.adapter(Sts::class.java, emptySet(), "sts")

  /**
   * Uses the same String type as nullableStringAdapter but is kept separate for the required
   * vehiclePlate, whose null is rejected in fromJson.
   */
  private val vehiclePlateAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "vehiclePlate")

  override fun fromJson(reader: JsonReader): Car? {
    reader.beginObject()

    // All locals start as null, so a required one that is still null after the loop means its key
    // never appeared. Duplicate keys keep the last value.
    var id: Int? = null
    var bodyNumber: String? = null
    var carModification: CarModification? = null
    var diagnosticCard: DiagnosticCard? = null
    var epts: Epts? = null
    var noVin: Boolean? = null
    var productionYear: Int? = null
    var pts: Pts? = null
    var sts: Sts? = null
    var userId: Int? = null
    var vehiclePlate: String? = null
    var vin: String? = null
    var isLeftHandDrive: Boolean? = null

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> bodyNumber = nullableStringAdapter.fromJson(reader)
        // Each nested object is parsed in full by its own adapter. A literal null here aborts
        // parsing with an error that names the key's JSON path.
        2 -> carModification = carModificationAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("carModification", "carModification", reader)
        3 -> diagnosticCard = diagnosticCardAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("diagnosticCard", "diagnosticCard", reader)
        4 -> epts = eptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("epts", "epts", reader)
        5 -> noVin = nullableBooleanAdapter.fromJson(reader)
        6 -> productionYear = nullableIntAdapter.fromJson(reader)
        7 -> pts = ptsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pts", "pts", reader)
        8 -> sts = stsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sts", "sts", reader)
        9 -> userId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
            reader)
        10 -> vehiclePlate = vehiclePlateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "vehiclePlate", "vehiclePlate", reader)
        11 -> vin = nullableStringAdapter.fromJson(reader)
        12 -> isLeftHandDrive = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value consumes nested arrays or objects entirely, which leaves the reader
          // positioned at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required property missing from the input throws missingProperty here, while nullable ones
    // such as noVin or vin pass through as null.
    return Car(id = id ?: throw Util.missingProperty("id", "id", reader), bodyNumber = bodyNumber,
        carModification = carModification ?: throw Util.missingProperty("carModification",
            "carModification", reader), diagnosticCard = diagnosticCard ?: throw
            Util.missingProperty("diagnosticCard", "diagnosticCard", reader), epts = epts ?: throw
            Util.missingProperty("epts", "epts", reader), noVin = noVin,
        productionYear = productionYear, pts = pts ?: throw Util.missingProperty("pts", "pts",
            reader), sts = sts ?: throw Util.missingProperty("sts", "sts", reader),
        userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader), vin = vin, isLeftHandDrive = isLeftHandDrive)
  }

  override fun toJson(writer: JsonWriter, value: Car?) {
    // A null Car is refused here, so writing null requires wrapping this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("bodyNumber")
    nullableStringAdapter.toJson(writer, value.bodyNumber)
    writer.name("carModification")
    carModificationAdapter.toJson(writer, value.carModification)
    writer.name("diagnosticCard")
    diagnosticCardAdapter.toJson(writer, value.diagnosticCard)
    writer.name("epts")
    eptsAdapter.toJson(writer, value.epts)
    // Nullable fields are written with their key even when null. Whether a null pair reaches the
    // output depends on the writer's serializeNulls setting.
    writer.name("noVin")
    nullableBooleanAdapter.toJson(writer, value.noVin)
    writer.name("productionYear")
    nullableIntAdapter.toJson(writer, value.productionYear)
    writer.name("pts")
    ptsAdapter.toJson(writer, value.pts)
    writer.name("sts")
    stsAdapter.toJson(writer, value.sts)
    writer.name("userId")
    intAdapter.toJson(writer, value.userId)
    writer.name("vehiclePlate")
    vehiclePlateAdapter.toJson(writer, value.vehiclePlate)
    writer.name("vin")
    nullableStringAdapter.toJson(writer, value.vin)
    writer.name("isLeftHandDrive")
    nullableBooleanAdapter.toJson(writer, value.isLeftHandDrive)
    writer.endObject()
  }

  override fun toString(): String {
    // Capacity 25 matches the label length: 21 characters of prefix, 3 for Car and 1 for the
    // closing parenthesis.
    return buildString(25) {
      append("GeneratedJsonAdapter(").append("Car").append(')')
    }
  }
}
