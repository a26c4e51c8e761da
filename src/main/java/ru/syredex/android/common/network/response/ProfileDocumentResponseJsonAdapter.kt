/*
 * Reads and writes ProfileDocumentResponse as a JSON object whose only recognised key is
 * profileDocument, and hands the nested value to Moshi's adapter for ProfileDocument. fromJson
 * skips any other key and keeps the last profileDocument value seen. It throws a JsonDataException
 * naming the property when the key is absent or holds null, so a returned response always carries
 * a document. toJson throws NullPointerException for a null response and otherwise writes the
 * single key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.ProfileDocument

class ProfileDocumentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileDocumentResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "profileDocument"
    )
    private val profileDocumentAdapter: JsonAdapter<ProfileDocument> = moshi.adapter(
        ProfileDocument::class.java,
        emptySet(),
        "profileDocument"
    )

    override fun fromJson(reader: JsonReader): ProfileDocumentResponse {
        // This stays null until the key is read. Null after the loop can only mean the key never
        // appeared, because an explicit JSON null already threw.
        var profileDocument: ProfileDocument? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> profileDocument = profileDocumentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileDocument", "profileDocument", reader)
            }
        }
        reader.endObject()
        return ProfileDocumentResponse(
            profileDocument = profileDocument ?: throw Util.missingProperty("profileDocument", "profileDocument", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileDocumentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profileDocument")
        profileDocumentAdapter.toJson(writer, value.profileDocument)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileDocumentResponse)"
}
