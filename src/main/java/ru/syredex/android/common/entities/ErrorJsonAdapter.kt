/*
 * Reads a JSON object into an Error and writes one back. errorCode is required and non-null.
 * errorDesc is nullable but has no default. errorName and fields ("info") have defaults, tracked
 * in mask0. If both defaulted fields are read, the plain constructor is used. Otherwise the
 * reflective defaults constructor is used, cached in constructorRef.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "errorCode",
        "errorDesc",
        "errorName",
        "fields"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(), "errorCode"
    )
    /**
     * This one adapter serves both errorDesc and errorName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "errorMessage"
    )
    private val infoAdapter: JsonAdapter<ValidationInfo?> = moshi.adapter(
        ValidationInfo::class.java, emptySet(),
        "info"
    )
    @Volatile
    private var constructorRef: Constructor<Error>? = null

    override fun fromJson(reader: JsonReader): Error? {
        var errorCode: Int? = null
        var errorDesc: String? = null
        var errorName: String? = null
        var info: ValidationInfo? = null
        // Bit 2 (value 4) stands for errorName and bit 3 (value 8) for info. Reading both clears
        // -1 to -13.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for errorCode throws at once. An absent key is caught later by
                // missingProperty.
                0 -> errorCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "errorCode",
                    "errorCode", reader
                )
                // errorDesc has no default, so it touches no mask bit. If absent, it simply stays
                // null.
                1 -> errorDesc = stringAdapter.fromJson(reader)
                2 -> {
                    errorName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    info = infoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"errorCode":5,"errorName":"x"} leaves mask0 at -5 because info was never
        // read. That skips this branch and goes to the reflective constructor, which defaults info
        // to null.
        if (mask0 == -13) return Error(
            errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
            errorDesc, errorName, info
        )
        // An optional property was absent: use the synthetic constructor that fills in defaults
        val localConstructor: Constructor<Error> = this.constructorRef
            ?: Error::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, String::class.java,
                String::class.java, ValidationInfo::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask follows the four values, and null fills the marker parameter.
        return localConstructor.newInstance(
            errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader), errorDesc, errorName, info,
            mask0, null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Error?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        intAdapter.toJson(writer, value_.errorCode)
        writer.name("errorDesc")
        // The errorMessage property is written back under the "errorDesc" key, the same key it is
        // read from.
        stringAdapter.toJson(writer, value_.errorMessage)
        writer.name("errorName")
        stringAdapter.toJson(writer, value_.errorName)
        writer.name("fields")
        infoAdapter.toJson(writer, value_.info)
        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(")
            .append("Error")
            .append(')')
    }
}
