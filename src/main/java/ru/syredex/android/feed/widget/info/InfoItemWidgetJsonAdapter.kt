/*
 * Reads and writes InfoItemWidget as a JSON object with Moshi, one field at a time. The options
 * table, the three value adapters and both methods share one key order: toJson emits the fourteen
 * keys in that order, and fromJson maps each key through its index in options to a local variable.
 * fromJson collects every value first and builds the widget only after the object is closed, so
 * required fields are checked once all keys have been seen.
 */
package ru.syredex.android.feed.widget.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class InfoItemWidgetJsonAdapter(moshi: Moshi): JsonAdapter<InfoItemWidget>() {
    /**
     * selectName returns a key's index in this list, or -1 when the key is not in it, and the
     * branches in fromJson rely on these exact positions. Reordering names without renumbering the
     * branches stores values in the wrong fields.
     */
    private val options = JsonReader.Options.of(
        "background1",
        "background2",
        "image",
        "imageTopRight",
        "title",
        "subtitle",
        "amount",
        "textColor",
        "buttonText",
        "buttonTextColor",
        "buttonColor",
        "buttonAction",
        "action",
        "event"
    )

    /**
     * One String adapter serves every optional text field; the last argument names the property
     * only for Moshi's error messages.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "background1")
    /**
     * This is the same String type for title and action, and its nullability lives only in the
     * Kotlin type, so fromJson still checks for null itself.
     */
    private val nonNullStringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "title")
    /**
     * The boxed Long type lets a JSON null for amount read as null instead of failing as a
     * primitive would.
     */
    private val longAdapter =
        moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "amount")

    /**
     * Writes every key, including optional ones whose value is null; a null widget throws instead
     * of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: InfoItemWidget?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("background1")
        stringAdapter.toJson(writer, value_.background1)

        writer.name("background2")
        stringAdapter.toJson(writer, value_.background2)

        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("imageTopRight")
        stringAdapter.toJson(writer, value_.imageTopRight)

        writer.name("title")
        nonNullStringAdapter.toJson(writer, value_.title)

        writer.name("subtitle")
        stringAdapter.toJson(writer, value_.subtitle)

        writer.name("amount")
        longAdapter.toJson(writer, value_.amount)

        writer.name("textColor")
        stringAdapter.toJson(writer, value_.textColor)

        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)

        writer.name("buttonTextColor")
        stringAdapter.toJson(writer, value_.buttonTextColor)

        writer.name("buttonColor")
        stringAdapter.toJson(writer, value_.buttonColor)

        writer.name("buttonAction")
        stringAdapter.toJson(writer, value_.buttonAction)

        writer.name("action")
        nonNullStringAdapter.toJson(writer, value_.action)

        writer.name("event")
        stringAdapter.toJson(writer, value_.event)

        writer.endObject()
    }

    /**
     * Every local starts null, so a key absent from the JSON leaves its field null; a key that
     * appears twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader): InfoItemWidget {

        reader.beginObject()

        var background1 : String? = null
        var background2 : String? = null
        var image : String? = null
        var imageTopRight : String? = null
        var title : String? = null
        var subtitle : String? = null
        var amount : Long? = null
        var textColor : String? = null
        var buttonText : String? = null
        var buttonTextColor : String? = null
        var buttonColor : String? = null
        var buttonAction : String? = null
        var action : String? = null
        var event : String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    background1 = stringAdapter.fromJson(reader)
                }
                1 -> {
                    background2 = stringAdapter.fromJson(reader)
                }
                2 -> {
                    image = stringAdapter.fromJson(reader)
                }
                3 -> {
                    imageTopRight = stringAdapter.fromJson(reader)
                }
                4 -> {
                    // An explicit JSON null for title fails here at once, before the rest of the
                    // object is read.
                    title = nonNullStringAdapter.fromJson(reader)
                    if (title == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title",
                                reader)
                    }
                }
                5 -> {
                    subtitle = stringAdapter.fromJson(reader)
                }
                6 -> amount = longAdapter.fromJson(reader)
                7 -> textColor = stringAdapter.fromJson(reader)
                8 -> buttonText = stringAdapter.fromJson(reader)
                9 -> buttonTextColor = stringAdapter.fromJson(reader)
                10 -> buttonColor = stringAdapter.fromJson(reader)
                11 -> buttonAction = stringAdapter.fromJson(reader)
                12 -> {
                    action = nonNullStringAdapter.fromJson(reader)
                    if (action == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("action", "action",
                                reader)
                    }
                }
                13 -> event = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped together with their whole value; for
                    // {"title":"A","action":"b","x":[1]} the x array is consumed and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A required key that never appeared is reported only here, after endObject, with
        // missingProperty rather than unexpectedNull.
        if (title == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader)
        }
        if (action == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("action", "action", reader)
        }
        return InfoItemWidget(
            background1 = background1,
            background2 = background2,
            image = image,
            imageTopRight = imageTopRight,
            title = title,
            subtitle = subtitle,
            amount = amount,
            textColor = textColor,
            buttonText = buttonText,
            buttonTextColor = buttonTextColor,
            buttonColor = buttonColor,
            buttonAction = buttonAction,
            action = action,
            event = event
        )

    }

    /**
     * Gives a label naming the target type, shown when the adapter is printed.
     */
    override fun toString() = "GeneratedJsonAdapter(InfoItemWidget)"
}
