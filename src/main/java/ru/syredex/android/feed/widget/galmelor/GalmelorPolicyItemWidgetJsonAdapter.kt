/*
 * Converts GalmelorPolicyItemWidget to and from JSON by hand with Moshi's streaming reader and
 * writer. The constructor asks the given Moshi for one delegate adapter per value type, and both
 * directions route each property through these. One adapter serves the two WidgetText fields, one
 * the five strings, one the three flags, and one the plates list. toJson names all eleven keys in
 * a fixed order. fromJson accepts keys in any order, skips unknown ones and leaves missing ones
 * null.
 */
package ru.syredex.android.feed.widget.galmelor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.syredex.android.feed.widget.base.WidgetText

class GalmelorPolicyItemWidgetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GalmelorPolicyItemWidget>() {

    /**
     * selectName returns a key's position in this list, for example 3 for "plates", and -1 for any
     * other key. Reordering the list without renumbering the when branches would put values into
     * the wrong properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "title",
            "secondTitle",
            "imageTopLeft",
            "plates",
            "backgroundColor",
            "showSettingsIcon",
            "showCloseWidgetIcon",
            "showAddCarPolicyIcon",
            "eventCloseWidgetClicked",
            "eventWidgetShown",
            "event",
        )

    /**
     * Shared by title and secondTitle.
     */
    private val titleAdapter: JsonAdapter<WidgetText?> =
        moshi.adapter(WidgetText::class.java, emptySet(), "title")
    /**
     * Serves all five String? properties. The last argument only names a field in Moshi's lookup
     * error messages, so passing imageTopLeft does not tie the adapter to that field.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "imageTopLeft")
    /**
     * Types.newParameterizedType builds the List<Plate> type, so Moshi returns a list adapter that
     * hands each element to the Plate adapter.
     */
    private val platesAdapter: JsonAdapter<List<GalmelorPolicyItemWidget.Plate>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GalmelorPolicyItemWidget.Plate::class.java),
            emptySet(),
            "plates"
        )
    /**
     * javaObjectType requests java.lang.Boolean rather than primitive boolean. Moshi's primitive
     * adapter rejects a JSON null, while this one lets a null flag decode to null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "showSettingsIcon")

    override fun toJson(writer: JsonWriter, value: GalmelorPolicyItemWidget?) {
        // A null widget is rejected outright; callers that may hold null must wrap this adapter
        // with nullSafe(), which handles null before this method runs.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The order of the name/value pairs below sets the key order of the output object, which
        // matches the options list.
        writer.beginObject()
        writer.name("title")
        titleAdapter.toJson(writer, value.title)
        writer.name("secondTitle")
        titleAdapter.toJson(writer, value.secondTitle)
        writer.name("imageTopLeft")
        stringAdapter.toJson(writer, value.imageTopLeft)
        writer.name("plates")
        platesAdapter.toJson(writer, value.plates)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("showSettingsIcon")
        booleanAdapter.toJson(writer, value.showSettingsIcon)
        writer.name("showCloseWidgetIcon")
        booleanAdapter.toJson(writer, value.showCloseWidgetIcon)
        writer.name("showAddCarPolicyIcon")
        booleanAdapter.toJson(writer, value.showAddCarPolicyIcon)
        writer.name("eventCloseWidgetClicked")
        stringAdapter.toJson(writer, value.eventCloseWidgetClicked)
        writer.name("eventWidgetShown")
        stringAdapter.toJson(writer, value.eventWidgetShown)
        writer.name("event")
        stringAdapter.toJson(writer, value.event)
        writer.endObject()
    }

    /**
     * Each variable starts as null, so a key that is absent or holds JSON null gives a null
     * property. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): GalmelorPolicyItemWidget {
        var title: WidgetText? = null
        var secondTitle: WidgetText? = null
        var imageTopLeft: String? = null
        var plates: List<GalmelorPolicyItemWidget.Plate>? = null
        var backgroundColor: String? = null
        var showSettingsIcon: Boolean? = null
        var showCloseWidgetIcon: Boolean? = null
        var showAddCarPolicyIcon: Boolean? = null
        var eventCloseWidgetClicked: String? = null
        var eventWidgetShown: String? = null
        var event: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // For {"event":"x","foo":1}, "event" selects 10 and sets event, while "foo" selects -1
            // and is skipped.
            when (reader.selectName(options)) {
                0 -> title = titleAdapter.fromJson(reader)
                1 -> secondTitle = titleAdapter.fromJson(reader)
                2 -> imageTopLeft = stringAdapter.fromJson(reader)
                3 -> plates = platesAdapter.fromJson(reader)
                4 -> backgroundColor = stringAdapter.fromJson(reader)
                5 -> showSettingsIcon = booleanAdapter.fromJson(reader)
                6 -> showCloseWidgetIcon = booleanAdapter.fromJson(reader)
                7 -> showAddCarPolicyIcon = booleanAdapter.fromJson(reader)
                8 -> eventCloseWidgetClicked = stringAdapter.fromJson(reader)
                9 -> eventWidgetShown = stringAdapter.fromJson(reader)
                10 -> event = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the hasNext loop stops only once the reader has reached it.
        reader.endObject()
        // Built by position, so the argument order must follow the data class's constructor.
        // Adjacent String? or Boolean? arguments would compile even if swapped.
        return GalmelorPolicyItemWidget(
            title,
            secondTitle,
            imageTopLeft,
            plates,
            backgroundColor,
            showSettingsIcon,
            showCloseWidgetIcon,
            showAddCarPolicyIcon,
            eventCloseWidgetClicked,
            eventWidgetShown,
            event
        )
    }

    /**
     * A label for logs and debugging only; it has no effect on conversion.
     */
    override fun toString(): String {
        return ("GeneratedJsonAdapter(" + "GalmelorPolicyItemWidget" + ")")
    }
}
