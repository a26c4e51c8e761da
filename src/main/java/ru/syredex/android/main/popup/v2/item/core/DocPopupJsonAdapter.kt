/*
 * Reads and writes DocPopup as a JSON object, handing each value to an adapter obtained from Moshi
 * at construction. fromJson accepts fields in any order and skips unknown keys. It then chooses
 * the plain constructor or Kotlin's default-arguments constructor, depending on which optional
 * events appeared. toJson writes all five keys in a fixed order.
 */
package ru.syredex.android.main.popup.v2.item.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import ru.syredex.android.common.entities.Document

class DocPopupJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DocPopup>() {
    /**
     * The order here is what selectName returns, so cases 0 to 4 in fromJson must follow it.
     */
    private val options = JsonReader.Options.of("id", "document", "content", "eventOnShow", "eventOnClose")

    private val idAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val documentAdapter = moshi.adapter<Document>(Document::class.java, emptySet(), "document")

    private val contentAdapter = moshi.adapter<BasePopupContent>(BasePopupContent::class.java, emptySet(), "content")

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "eventOnShow")

    /**
     * The reflective lookup of the default-arguments constructor is cached after its first use;
     * volatile makes the cached value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<DocPopup>? = null

    override fun fromJson(reader: JsonReader): DocPopup {
        reader.beginObject()

        var id: String? = null
        var document: Document? = null
        var content: BasePopupContent? = null
        var eventOnShow: String? = null
        var eventOnClose: String? = null
        // A set bit in mask asks the constructor to use that parameter's default; bit 3 is
        // eventOnShow and bit 4 is eventOnClose, and both start set.
        var mask = 0xffffffff.toInt()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field fails here, while an absent field fails
                    // later with missingProperty; a repeated key overwrites the earlier value.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    document = documentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("document", "document", reader)
                }

                2 -> {
                    content = contentAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                }

                3 -> {
                    // An explicit null is accepted and still clears the bit, so it replaces the
                    // default.
                    eventOnShow = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    eventOnClose = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // An unknown key is dropped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xffffffe7 has every bit set except 3 and 4, meaning both events were given, so the
        // ordinary constructor applies. With only eventOnShow present, mask is 0xfffffff7 and bit
        // 4 stays set, so the other path fills eventOnClose from its default.
        if (mask == 0xffffffe7.toInt()) {
            return DocPopup(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                document = document ?: throw Util.missingProperty("document", "document", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                eventOnShow = eventOnShow,
                eventOnClose = eventOnClose,
            )
        } else {
            val localConstructor = constructorRef
                ?: DocPopup::class.java.getDeclaredConstructor(
                    String::class.java, Document::class.java, BasePopupContent::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }

            // The trailing null is the marker argument; required fields are still checked before
            // the call because the arguments are evaluated first.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                document ?: throw Util.missingProperty("document", "document", reader),
                content ?: throw Util.missingProperty("content", "content", reader),
                eventOnShow,
                eventOnClose,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DocPopup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("document")
        documentAdapter.toJson(writer, value.document)
        writer.name("content")
        contentAdapter.toJson(writer, value.content)
        writer.name("eventOnShow")
        stringAdapter.toJson(writer, value.eventOnShow)
        writer.name("eventOnClose")
        stringAdapter.toJson(writer, value.eventOnClose)
        writer.endObject()
    }

    /**
     * Capacity 30 matches the 30-character result GeneratedJsonAdapter(DocPopup).
     */
    override fun toString(): String {
        return StringBuilder(30).apply {
            append("GeneratedJsonAdapter(").append("DocPopup").append(')')
        }.toString()
    }
}
