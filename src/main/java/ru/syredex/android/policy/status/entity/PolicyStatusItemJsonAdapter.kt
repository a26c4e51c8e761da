/*
 * Streams PolicyStatusItem to and from JSON with Moshi. fromJson collects eight fields into local
 * nullables as names arrive in any order, matched by their index in the options table, and builds
 * the item once the object ends. toJson writes the same eight keys in declaration order. Two
 * delegate adapters share the work: one for the five required strings and one for the three
 * optional ones.
 */
package ru.syredex.android.policy.status.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PolicyStatusItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PolicyStatusItem>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("carPlate", "status", "title", "subtitle", "image",
      "action", "eventShow", "eventClick")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "carPlate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun fromJson(reader: JsonReader): PolicyStatusItem {
    var carPlate: String? = null
    var status: String? = null
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var action: String? = null
    var eventShow: String? = null
    var eventClick: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's position in options, so 0 to 7 follow the order carPlate,
      // status, title, subtitle, image, action, eventShow, eventClick. Reordering options without
      // renumbering these branches would assign values to the wrong fields.
      when (reader.selectName(options)) {
        0 -> {
          carPlate = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("carPlate", "carPlate", reader)
        }
        1 -> {
          status = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("status", "status", reader)
        }
        2 -> {
          // An optional field takes an explicit null and also stays null when its key is absent,
          // so both inputs give the same item.
          title = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          image = nullableStringAdapter.fromJson(reader)
        }
        5 -> {
          action = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("action", "action", reader)
        }
        6 -> {
          eventShow = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventShow", "eventShow", reader)
        }
        7 -> {
          eventClick = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("eventClick", "eventClick", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field fails here only when its key never appeared, because a present key holding
    // null already threw unexpectedNull inside the loop. If a key repeats, the last value wins,
    // since each match overwrites the local.
    return PolicyStatusItem(
        carPlate = carPlate ?: throw Util.missingProperty("carPlate", "carPlate", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader),
        title = title,
        subtitle = subtitle,
        image = image,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        eventShow = eventShow ?: throw Util.missingProperty("eventShow", "eventShow", reader),
        eventClick = eventClick ?: throw Util.missingProperty("eventClick", "eventClick", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PolicyStatusItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("carPlate")
    stringAdapter.toJson(writer, value_.carPlate)
    writer.name("status")
    stringAdapter.toJson(writer, value_.status)
    writer.name("title")
    // Null optionals go through nullableStringAdapter, so whether their keys appear in the output
    // depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("eventShow")
    stringAdapter.toJson(writer, value_.eventShow)
    writer.name("eventClick")
    stringAdapter.toJson(writer, value_.eventClick)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PolicyStatusItem").append(')') }
}
