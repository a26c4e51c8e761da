/*
 * Reads and writes CyriDexContentResponse.Form as a JSON object of five optional keys, passing
 * each value to a Moshi adapter for its type. fromJson tracks the keys it meets in a bit mask. It
 * uses the primary constructor when all five appeared, and otherwise the Kotlin default-argument
 * constructor, found once by reflection and cached. toJson writes every key in declaration order
 * and refuses a null value.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.feed.widget.base.WidgetButton
import ru.syredex.android.feed.widget.base.WidgetText

class CyriDexContentResponse_FormJsonAdapter(moshi: Moshi) :
    JsonAdapter<CyriDexContentResponse.Form>() {
    /**
     * Option index n matches mask bit n below: image 0, title 1, subtitle 2, hint 3, button 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "title", "subtitle",
            "hint", "button")

    /**
     * Serves both image and hint.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "image")

    /**
     * Serves both title and subtitle.
     */
    private val nullableWidgetTextAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "title")

    private val nullableWidgetButtonAdapter: JsonAdapter<WidgetButton?> =
        moshi.adapter(WidgetButton::class.java, emptySet(), "button")

    @Volatile
    private var constructorRef: Constructor<CyriDexContentResponse.Form>? = null

    override fun fromJson(reader: JsonReader): CyriDexContentResponse.Form {
        var image: String? = null
        var title: WidgetText? = null
        var subtitle: WidgetText? = null
        var hint: String? = null
        var button: WidgetButton? = null
        // Starts with every bit set; each key read clears its own bit, and bits still set at the
        // end mark properties left to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated known key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    title = nullableWidgetTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subtitle = nullableWidgetTextAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hint = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    button = nullableWidgetButtonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the five low bits cleared, so every key appeared. With only title and
        // button present, mask0 is 0xffffffed, leaving bits 0, 2 and 3 set, so image, subtitle and
        // hint take their defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            return CyriDexContentResponse.Form(image, title, subtitle, hint, button)
        }
        // Parameter types follow Form's properties in declaration order, then the Int mask and the
        // marker type that the default-argument constructor takes.
        val localConstructor = this.constructorRef ?:
                CyriDexContentResponse.Form::class.java.getDeclaredConstructor(String::class.java,
                WidgetText::class.java, WidgetText::class.java, String::class.java,
                WidgetButton::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also {
            this.constructorRef = it
        }
        // The marker argument is passed as null.
        return localConstructor.newInstance(image, title, subtitle, hint, button, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: CyriDexContentResponse.Form?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.name("title")
        nullableWidgetTextAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableWidgetTextAdapter.toJson(writer, value.subtitle)
        writer.name("hint")
        nullableStringAdapter.toJson(writer, value.hint)
        writer.name("button")
        nullableWidgetButtonAdapter.toJson(writer, value.button)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CyriDexContentResponse.Form)"
    }
}
