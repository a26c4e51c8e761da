/*
 * Converts CallToAction to and from a JSON object of five string keys, all required and non-null.
 * One String adapter obtained from Moshi serves every key. fromJson fills a local variable for
 * each key as names are matched in any order, so a later duplicate key overwrites an earlier one.
 * It builds the object only after the closing brace. toJson writes the keys back in declaration
 * order and refuses a null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class CallToActionJsonAdapter(moshi: Moshi) : JsonAdapter<CallToAction>() {
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("CallToAction").append(')') 
  }

  /**
   * Positions 0 to 4 here are the numbers matched in the when branches of fromJson, so reordering
   * the names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "iconUrl", "title",
      "subtitle", "action")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "type")

  public override fun fromJson(reader: JsonReader): CallToAction {
    var type: String? = null
    var iconUrl: String? = null
    var title: String? = null
    var subtitle: String? = null
    var action: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value fails here with unexpectedNull, which names both the property and the
        // JSON key.
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        1 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
            "iconUrl", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> subtitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subtitle",
            "subtitle", reader)
        4 -> action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in parameter order, so if several keys are missing, the error names the first
    // one, type before iconUrl and so on.
    return CallToAction(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
        action = action ?: throw Util.missingProperty("action", "action", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: CallToAction?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("iconUrl")
    stringAdapter.toJson(writer, value.iconUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("action")
    stringAdapter.toJson(writer, value.action)
    writer.endObject()
  }
}
