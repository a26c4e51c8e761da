/*
 * Converts AutoPayment.StsInfo to and from a JSON object with keys id, stsNumber,
 * vehiclePlateNumber, vehiclePlateRegion and vehicleModel. id and stsNumber are required and
 * non-null, while the other three are nullable and may be absent. Reading records which optional
 * keys appeared in a bit mask. That mask decides between the plain constructor and a reflectively
 * found defaults constructor, which is cached in a volatile field after first use.
 */
package ru.syredex.android.autopayment.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AutoPayment_StsInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AutoPayment.StsInfo>() {
  private val options: Options = Options.of("id", "stsNumber", "vehiclePlateNumber",
      "vehiclePlateRegion", "vehicleModel")

  private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val stsNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stsNumber")

  /**
   * This one nullable String adapter serves all three optional fields, so an explicit JSON null is
   * accepted for each.
   */
  private val vehiclePlateAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "vehiclePlateNumber")

  override fun toString(): String = "GeneratedJsonAdapter(${"AutoPayment.StsInfo"})"

  @Volatile
  private var canonicalConstructor: Constructor<AutoPayment.StsInfo>? = null

  override fun fromJson(reader: JsonReader): AutoPayment.StsInfo {
    var id: Long? = null
    var stsNumber: String? = null
    var vehiclePlateNumber: String? = null
    var vehiclePlateRegion: String? = null
    var vehicleModel: String? = null
    // Starts with every bit set; each optional key seen clears its own bit (4 for
    // vehiclePlateNumber, 8 for vehiclePlateRegion, 16 for vehicleModel), even when its value is
    // null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          stsNumber = stsNumberAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stsNumber",
              "stsNumber", reader)
        }
        2 -> {
          vehiclePlateNumber = vehiclePlateAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          vehiclePlateRegion = vehiclePlateAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          vehicleModel = vehiclePlateAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 means all three optional keys were present, so every argument is known and the
    // plain constructor suffices. Example: only vehiclePlateNumber present leaves mask 0xfffffffb,
    // which fails this test and takes the defaults path with bits 8 and 16 still set.
    if (mask == 0xffffffe3.toInt()) {
      return AutoPayment.StsInfo(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          stsNumber = stsNumber ?: throw Util.missingProperty("stsNumber", "stsNumber", reader),
          vehiclePlateNumber = vehiclePlateNumber,
          vehiclePlateRegion = vehiclePlateRegion,
          vehicleModel = vehicleModel
          )
    } else {
      // This constructor takes the five fields plus the mask and a marker argument; set bits tell
      // it which parameters receive their declared defaults. Two threads may both look it up on
      // first use, which only repeats the same lookup.
      val localConstructor = canonicalConstructor ?:
          AutoPayment.StsInfo::class.java.getDeclaredConstructor(Long::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { canonicalConstructor = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          stsNumber ?: throw Util.missingProperty("stsNumber", "stsNumber", reader),
          vehiclePlateNumber,
          vehiclePlateRegion,
          vehicleModel,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AutoPayment.StsInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value.id)
    writer.name("stsNumber")
    stsNumberAdapter.toJson(writer, value.stsNumber)
    writer.name("vehiclePlateNumber")
    vehiclePlateAdapter.toJson(writer, value.vehiclePlateNumber)
    writer.name("vehiclePlateRegion")
    vehiclePlateAdapter.toJson(writer, value.vehiclePlateRegion)
    writer.name("vehicleModel")
    vehiclePlateAdapter.toJson(writer, value.vehicleModel)
    writer.endObject()
  }
}
