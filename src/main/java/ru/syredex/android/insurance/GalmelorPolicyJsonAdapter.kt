/*
 * Reads and writes GalmelorPolicy JSON for Moshi. fromJson matches each key against a fixed option
 * list, stores values in local nullable variables, then builds the object and enforces the four
 * required strings. toJson always writes all fourteen keys in one fixed order. Three delegate
 * adapters obtained from Moshi handle the required strings, the nullable Longs and the nullable
 * strings.
 */
package ru.syredex.android.insurance

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GalmelorPolicyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GalmelorPolicy>() {
  /**
   * The order of these names defines the indexes 0 to 13 that fromJson's when branches rely on, so
   * both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("vehiclePlate", "series", "number",
      "source", "rsaId", "offerId", "status", "startDate", "expirationDate", "companyId",
      "companyName", "companyLogo", "downloadUrl", "previewUrl")

  /**
   * Used for required strings; a JSON null from it is rejected in fromJson rather than here.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "vehiclePlate")

  /**
   * Uses the boxed Long type so that a JSON null can be read as a Kotlin null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "rsaId")

  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "status")

  /**
   * If a key appears twice, the later value overwrites the earlier one, because each branch simply
   * reassigns its variable.
   */
  override fun fromJson(reader: JsonReader): GalmelorPolicy {
    var vehiclePlate: String? = null
    var series: String? = null
    var number: String? = null
    var source: String? = null
    var rsaId: Long? = null
    var offerId: Long? = null
    var status: String? = null
    var startDate: String? = null
    var expirationDate: String? = null
    var companyId: Long? = null
    var companyName: String? = null
    var companyLogo: String? = null
    var downloadUrl: String? = null
    var previewUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required field fails at once with unexpectedNull, naming the
        // field and the reader's path.
        0 -> vehiclePlate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vehiclePlate",
            "vehiclePlate", reader)
        1 -> series = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("series", "series",
            reader)
        2 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
            "number", reader)
        3 -> source = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source",
            "source", reader)
        // Optional fields accept null and keep null when absent.
        4 -> rsaId = longAdapter.fromJson(reader)
        5 -> offerId = longAdapter.fromJson(reader)
        6 -> status = optionalStringAdapter.fromJson(reader)
        7 -> startDate = optionalStringAdapter.fromJson(reader)
        8 -> expirationDate = optionalStringAdapter.fromJson(reader)
        9 -> companyId = longAdapter.fromJson(reader)
        10 -> companyName = optionalStringAdapter.fromJson(reader)
        11 -> companyLogo = optionalStringAdapter.fromJson(reader)
        12 -> downloadUrl = optionalStringAdapter.fromJson(reader)
        13 -> previewUrl = optionalStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields that never appeared fail here with missingProperty, after the whole object
    // has been consumed.
    return GalmelorPolicy(
        vehiclePlate = vehiclePlate ?: throw Util.missingProperty("vehiclePlate", "vehiclePlate",
            reader),
        series = series ?: throw Util.missingProperty("series", "series", reader),
        number = number ?: throw Util.missingProperty("number", "number", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        rsaId = rsaId,
        offerId = offerId,
        status = status,
        startDate = startDate,
        expirationDate = expirationDate,
        companyId = companyId,
        companyName = companyName,
        companyLogo = companyLogo,
        downloadUrl = downloadUrl,
        previewUrl = previewUrl
    )
  }

  /**
   * Null fields still get their key written; whether the null value itself appears depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: GalmelorPolicy?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("vehiclePlate")
    stringAdapter.toJson(writer, value.vehiclePlate)
    writer.name("series")
    stringAdapter.toJson(writer, value.series)
    writer.name("number")
    stringAdapter.toJson(writer, value.number)
    writer.name("source")
    stringAdapter.toJson(writer, value.source)
    writer.name("rsaId")
    longAdapter.toJson(writer, value.rsaId)
    writer.name("offerId")
    longAdapter.toJson(writer, value.offerId)
    writer.name("status")
    optionalStringAdapter.toJson(writer, value.status)
    writer.name("startDate")
    optionalStringAdapter.toJson(writer, value.startDate)
    writer.name("expirationDate")
    optionalStringAdapter.toJson(writer, value.expirationDate)
    writer.name("companyId")
    longAdapter.toJson(writer, value.companyId)
    writer.name("companyName")
    optionalStringAdapter.toJson(writer, value.companyName)
    writer.name("companyLogo")
    optionalStringAdapter.toJson(writer, value.companyLogo)
    writer.name("downloadUrl")
    optionalStringAdapter.toJson(writer, value.downloadUrl)
    writer.name("previewUrl")
    optionalStringAdapter.toJson(writer, value.previewUrl)
    writer.endObject()
  }

  /**
   * The string passed to buildString only sets its initial capacity and does not limit the output.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GalmelorPolicy").append(')')
    }
}
