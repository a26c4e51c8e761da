/*
 * Reads and writes CustomPopupResponse, whose only property has a default. fromJson tracks in a
 * bit mask whether "customPopup" appeared. If it did, the plain constructor is called. Otherwise
 * Kotlin's default-argument constructor is found by reflection, cached in constructorRef, and lets
 * the declared default apply.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.main.popup.item.CustomPopup

class CustomPopupResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CustomPopupResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("customPopup")
    private val customPopupAdapter : JsonAdapter<CustomPopup?> =
        moshi.adapter(CustomPopup::class.java, setOf(), "customPopup")

    /**
     * Volatile so that a constructor stored by one thread is seen by others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CustomPopupResponse>? = null

    override fun fromJson(reader: JsonReader): CustomPopupResponse {
        var customPopup: CustomPopup? = null
        // All bits set means every defaulted property is still missing.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // No null check here: an explicit JSON null is accepted, matching the nullable
                    // property.
                    customPopup = customPopupAdapter.fromJson(reader)
                    // Clear bit 0: customPopup was present in the JSON
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"customPopup":{...}} gives -1 and 0xfffffffe = -2 and takes this branch. {}
        // leaves the mask at -1, so the reflective path runs with bit 0 set and customPopup takes
        // its default.
        return if (mask0 == -2) {
            CustomPopupResponse(
                customPopup = customPopup
            )
        } else {
            val localConstructor: Constructor<CustomPopupResponse> = this.constructorRef
                ?: CustomPopupResponse::class.java.getDeclaredConstructor(CustomPopup::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                customPopup,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CustomPopupResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customPopup")
        customPopupAdapter.toJson(writer, value.customPopup)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 21 + 19 + 1) {
            append("GeneratedJsonAdapter(")
            append("CustomPopupResponse")
            append(')')
        }
}
