/*
 * Converts MeldetroUserStatusResponse to and from a JSON object with four keys. fromJson matches
 * each key by its position in options, fills local variables and builds the response once the
 * object ends. toJson writes the same four keys in the same order. The JSON keys lack the is
 * prefix of the boolean properties, and the error messages name both forms.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MeldetroUserStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MeldetroUserStatusResponse>() {
    /**
     * The order of these names gives the branch index used in fromJson, so adding or moving a name
     * shifts the when branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("userInitialized", "phoneVerified", "orderAllowed", "userProfileUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isUserInitialized")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "userProfileUrl")

    /** Missing keys keep the class's defaults: false flags and a null URL. */
    override fun fromJson(reader: JsonReader): MeldetroUserStatusResponse {
        var userInitialized = false
        var phoneVerified = false
        var orderAllowed = false
        var userProfileUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a flag throws JsonDataException naming the property and the
                // key. For example, {"userInitialized": null} fails here, while a missing key
                // keeps false.
                0 -> userInitialized = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isUserInitialized", "userInitialized", reader)
                1 -> phoneVerified = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPhoneVerified", "phoneVerified", reader)
                2 -> orderAllowed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOrderAllowed", "orderAllowed", reader)
                3 -> userProfileUrl = nullableStringAdapter.fromJson(reader)
                else -> {
                    // selectName returns -1 for an unknown key without consuming it, so the name
                    // is skipped first and then its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MeldetroUserStatusResponse(userInitialized, phoneVerified, orderAllowed, userProfileUrl)
    }

    override fun toJson(writer: JsonWriter, value: MeldetroUserStatusResponse?) {
        if (value == null) {
            // Writing a null response needs the nullSafe wrapper around this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userInitialized")
        booleanAdapter.toJson(writer, value.isUserInitialized)
        writer.name("phoneVerified")
        booleanAdapter.toJson(writer, value.isPhoneVerified)
        writer.name("orderAllowed")
        booleanAdapter.toJson(writer, value.isOrderAllowed)
        writer.name("userProfileUrl")
        nullableStringAdapter.toJson(writer, value.userProfileUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MeldetroUserStatusResponse)"
}
