/*
 * Converts CarouselBlockWidget to and from a JSON object whose only name is items. fromJson hands
 * the array to a list adapter taken from the Moshi instance and discards every other name. toJson
 * writes the list back through the same adapter. How each element becomes a concrete widget, and
 * how it is written, depends entirely on what that Moshi instance supplies for BaseWidget.
 */
package ru.syredex.android.feed.widget.carousel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.contract.BaseWidget

internal class CarouselBlockWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CarouselBlockWidget>() {
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * The element type is the BaseWidget interface, not any concrete widget class, so this adapter
   * relies on Moshi to pick the right type for each array entry.
   */
  private val itemsAdapter: JsonAdapter<List<BaseWidget>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BaseWidget::class.java),
      emptySet(), "items")

  /**
   * Capacity 41 is 21 characters for the prefix, 19 for the class name and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CarouselBlockWidget").append(')')
  }

  public override fun fromJson(reader: JsonReader): CarouselBlockWidget {
    var items: List<BaseWidget>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for items fails at once; an empty array is accepted and yields an empty
            // list.
            items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
                reader)
        }
        -1 -> {
            // An unmatched name is left unread by selectName, so it is skipped before its value.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without items throws here, so a returned block never holds a null list.
    return CarouselBlockWidget(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CarouselBlockWidget?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }
}
