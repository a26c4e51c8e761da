/*
 * Converts MeldetroOrderResponse to and from a JSON object whose only key is webviewUrl, which
 * maps to the url field. When reading, unknown keys are skipped. If webviewUrl is absent, the
 * response is still built with a null url and no error is raised.
 */
package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MeldetroOrderResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MeldetroOrderResponse>() {

    /**
     * The name's index 0 is the branch in fromJson that fills webviewUrl.
     */
    private val options = JsonReader.Options.of("webviewUrl")

    private val stringAdapter = moshi.adapter<String>(String::class.java,
        emptySet(), "url")

    override fun toJson(writer: JsonWriter, value: MeldetroOrderResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webviewUrl")
        // The JSON name comes from the annotation on url, not from the webviewUrl getter, so the
        // value is written once.
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): MeldetroOrderResponse {
        var webviewUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> webviewUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If webviewUrl appears more than once, the last value wins.
        return MeldetroOrderResponse(webviewUrl)
    }

    override fun toString(): String {
        // 43 is 21 characters for "GeneratedJsonAdapter(", 21 for the class name and 1 for the
        // closing parenthesis.
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("MeldetroOrderResponse")
                .append(')')
        }
    }
}
