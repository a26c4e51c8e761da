/*
 * Reads and writes PopupsResponse. Its "popups" key is optional, so when it is absent the data
 * class's Kotlin default has to be applied. fromJson tracks presence in a bit mask. It then uses
 * the normal constructor when the key was present, or otherwise the synthetic defaults constructor
 * found by reflection, which is cached after the first lookup.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.syredex.android.main.popup.v2.item.core.BasePopup
import java.lang.reflect.Constructor

class PopupsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<PopupsResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("popups")

    private val popupListAdapter: JsonAdapter<List<BasePopup>> = moshi.adapter<List<BasePopup>>(Types.newParameterizedType(List::class.java, BasePopup::class.java), emptySet(), "popups")

    @Volatile
    private var constructorRef: Constructor<PopupsResponse>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PopupsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PopupsResponse {
        var localConstructor: Constructor<PopupsResponse>
        var popups: List<BasePopup>? = null
        // Every bit set (-1) means every parameter still needs its default. Bit 0 belongs to
        // popups.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    popups = popupListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("popups", "popups", reader)
                    // Clear bit 0: "popups" was present, so its default is not needed
                    mask = mask and 0xfffffffe.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"popups":[]} clears bit 0 and leaves -2, so the direct constructor gets
        // the parsed empty list.
        if (mask == -2) {
            return PopupsResponse(
                popups = popups as List<BasePopup>
            )
        } else {
            // The synthetic constructor takes the list, the int mask and a
            // DefaultConstructorMarker. For {}, the call passes popups null and mask -1, so the
            // constructor substitutes emptyList().
            localConstructor = constructorRef ?: PopupsResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { constructorRef = it }
        }
        return localConstructor.newInstance(popups, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PopupsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("popups")
        popupListAdapter.toJson(writer, value_.popups)
        writer.endObject()
    }
}
