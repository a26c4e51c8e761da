/*
 * Converts LogItem to and from a JSON object with four string fields: headers, parameters, request
 * and response. One String adapter, obtained from Moshi at construction, serves every field in
 * both directions.
 */
package ru.syredex.android.common.network.interceptors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.network.interceptors.LoggingInterceptor.LogItem

/**
 * Generated JsonAdapter for item class
 */
class LoggingInterceptor_LogItemJsonAdapter(moshi: Moshi) : JsonAdapter<LogItem>() {

    /**
     * Names are listed alphabetically, and selectName returns their index, so cases 0 to 3 in
     * fromJson refer to this order; reordering one list without the other swaps fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "headers",
        "parameters",
        "request",
        "response"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "headers")

    override fun toString(): String {
        val result = StringBuilder(48)
        return result.append("GeneratedJsonAdapter(")
            .append("LoggingInterceptor.LogItem")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): LogItem {
        reader.beginObject()

        var headers: String? = null
        var parameters: String? = null
        var request: String? = null
        var response: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null for any field throws JsonDataException, naming the
                    // field and its path.
                    headers = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headers", "headers", reader)
                }

                1 -> {
                    parameters = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters", "parameters", reader)
                }

                2 -> {
                    request = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("request", "request", reader)
                }

                3 -> {
                    response = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("response", "response", reader)
                }
            }
        }
        reader.endObject()
        val result = LogItem()
        // A key absent from the input keeps LogItem's empty-string default, so {"request":"/a"}
        // yields request "/a" and empty strings for the other three fields.
        result.headers = headers ?: result.headers
        result.parameters = parameters ?: result.parameters
        result.request = request ?: result.request
        result.response = response ?: result.response

        return result
    }

    override fun toJson(writer: JsonWriter, value_: LogItem?) {
        // A null item is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Always writes all four keys in this fixed order, for example
        // {"headers":"","parameters":"","request":"/a","response":""}.
        writer.name("headers")
        stringAdapter.toJson(writer, value_.headers)
        writer.name("parameters")
        stringAdapter.toJson(writer, value_.parameters)
        writer.name("request")
        stringAdapter.toJson(writer, value_.request)
        writer.name("response")
        stringAdapter.toJson(writer, value_.response)
        writer.endObject()
    }
}
