/*
 * Reads and writes ProfileResponse as a JSON object with one recognised key, profile, and
 * delegates the nested object to Moshi's adapter for Profile. fromJson skips unknown keys, and a
 * repeated profile key leaves the last value. A null value or an absent key throws a
 * JsonDataException naming the property, so construction only happens with a real Profile. toJson
 * throws NullPointerException for a null response.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Profile

class ProfileResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "profile"
    )
    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(
        Profile::class.java,
        emptySet(),
        "profile"
    )

    override fun fromJson(reader: JsonReader): ProfileResponse {
        var profile: Profile? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profile", "profile", reader)
            }
        }
        reader.endObject()
        return ProfileResponse(
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProfileResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ProfileResponse)"
}
