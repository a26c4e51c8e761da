/*
 * Converts a LatLngToDatabase value to and from a JSON object with numeric latitude and longitude
 * fields using Moshi. fromJson reads the fields in any order into locals and records which ones it
 * saw in a bit mask. It builds the value directly when both fields are present. Otherwise it uses
 * the Kotlin default-argument constructor, which is looked up once by reflection and cached.
 * toJson writes both fields in a fixed order.
 */
package ru.syredex.android.common.database.fine

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FineEntity_LatLngConverter_LatLngToDatabaseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FineEntity.LatLngConverter.LatLngToDatabase>() {
    /**
     * Cached reflective constructor, volatile so a lookup done on one thread is visible to others;
     * a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FineEntity.LatLngConverter.LatLngToDatabase>? = null
    /**
     * The order of names here fixes the selectName results handled below: 0 is latitude and 1 is
     * longitude.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.javaPrimitiveType,
            emptySet(), "latitude"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(FineEntity.LatLngConverter.LatLngToDatabase)"

    override fun fromJson(reader: JsonReader): FineEntity.LatLngConverter.LatLngToDatabase {
        var latitude = 0.0
        var longitude = 0.0
        // Each field that was read clears its bit
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for this non-null double throws a JsonDataException naming the
                    // field rather than leaving 0.0.
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude", "latitude", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    longitude =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "longitude", "longitude", reader
                        )
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 and 1 from -1 gives -4, so this branch runs only when both fields were
        // read; with only latitude given, mask0 is -2 and the constructor below supplies
        // longitude.
        if (mask0 == -4) {
            return FineEntity.LatLngConverter.LatLngToDatabase(
                latitude = latitude,
                longitude = longitude
            )
        }
        // Missing fields take the constructor's default values
        val localConstructor = constructorRef
            ?: FineEntity.LatLngConverter.LatLngToDatabase::class.java.getDeclaredConstructor(
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Bits still set in the mask tell the constructor which arguments take defaults, and the
        // final null fills the marker parameter.
        return localConstructor.newInstance(latitude, longitude, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: FineEntity.LatLngConverter.LatLngToDatabase?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.endObject()
    }
}
