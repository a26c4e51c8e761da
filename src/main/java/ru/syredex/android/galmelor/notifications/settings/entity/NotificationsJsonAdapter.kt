/*
 * Reads and writes Notifications as a JSON object holding two arrays, cars and common, with
 * Moshi's streaming API. Each list is decoded by an element-typed adapter built once from the
 * Moshi instance, so element conversion runs through whatever Moshi resolves for Car and Common.
 * fromJson accepts the keys in any order and skips unknown ones. toJson rejects a null root and
 * always writes cars before common.
 */
package ru.syredex.android.galmelor.notifications.settings.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class NotificationsJsonAdapter(moshi: Moshi) : JsonAdapter<Notifications>() {
    private val options = Options.of("cars", "common")

    /**
     * Types.newParameterizedType builds the runtime type List<Car>, because a plain class token
     * cannot carry the element type.
     */
    private val listOfCarAdapter: JsonAdapter<List<Car>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Car::class.java), emptySet(), "cars"
    )

    private val listOfCommonAdapter: JsonAdapter<List<Common>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Common::class.java), emptySet(), "common"
    )

    override fun toJson(writer: JsonWriter, value_: Notifications?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writeNotifications(writer, value_)
    }

    override fun fromJson(reader: JsonReader): Notifications {
        var cars: List<Car>? = null
        var common: List<Common>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"common":[],"cars":[]} selects 1 and then 0, and gives two empty lists,
            // which are accepted. Leaving out either key ends in the missingProperty exception
            // after endObject.
            when (reader.selectName(options)) {
                0 -> cars = listOfCarAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "cars", "cars", reader
                )
                1 -> common = listOfCommonAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "common", "common", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means every key has been read before the required fields are
        // checked.
        reader.endObject()
        return Notifications(
            cars = cars ?: throw Util.missingProperty("cars", "cars", reader),
            common = common ?: throw Util.missingProperty("common", "common", reader)
        )
    }

    private fun writeNotifications(writer: JsonWriter, notifications: Notifications) = notifications.run {
        writer.beginObject()
        writer.name("cars")
        listOfCarAdapter.toJson(writer, cars)
        writer.name("common")
        listOfCommonAdapter.toJson(writer, common)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(Notifications)"
}
