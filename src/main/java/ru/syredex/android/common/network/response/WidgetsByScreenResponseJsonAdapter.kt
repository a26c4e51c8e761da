/*
 * Reads and writes WidgetsByScreenResponse by hand. fromJson keeps only "widgets" and skips every
 * other key. It has no missing-key check, so it always builds a response. toJson writes the single
 * key through the adapter Moshi resolves for List<BaseWidget>.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.contract.BaseWidget

/**
 * Generated-style Moshi [JsonAdapter] for [WidgetsByScreenResponse]: reads only widgets, other keys are skipped.
 */
class WidgetsByScreenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetsByScreenResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("widgets")
    private val widgetsAdapter: JsonAdapter<List<BaseWidget>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, BaseWidget::class.java), emptySet(), "widgets")

    override fun fromJson(reader: JsonReader): WidgetsByScreenResponse {
        var widgets: List<BaseWidget>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null passes through as a null list, and a repeated key keeps the
                // last value.
                0 -> widgets = widgetsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key leaves widgets null, so {} and {"widgets": null} give the same result.
        return WidgetsByScreenResponse(widgets)
    }

    override fun toJson(writer: JsonWriter, value: WidgetsByScreenResponse?) {
        if (value == null) {
            // Like the other adapters here, this one is not null-safe for the response itself.
            // Callers must wrap it with nullSafe() to accept null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("widgets")
        widgetsAdapter.toJson(writer, value.widgets)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WidgetsByScreenResponse)"
}
