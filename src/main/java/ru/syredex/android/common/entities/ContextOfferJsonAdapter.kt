/*
 * Converts a ContextOffer JSON object to an instance and back through Moshi. fromJson reads keys
 * in any order against one options table and hands each value to a per-type adapter fetched from
 * Moshi at construction. It also records in a bitmask which optional keys appeared. When the
 * object closes, that mask chooses between the plain constructor and a cached reflective one that
 * gives absent fields their defaults. toJson always writes all seven keys in a fixed order.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("RedundantOverride", "DEPRECATION")
class ContextOfferJsonAdapter(moshi: Moshi) : JsonAdapter<ContextOffer>() {
    /**
     * selectName returns the position in this list, so the when branches in fromJson depend on
     * this order: 0 is id and 6 is button.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "documents", "title", "subtitle", "image",
        "backgroundImage", "button")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val documentsAdapter: JsonAdapter<List<Document>> = moshi.adapter(Types.newParameterizedType(
        MutableList::class.java, Document::class.java), emptySet(), "documents")

    /**
     * Shared by title and subtitle, just as stringAdapter is shared by image and backgroundImage.
     */
    private val titleAdapter: JsonAdapter<ContextOffer.Text?> = moshi.adapter(ContextOffer.Text::class.java,
        emptySet(), "title")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")

    private val buttonAdapter: JsonAdapter<ContextOffer.Button?> = moshi.adapter(ContextOffer.Button::class.java,
        emptySet(), "button")

    /**
     * Looked up on the first fromJson call that needs it and reused afterwards. Threads racing on
     * that first call may each resolve and store it.
     */
    @Volatile
    private var constructorRef: Constructor<ContextOffer>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"ContextOffer"})"

    override fun fromJson(reader: JsonReader): ContextOffer {
        var id: Long? = null
        var documents: List<Document>? = null
        var title: ContextOffer.Text? = null
        var subtitle: ContextOffer.Text? = null
        var image: String? = null
        var backgroundImage: String? = null
        var button: ContextOffer.Button? = null
        // Every bit starts set, and bit n is cleared once constructor parameter n is read, so a
        // bit still set means that parameter takes its default. Bits 0 and 1 (id, documents) are
        // never cleared because both are required.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for id fails here at once, while an absent id fails only after the
                // whole object has been read.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> documents = documentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("documents",
                    "documents", reader)
                2 -> {
                    title = titleAdapter.fromJson(reader)
                    // Clears bit 2 even when the value is an explicit null, so a present null
                    // counts as given rather than defaulted.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    subtitle = titleAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    image = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    backgroundImage = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    button = buttonAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name: skip it and its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff83 has only bits 0, 1 and 7 through 31 set, which means all five optional keys
        // were present. For example, an object with only id, documents and title ends with mask0 =
        // 0xfffffffb, so the reflective branch runs.
        return if (mask0 == 0xffffff83.toInt()) {
            ContextOffer(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                documents = documents ?: throw Util.missingProperty("documents", "documents", reader),
                title = title,
                subtitle = subtitle,
                image = image,
                backgroundImage = backgroundImage,
                button = button
            )
        } else {
            // The trailing Int and marker parameters select Kotlin's defaults-aware constructor.
            // It substitutes the declared default, here always null, for each parameter whose mask
            // bit is still set.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ContextOffer> = this.constructorRef
                ?: ContextOffer::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java,
                    ContextOffer.Text::class.java, ContextOffer.Text::class.java, String::class.java,
                    String::class.java, ContextOffer.Button::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                documents ?: throw Util.missingProperty("documents", "documents", reader),
                title,
                subtitle,
                image,
                backgroundImage,
                button,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Null is rejected rather than written, so callers with nullable values must go through
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ContextOffer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every name is written even when its value is null. Whether a null-valued key shows up in
        // the output depends on the writer's serializeNulls setting.
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("documents")
        documentsAdapter.toJson(writer, value_.documents)
        writer.name("title")
        titleAdapter.toJson(writer, value_.title)
        writer.name("subtitle")
        titleAdapter.toJson(writer, value_.subtitle)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("backgroundImage")
        stringAdapter.toJson(writer, value_.backgroundImage)
        writer.name("button")
        buttonAdapter.toJson(writer, value_.button)
        writer.endObject()
    }
}
