/*
 * Converts CustomPopup to and from JSON with Moshi, honouring Kotlin default values for every
 * property except items. While reading, each key fills a local variable, and each defaulted
 * property also clears one bit in mask0. After the object ends, the mask decides between calling
 * the public constructor with all values and calling the synthetic defaults constructor by
 * reflection with the mask. That constructor is looked up on first need and cached in
 * constructorRef.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class CustomPopupJsonAdapter(moshi: Moshi) : JsonAdapter<CustomPopup>() {

    private val fieldNames: JsonReader.Options = JsonReader.Options.of(
        "id", "closeIconColor", "backgroundColor", "title", "titleColor", "items")

    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    /**
     * Shared by the three nullable color fields; unlike the other adapters, a JSON null here is
     * stored rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "closeIconColor")

    private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val itemsAdapter: JsonAdapter<List<BasePopupItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BasePopupItem::class.java),
                emptySet(), "items")

    /**
     * Filled lazily by fromJson; concurrent first calls may each do the lookup, but they store
     * equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPopup>? = null

    override fun fromJson(reader: JsonReader): CustomPopup {
        // All bits start set, and bits 0 to 4 stand for id, closeIconColor, backgroundColor, title
        // and titleColor; a bit left set tells the synthetic constructor to use that property's
        // default.
        var mask0 = -1
        // Starts at 0 rather than null because the synthetic constructor takes a primitive long,
        // which cannot receive null when id is absent.
        var id: Long? = 0
        var closeIconColor: String? = null
        var backgroundColor: String? = null
        var title: String? = null
        var titleColor: String? = null
        var items: List<BasePopupItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(fieldNames)) {
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    closeIconColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    backgroundColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                            reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    titleColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                // items has no default, so it clears no bit and is only checked for presence after
                // the loop.
                5 -> {
                    items = itemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items",
                            reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -1 with the low five bits cleared, meaning all five defaulted keys appeared; for
        // example, JSON with only title and items gives 0xfffffff7 and takes the reflective
        // branch.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CustomPopup(
                    id = id as Long,
                    closeIconColor = closeIconColor,
                    backgroundColor = backgroundColor,
                    title = title as String,
                    titleColor = titleColor,
                    items = items ?: throw Util.missingProperty("items", "items", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val constructor = this.constructorRef ?: CustomPopup::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType, String::class.java, String::class.java,
                    String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the declared parameter order, and values whose bit is still set in
            // mask0 are replaced by defaults; missing items throws before the call.
            return constructor.newInstance(
                    id, // 0
                    closeIconColor, // 1
                    backgroundColor, // 2
                    title, // 3
                    titleColor, // 4
                    items ?: throw Util.missingProperty("items", "items", reader), // 5
                    mask0, // 6
                    null                                                // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes all six keys in declaration order, whether or not they were defaulted when read.
     */
    override fun toJson(writer: JsonWriter, value: CustomPopup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("closeIconColor")
        stringAdapter.toJson(writer, value.closeIconColor)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("titleColor")
        stringAdapter.toJson(writer, value.titleColor)
        writer.name("items")
        itemsAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CustomPopup").append(')')
    }
}
