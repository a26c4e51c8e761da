/*
 * Converts FilterFineData to and from a JSON object with the keys isGroupItems, groupBy and
 * sortBy, handing each value to a Moshi adapter obtained once in the constructor. Reading matches
 * key names against a prebuilt Options table and records in a bitmask which of the three keys
 * appeared. It then calls the plain constructor when all three were present, or otherwise Kotlin's
 * defaults-aware constructor, found by reflection and cached, so absent keys take the data class
 * defaults. Writing always emits all three keys in a fixed order.
 */
package ru.syredex.android.fines.filter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FilterFineDataJsonAdapter(moshi: Moshi) : JsonAdapter<FilterFineData>() {
    /**
     * The indices 0, 1 and 2 returned by selectName follow this order and choose the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isGroupItems",
            "groupBy", "sortBy")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isGroupItems")

    private val listOfGroupByAdapter: JsonAdapter<List<FilterFineData.GroupBy>> =
            moshi.adapter<List<FilterFineData.GroupBy>>(Types.newParameterizedType(List::class.java,
            FilterFineData.GroupBy::class.java), emptySet(), "groupBy")

    private val sortByAdapter: JsonAdapter<FilterFineData.SortBy> =
            moshi.adapter<FilterFineData.SortBy>(FilterFineData.SortBy::class.java, emptySet(),
            "sortBy")

    @Volatile
    private var constructorRef: Constructor<FilterFineData>? = null

    override fun fromJson(reader: JsonReader): FilterFineData {
        // The false placeholder never reaches the object on its own. If the key is missing, bit 0
        // stays set and the constructor substitutes the default true.
        var isGroupItems: Boolean? = false
        var groupBy: List<FilterFineData.GroupBy>? = null
        var sortBy: FilterFineData.SortBy? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to constructor defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key repeated in the object is parsed again, and the last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected with an error rather than replaced by the
                    // default.
                    isGroupItems = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGroupItems",
                            "isGroupItems", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    groupBy = listOfGroupByAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupBy", "groupBy", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    sortBy = sortByAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortBy", "sortBy", reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared, which means all three keys were read and no
        // defaults are needed.
        if (mask0 == -8) {
            return FilterFineData(
                    isGroupItems as Boolean,
                    groupBy as List<FilterFineData.GroupBy>,
                    sortBy as FilterFineData.SortBy
            )
        }
        // The parameters are the three properties, an int mask and the default-constructor marker.
        // getDeclaredConstructor throws if the data class's constructor signature stops matching
        // this list.
        val localConstructor: Constructor<FilterFineData> = this.constructorRef
                ?: FilterFineData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                        List::class.java, FilterFineData.SortBy::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // For example, JSON with only sortBy gives a mask of -1 and not 4 = -5. Bits 0 and 1 stay
        // set, so isGroupItems and groupBy take their defaults while sortBy uses the parsed value.
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
                isGroupItems,
                groupBy,
                sortBy,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FilterFineData?) {
        // Null is refused here, and wrapping the adapter with nullSafe() is the way to accept it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written even when it equals its default, so the output always carries
        // the three keys in this order.
        writer.beginObject()
        writer.name("isGroupItems")
        booleanAdapter.toJson(writer, value_.isGroupItems)
        writer.name("groupBy")
        listOfGroupByAdapter.toJson(writer, value_.groupBy)
        writer.name("sortBy")
        sortByAdapter.toJson(writer, value_.sortBy)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "FilterFineData" + ")"
    }
}
