/*
 * Reads and writes ButtonBlockPopupItem as a JSON object with Moshi. fromJson accepts the items,
 * id and position fields in any order. It builds the item from the required items list, then
 * overwrites id and position only where the JSON supplied them. toJson writes all three fields
 * every time.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ButtonBlockPopupItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ButtonBlockPopupItem>() {
  /**
   * selectName returns an index into this list, so the order here must match the when cases in
   * fromJson: items is 0, id is 1 and position is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items", "id", "position")

  private val itemsAdapter: JsonAdapter<List<ButtonPopupItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ButtonPopupItem::class.java),
      emptySet(), "items")

  /**
   * Shared by id and position.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(ButtonBlockPopupItem)"

  override fun fromJson(reader: JsonReader): ButtonBlockPopupItem {
    var items: List<ButtonPopupItem>? = null
    var id: Int? = null
    var position: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any of the three fields fails here with unexpectedNull, while a missing
        // items key fails later with missingProperty.
        0 -> items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
            reader)
        1 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result = ButtonBlockPopupItem(
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
    // An absent id or position keeps the base default of 0, because neither value passes through
    // the constructor.
    result.id = id ?: result.id
    result.position = position ?: result.position
    return result
  }

  override fun toJson(writer: JsonWriter, value: ButtonBlockPopupItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("position")
    intAdapter.toJson(writer, value.position)
    writer.endObject()
  }
}
