/*
 * Converts between JSON objects and DlListResponse, reading and writing one key, driverLicense,
 * whose value is an array of Dl. The Dl list goes through a list adapter that is taken from Moshi
 * when this adapter is constructed. fromJson scans the object, keeps the last list it sees, and
 * fails if it found none; toJson writes the key back through the same list adapter.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.common.entities.Dl

class DlListResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DlListResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("driverLicense")

    private val listAdapter: JsonAdapter<List<Dl>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Dl::class.java),
            emptySet(), "dlList")

    override fun fromJson(reader: JsonReader): DlListResponse {
        var dlList: List<Dl>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 means driverLicense. On -1, selectName has not consumed the unknown name, so
            // both the name and its value are skipped explicitly.
            when (reader.selectName(options)) {
                0 -> {
                    dlList = listAdapter.fromJson(reader)
                    if (dlList == null) {
                        throw Util.unexpectedNull("dlList", "driverLicense", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // dlList is null here only when the key never appeared, because an explicit JSON null has
        // already thrown above. This keeps the missing-key error separate from the null-value
        // error.
        return dlList?.let {
            DlListResponse(
                dlList = it
            )
        } ?: throw Util.missingProperty("dlList", "driverLicense", reader)
    }

    override fun toJson(writer: JsonWriter, response: DlListResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("driverLicense")
        listAdapter.toJson(writer, response.dlList)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the exact length of GeneratedJsonAdapter(DlListResponse): 21 + 14 + 1.
        val s = StringBuilder(36).append("GeneratedJsonAdapter(").append("DlListResponse").append(')').toString()
        return s
    }
}
