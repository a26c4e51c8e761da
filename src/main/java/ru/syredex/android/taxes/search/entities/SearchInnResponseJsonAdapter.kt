/*
 * Converts SearchInnResponse to and from a JSON object with the keys inn and profile, passing each
 * value to an adapter from the given Moshi instance. Reading accepts the keys in any order, skips
 * unknown keys and fails if either value is null or missing. Writing always emits both keys and
 * rejects a null response.
 */
package ru.syredex.android.taxes.search.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.profile.entities.Profile

class SearchInnResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchInnResponse>() {
    /**
     * The indexes returned by selectName follow this order: 0 for inn, 1 for profile, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("inn", "profile")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "inn")

    private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java,
        emptySet(), "profile")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ru.syredex.android.taxes.search.entities.SearchInnResponse {
        reader.beginObject()
        var inn: String? = null
        var profile: Profile? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, before the missing-key check after the loop.
                0 -> inn = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inn",
                    "inn", reader)
                1 -> profile = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "profile", "profile", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which is reported here as a missing
        // property; a repeated key keeps its last value.
        return ru.syredex.android.taxes.search.entities.SearchInnResponse(
            inn = inn ?: throw Util.missingProperty("inn", "inn", reader),
            profile = profile ?: throw Util.missingProperty("profile", "profile", reader)
        )
    }

    @Suppress("DEPRECATION")
    override fun toJson(writer: JsonWriter, value: ru.syredex.android.taxes.search.entities.SearchInnResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("inn")
        stringAdapter.toJson(writer, value.inn)
        writer.name("profile")
        profileAdapter.toJson(writer, value.profile)
        writer.endObject()
    }

    /**
     * 39 is the exact length of the resulting text, GeneratedJsonAdapter(SearchInnResponse).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("SearchInnResponse").append(')')
    }
}
