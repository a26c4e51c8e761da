/*
 * Reads and writes NotificationsSettingsResponse as a JSON object with a categories array and a
 * nested notifications object. Both sub-adapters are obtained from the Moshi instance at
 * construction. The nested object is therefore parsed by whatever adapter Moshi resolves for
 * Notifications; for a @JsonClass type, Moshi looks that adapter up by the name
 * NotificationsJsonAdapter. fromJson collects both fields in any order, skipping unknown keys, and
 * builds the response only after endObject. toJson rejects a null root and writes categories, then
 * notifications.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class NotificationsSettingsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NotificationsSettingsResponse>() {
    private val options = Options.of("categories", "notifications")

    private val listOfCategoryAdapter: JsonAdapter<List<Category>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Category::class.java), emptySet(), "categories"
    )

    /**
     * A plain class token is enough here because Notifications is not generic, unlike the List
     * adapter above.
     */
    private val notificationsAdapter: JsonAdapter<Notifications> =
        moshi.adapter(Notifications::class.java, emptySet(), "notifications")

    override fun toJson(writer: JsonWriter, value_: NotificationsSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writeNotificationsSettingsResponse(writer, value_)
    }

    override fun fromJson(reader: JsonReader): NotificationsSettingsResponse {
        var categories: List<Category>? = null
        var notifications: Notifications? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"notifications":{"cars":[],"common":[]},"categories":[],"v":2} selects 1,
            // then 0, then -1 for v. The v key is skipped together with its value, so an unknown
            // key never stops parsing.
            when (reader.selectName(options)) {
                0 -> categories =
                    listOfCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "categories", "categories", reader
                    )
                // A failure inside the nested object, such as a missing cars key, propagates out
                // of this call.
                1 -> notifications =
                    notificationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "notifications", "notifications", reader
                    )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NotificationsSettingsResponse(
            categories = categories ?: throw Util.missingProperty(
                "categories", "categories", reader
            ),
            notifications = notifications ?: throw Util.missingProperty(
                "notifications", "notifications", reader
            )
        )
    }

    private fun writeNotificationsSettingsResponse(writer: JsonWriter, response: NotificationsSettingsResponse) =
        response.run {
            writer.beginObject()
            writer.name("categories")
            listOfCategoryAdapter.toJson(writer, categories)
            writer.name("notifications")
            notificationsAdapter.toJson(writer, notifications)
            writer.endObject()
        }

    override fun toString() =
        "GeneratedJsonAdapter(NotificationsSettingsResponse)"
}
