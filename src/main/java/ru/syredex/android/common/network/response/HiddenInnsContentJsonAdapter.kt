/*
 * Converts HiddenInnsContent to and from a JSON object with the keys title, subtitle, image and
 * buttonCaption, with one shared String adapter handling every value. No property has a default,
 * so fromJson needs no bitmask or reflection: it collects the values in locals and calls the
 * constructor once at the end.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HiddenInnsContentJsonAdapter(moshi: Moshi) : JsonAdapter<HiddenInnsContent>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "image",
      "buttonCaption")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  public override fun toJson(writer: JsonWriter, value_: HiddenInnsContent?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value_.subtitle)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("buttonCaption")
    stringAdapter.toJson(writer, value_.buttonCaption)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): HiddenInnsContent {
    var title: String? = null
    var subtitle: String? = null
    var image: String? = null
    var buttonCaption: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option's position, so the branches must follow the order given to
      // Options.of; a repeated key overwrites the earlier value and an absent key leaves null.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> subtitle = stringAdapter.fromJson(reader)
        2 -> image = stringAdapter.fromJson(reader)
        3 -> buttonCaption = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HiddenInnsContent(
        title = title,
        subtitle = subtitle,
        image = image,
        buttonCaption = buttonCaption
    )
  }

  /**
   * The capacity of 39 is 21 + 17 + 1 characters.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HiddenInnsContent")
      append(')') }
}
