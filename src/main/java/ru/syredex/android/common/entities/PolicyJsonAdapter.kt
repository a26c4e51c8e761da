/*
 * Reads and writes Policy as a JSON object whose keys differ from some property names, such as
 * "carId" for transportId and "imageUrl" for images. While reading, mask0 records which defaulted
 * properties appeared. When all nine did, the primary constructor is called directly. Otherwise
 * the defaults constructor is looked up by reflection, cached in constructorRef, and handed the
 * mask so it fills in the absent ones. Writing emits all ten keys in a fixed order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class PolicyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Policy>() {
  /**
   * selectName returns the index of the matched key in this list, and that index picks the branch
   * in fromJson; these are JSON names, not property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "carId", "status", "series",
      "number", "begDate", "endDate", "companyName", "companyLogoUrl", "imageUrl")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "id")

  private val statusAdapter: JsonAdapter<Policy.Status> = moshi.adapter(Policy.Status::class.java,
      emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "series")

  /**
   * Used only for the two dates, the only properties here that accept a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "beginDate")

  private val imagesAdapter: JsonAdapter<List<Policy.Image>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Policy.Image::class.java), emptySet(),
      "images")

  /**
   * Caches the reflective constructor. Volatile makes a lookup done on one thread visible to
   * others, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Policy>? = null

  public override fun fromJson(reader: JsonReader): Policy {
    var id: Long? = null
    // Kept as a primitive starting at 0 so it can be passed to either constructor; when carId is
    // absent, the defaults constructor substitutes Policy's own default.
    var transportId: Long = 0
    var status: Policy.Status? = null
    var series: String? = null
    var number: String? = null
    var beginDate: String? = null
    var endDate: String? = null
    var companyName: String? = null
    var companyLogoUrl: String? = null
    var images: List<Policy.Image>? = null
    // Each cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          transportId = longAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("transportId", "carId", reader)
          // Bit n stands for the nth constructor parameter, with id as bit 0; id has no default,
          // so its bit is never cleared.
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          status = statusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // A JSON null is accepted and kept as null, unlike a missing key, which leaves the
          // default empty string.
          beginDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          endDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          companyName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("companyName",
              "companyName", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          companyLogoUrl = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("companyLogoUrl", "companyLogoUrl", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          images = imagesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("images", "imageUrl",
              reader)
          mask0 = mask0 and 0x200.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1023 is -1 with bits 1 through 9 cleared (0x3FE is 1022), which means all nine defaulted
    // keys were read. With only id and status present, mask0 is -5, so the reflective path is
    // taken. The casts below hold because each bit is cleared only after its variable got a
    // non-null value, or an accepted null for the dates.
    if (mask0 == -1023) {
      // Every parameter with a default value was present, so the primary constructor is used
      return Policy(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          transportId = transportId,
          status = status as Policy.Status,
          series = series as String,
          number = number as String,
          beginDate = beginDate,
          endDate = endDate,
          companyName = companyName as String,
          companyLogoUrl = companyLogoUrl as String,
          images = images as List<Policy.Image>
      )
    }
    // Some defaults are needed, so the synthetic defaults constructor is invoked reflectively
    val localConstructor: Constructor<Policy> = this.constructorRef
        ?: Policy::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType, Policy.Status::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing mask tells the defaults constructor which arguments to replace with their
    // declared defaults, so the null placeholders for absent properties are ignored there. A
    // missing id still throws before the call.
    return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        transportId,
        status,
        series,
        number,
        beginDate,
        endDate,
        companyName,
        companyLogoUrl,
        images,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Policy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("carId")
    longAdapter.toJson(writer, value_.transportId)
    writer.name("status")
    statusAdapter.toJson(writer, value_.status)
    writer.name("series")
    stringAdapter.toJson(writer, value_.series)
    writer.name("number")
    stringAdapter.toJson(writer, value_.number)
    writer.name("begDate")
    nullableStringAdapter.toJson(writer, value_.beginDate)
    writer.name("endDate")
    nullableStringAdapter.toJson(writer, value_.endDate)
    writer.name("companyName")
    stringAdapter.toJson(writer, value_.companyName)
    writer.name("companyLogoUrl")
    stringAdapter.toJson(writer, value_.companyLogoUrl)
    writer.name("imageUrl")
    imagesAdapter.toJson(writer, value_.images)
    writer.endObject()
  }

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Policy").append(')')
  }
}
