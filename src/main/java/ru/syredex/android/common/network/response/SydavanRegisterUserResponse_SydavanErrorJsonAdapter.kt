/*
 * Parses and writes the nested SydavanError of SydavanRegisterUserResponse as a JSON object with
 * the keys "field" and "error". fromJson records which keys it read in a bit mask. When both keys
 * arrive, it calls the primary constructor. Otherwise it calls, through reflection, a constructor
 * that also takes the mask and a marker; that constructor is looked up once and stored for later
 * calls. toJson always writes both keys.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Adapter for SydavanError. Keys that are absent leave their mask bits set, and the constructor
 * then uses that parameter's default value.
 */
internal class SydavanRegisterUserResponse_SydavanErrorJsonAdapter(moshi: Moshi) :
    JsonAdapter<SydavanRegisterUserResponse.SydavanError>() {

    /**
     * In fromJson, index 0 pairs with mask bit 0x1 and index 1 pairs with mask bit 0x2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("field", "error")

    private val fieldNameAdapter: JsonAdapter<SydavanRegisterUserResponse.SydavanError.FieldName> =
        moshi.adapter(SydavanRegisterUserResponse.SydavanError.FieldName::class.java, emptySet(), "field")

    private val errorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "error")

    @Volatile
    private var cachedConstructor: Constructor<SydavanRegisterUserResponse.SydavanError>? = null

    override fun fromJson(reader: JsonReader): SydavanRegisterUserResponse.SydavanError {
        var field_: SydavanRegisterUserResponse.SydavanError.FieldName? = null
        var error: String? = null
        reader.beginObject()
        // Each set bit marks a parameter that was not read and keeps its default value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a null value fails here instead of falling back
                    // to the default.
                    field_ = fieldNameAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "field_",
                        "field",
                        reader
                    )
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "error",
                        "error",
                        reader
                    )
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both values were read, so the primary constructor can be called directly.
        if (mask0 == -4) {
            return SydavanRegisterUserResponse.SydavanError(
                field_ as SydavanRegisterUserResponse.SydavanError.FieldName,
                error as String
            )
        }
        val localConstructor: Constructor<SydavanRegisterUserResponse.SydavanError>? = cachedConstructor
        return if (localConstructor == null) {
            // The parameter list is field, error, the int mask and the marker. Null is passed for
            // the marker, and an argument that was not read stays null and is replaced by its
            // default.
            val constructor = SydavanRegisterUserResponse.SydavanError::class.java.getDeclaredConstructor(
                SydavanRegisterUserResponse.SydavanError.FieldName::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            cachedConstructor = constructor
            constructor.newInstance(field_, error,
                mask0,
                null)
        } else {
            localConstructor.newInstance(field_, error,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SydavanRegisterUserResponse.SydavanError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("field")
        // Both keys are written unconditionally, so an error filled in from its default is
        // serialized the same way as one that was parsed.
        fieldNameAdapter.toJson(writer, value_.field)
        writer.name("error")
        errorAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("SydavanRegisterUserResponse.SydavanError").append(')')
    }
}
