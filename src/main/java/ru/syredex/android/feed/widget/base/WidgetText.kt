/*
 * Holds a piece of widget text with an optional color, font style, action and click event, and can
 * be read from JSON and passed through Parcels. Parceling uses a fixed field order shared by
 * writeToParcel and TextCreator, with an int flag before the font style. FontStyle is parcelled by
 * its enum name but serialized to JSON by its value string, and any unrecognized JSON maps to
 * UNKNOWN.
 */
package ru.syredex.android.feed.widget.base

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.ToJson

@JsonClass(generateAdapter = true)
data class WidgetText(
    @Json(name = "text") val text: String,
    @Json(name = "color") val color: String?,
    @Json(name = "fontStyle") val fontStyle: FontStyle?,
    @Json(name = "action") val action: String?,
    @Json(name = "eventTextClicked") val eventClicked: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(color)
        // 0 marks a missing style and 1 a present one, and TextCreator reads this int before
        // deciding whether to read the enum.
        if (fontStyle == null) out.writeInt(0) else {
            out.writeInt(1)
            fontStyle.writeToParcel(out, flags)
        }
        out.writeString(action)
        out.writeString(eventClicked)
    }

    enum class FontStyle(val value: String) : Parcelable {
        UNKNOWN(value = "unknown"),
        UNDERLINE(value = "underline");

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The constant name is written rather than value, so the creator restores it with
            // valueOf.
            out.writeString(name)
        }

        companion object {
            fun fromValue(value: String): FontStyle {
                // Any string that matches no value, for example "bold", becomes UNKNOWN instead of
                // failing.
                return values().firstOrNull { it.value == value } ?: UNKNOWN
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FontStyle> = FontStyleCreator()
        }

        class FontStyleCreator : Parcelable.Creator<FontStyle> {
            override fun createFromParcel(parcel: Parcel): FontStyle {
                // valueOf throws for a name that is not one of the constants, so this parcel data
                // must come from writeToParcel.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FontStyle?> {
                return arrayOfNulls(size)
            }
        }

        class Adapter {
            @FromJson
            fun fromJson(reader: JsonReader): FontStyle {
                // Tokens other than a string, such as a number or an object, are consumed with
                // skipValue so the reader stays in step, and they give UNKNOWN.
                return if (reader.peek() == JsonReader.Token.STRING) {
                    val value = reader.nextString()
                    fromValue(value)
                } else {
                    reader.skipValue()
                    UNKNOWN
                }
            }

            @ToJson
            fun toJson(fontStyle: FontStyle): String {
                return fontStyle.value
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WidgetText> = TextCreator()
    }

    class TextCreator : Parcelable.Creator<WidgetText> {
        override fun createFromParcel(parcel: Parcel): WidgetText {
            return WidgetText(
                text = parcel.readString()!!,
                color = parcel.readString(),
                fontStyle = if (parcel.readInt() == 0) null else {
                    val style: WidgetText.FontStyle =
                        WidgetText.FontStyle.CREATOR.createFromParcel(parcel)
                    style
                },
                action = parcel.readString(),
                eventClicked = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetText?> = arrayOfNulls(size)
    }
}
