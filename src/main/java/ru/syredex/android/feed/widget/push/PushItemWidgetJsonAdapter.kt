/*
 * Maps PushItemWidget to and from a JSON object with fourteen keys matching its fields. fromJson
 * collects each key into a nullable local chosen by option index, then builds the widget after the
 * object ends, enforcing title and action. toJson writes all fourteen keys in the order of the
 * options list. Three adapters come from the same Moshi instance: two for String and one for boxed
 * Long.
 */
package ru.syredex.android.feed.widget.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PushItemWidgetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PushItemWidget>() {
  /**
   * The index order here is what the when in fromJson switches on: 0 is background1, 2 is title,
   * 12 is action and 13 is event. Inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("background1", "background2",
      "title", "subtitle", "amount", "crossedAmount", "crossedAmountColor", "textColor",
      "closeColor", "discount", "discountBackground", "discountColor", "action", "event")

  /**
   * Both String adapters come from the same moshi.adapter(String) lookup. Non-null fields differ
   * only by the extra null check applied in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "background1")

  private val nonNullStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Long::class.javaObjectType asks for the boxed java.lang.Long adapter, which matches the Long?
   * type of amount and crossedAmount.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "amount")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PushItemWidget").append(')')
  }

  override fun fromJson(reader: JsonReader): PushItemWidget {
    // Every local starts as null, so a key absent from the JSON leaves its field null. Only title
    // and action are checked for absence after the loop.
    var background1: String? = null
    var background2: String? = null
    var title: String? = null
    var subtitle: String? = null
    var amount: Long? = null
    var crossedAmount: Long? = null
    var crossedAmountColor: String? = null
    var textColor: String? = null
    var closeColor: String? = null
    var discount: String? = null
    var discountBackground: String? = null
    var discountColor: String? = null
    var action: String? = null
    var event: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> background1 = stringAdapter.fromJson(reader)
        1 -> background2 = stringAdapter.fromJson(reader)
        // title and action reject a JSON null right where they are read. The other twelve keys
        // accept null and keep it.
        2 -> title = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> subtitle = stringAdapter.fromJson(reader)
        4 -> amount = longAdapter.fromJson(reader)
        5 -> crossedAmount = longAdapter.fromJson(reader)
        6 -> crossedAmountColor = stringAdapter.fromJson(reader)
        7 -> textColor = stringAdapter.fromJson(reader)
        8 -> closeColor = stringAdapter.fromJson(reader)
        9 -> discount = stringAdapter.fromJson(reader)
        10 -> discountBackground = stringAdapter.fromJson(reader)
        11 -> discountColor = stringAdapter.fromJson(reader)
        12 -> action = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
            reader)
        13 -> event = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped whole, name and value, so extra keys do not break parsing but
          // are gone on a later toJson.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Duplicate keys resolve to the last value read. A title or action that never appeared throws
    // missingProperty here, after the whole object has been consumed.
    return PushItemWidget(
        background1 = background1,
        background2 = background2,
        title = title ?: throw Util.missingProperty("title", "title", reader),
        subtitle = subtitle,
        amount = amount,
        crossedAmount = crossedAmount,
        crossedAmountColor = crossedAmountColor,
        textColor = textColor,
        closeColor = closeColor,
        discount = discount,
        discountBackground = discountBackground,
        discountColor = discountColor,
        action = action ?: throw Util.missingProperty("action", "action", reader),
        event = event
    )
  }

  override fun toJson(writer: JsonWriter, value: PushItemWidget?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All fourteen keys are written in the options order, including those whose value is null.
    // Whether such a null appears in the output depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("background1")
    stringAdapter.toJson(writer, value.background1)
    writer.name("background2")
    stringAdapter.toJson(writer, value.background2)
    writer.name("title")
    nonNullStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("amount")
    longAdapter.toJson(writer, value.amount)
    writer.name("crossedAmount")
    longAdapter.toJson(writer, value.crossedAmount)
    writer.name("crossedAmountColor")
    stringAdapter.toJson(writer, value.crossedAmountColor)
    writer.name("textColor")
    stringAdapter.toJson(writer, value.textColor)
    writer.name("closeColor")
    stringAdapter.toJson(writer, value.closeColor)
    writer.name("discount")
    stringAdapter.toJson(writer, value.discount)
    writer.name("discountBackground")
    stringAdapter.toJson(writer, value.discountBackground)
    writer.name("discountColor")
    stringAdapter.toJson(writer, value.discountColor)
    writer.name("action")
    nonNullStringAdapter.toJson(writer, value.action)
    writer.name("event")
    stringAdapter.toJson(writer, value.event)
    writer.endObject()
  }
}
