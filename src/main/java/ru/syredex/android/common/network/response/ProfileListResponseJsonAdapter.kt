/*
 * Reads and writes ProfileListResponse as a JSON object with the single key profiles, parsed as a
 * list through a Moshi adapter for List<Profile>. Unrecognised keys are skipped, and a later
 * profiles key replaces an earlier one. A missing key or a JSON null raises a JsonDataException
 * naming the property. toJson throws NullPointerException for a null response and otherwise writes
 * the list back under the same key.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Profile

class ProfileListResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileListResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "profiles"
    )
    private val profilesAdapter: JsonAdapter<List<Profile>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Profile::class.java),
        emptySet(),
        "profiles"
    )

    override fun fromJson(reader: JsonReader): ProfileListResponse {
        var profiles: List<Profile>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An empty array passes here and yields an empty list. Reading
                // ProfileListResponse.profile on that result then throws.
                0 -> profiles = profilesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profiles", "profiles", reader)
            }
        }
        reader.endObject()
        return ProfileListResponse(
            profiles = profiles ?: throw Util.missingProperty("profiles", "profiles", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileListResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profiles")
        profilesAdapter.toJson(writer, value.profiles)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileListResponse)"
}
