/*
 * Reads a JSON object into a Document and writes one back, using an adapter from Moshi for each
 * field. fromJson walks the keys by their index in options and records in mask0 which defaulted
 * parameter went unread. If number was read, it calls the plain constructor. Otherwise it calls
 * Kotlin's synthetic defaults constructor by reflection and caches that constructor in
 * constructorRef.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DocumentJsonAdapter(moshi: Moshi) : JsonAdapter<Document>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "number"
    )
    private val typeAdapter: JsonAdapter<Document.Type> = moshi.adapter(
        Document.Type::class.java,
        emptySet(), "type"
    )
    private val numberAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "number"
    )
    /**
     * The constructor is cached after the first lookup and is volatile so other threads see it.
     * Two threads racing only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Document>? = null

    override fun fromJson(reader: JsonReader): Document {
        var type: Document.Type? = null
        var number: String? = null
        // Each set bit marks a parameter left to its default. Starting from -1, reading "number"
        // clears bit 1 (value 2) and gives -3.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for type throws here. A missing "type" key is caught later by
                // missingProperty.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type", "type", reader
                )
                1 -> {
                    number = numberAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys and their values are skipped. A repeated key keeps its last
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask of -3 means number appeared, even as null, so the plain constructor is enough.
        if (mask0 == -3) return Document(
            type = type ?: throw Util.missingProperty(
                "type", "type", reader
            ), number = number
        )
        // An optional property was absent: use the synthetic constructor that fills in defaults
        val localConstructor: Constructor<Document> = this.constructorRef
            ?: Document::class.java.getDeclaredConstructor(
                Document.Type::class.java,
                String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // After the values come the mask, which tells the constructor to default number to null,
        // and then null for the marker parameter.
        return localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            number,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Document?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("number")
        // number is written even when null. Whether the null appears depends on the writer's
        // serializeNulls setting.
        numberAdapter.toJson(writer, value_.number)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
            .append("Document")
            .append(')')
    }
}
