/*
 * Reads and writes ScreenPopup as a JSON object with the keys id, content, eventOnShow and
 * eventOnClose, using per-field adapters from Moshi. Parsing mirrors DocPopupJsonAdapter without
 * the document field, so the optional events sit at constructor positions 2 and 3, and their mask
 * bits move down to match.
 */
package ru.syredex.android.main.popup.v2.item.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent

class ScreenPopupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ScreenPopup>() {
    /**
     * This order fixes the selectName indices 0 to 3 used in fromJson.
     */
    private val options = JsonReader.Options.of("id", "content", "eventOnShow", "eventOnClose")

    private val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val contentAdapter = moshi.adapter<BasePopupContent>(BasePopupContent::class.java, emptySet(), "content")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "eventOnShow")

    /**
     * Caches the default-arguments constructor, which is found by reflection on the first parse
     * that needs it.
     */
    @Volatile
    private var constructorRef: Constructor<ScreenPopup>? = null

    override fun fromJson(reader: JsonReader): ScreenPopup {
        reader.beginObject()

        var id: String? = null
        var content: BasePopupContent? = null
        var eventOnShow: String? = null
        var eventOnClose: String? = null
        // A set bit asks for that parameter's default; bit 2 is eventOnShow and bit 3 is
        // eventOnClose.
        var mask = 0xffffffff.toInt()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value for id or content throws unexpectedNull here; a missing field
                    // is caught after the loop.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    content = contentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }

                2 -> {
                    eventOnShow = stringAdapter.fromJson(reader)
                    // Clears bit 2 even when the value read is null.
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    eventOnClose = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                -1 -> {
                    // Skips an unrecognized key and its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xfffffff3 has bits 2 and 3 cleared, meaning both events were read. If neither appeared,
        // mask stays 0xffffffff and the reflective constructor supplies both defaults.
        if (mask == 0xfffffff3.toInt()) {
            return ScreenPopup(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                eventOnShow = eventOnShow,
                eventOnClose = eventOnClose,
            )
        } else {
            val localConstructor = constructorRef
                ?: ScreenPopup::class.java.getDeclaredConstructor(
                    String::class.java, BasePopupContent::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            // The arguments follow the declared parameters, then the mask and a null marker.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                eventOnShow,
                eventOnClose,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ScreenPopup?) {
        if (value == null) {
            // A null top-level value is rejected; a caller that needs null must wrap the adapter
            // with nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("eventOnShow")
        stringAdapter.toJson(writer, value.eventOnShow)
        writer.name("eventOnClose")
        stringAdapter.toJson(writer, value.eventOnClose)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 33 equals the length of GeneratedJsonAdapter(ScreenPopup).
        return StringBuilder(33).apply {
            append("GeneratedJsonAdapter(").append("ScreenPopup").append(')')
        }.toString()
    }
}
