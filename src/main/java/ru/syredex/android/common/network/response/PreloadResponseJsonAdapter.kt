/*
 * Converts PreloadResponse to and from a JSON object with five keys, using Moshi adapters for the
 * Boolean, List<String> and Long fields that are fetched once per adapter instance. fromJson walks
 * the object key by key and clears one bit of a mask for each recognised key it reads. If every
 * key was seen, it calls the primary constructor. Otherwise it calls the default-argument
 * constructor through reflection so that Kotlin fills in the absent values, and it caches that
 * constructor in a volatile field shared by later calls. toJson writes all five keys in a fixed
 * order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreloadResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PreloadResponse>() {

    /**
     * This is set the first time a response with missing keys is read. Volatile makes other
     * threads see the stored reference, so at worst two racing threads each look the constructor
     * up once.
     */
    @Volatile
    private var constructorRef: Constructor<PreloadResponse>? = null

    /**
     * Order matters here: selectName returns the index of the matched name, and that index picks
     * both the branch below and the mask bit it clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "talvevik",
        "taxeslist",
        "updateGibddFines",
        "wait",
        "emptyData",
    )
    /**
     * One adapter is shared by talvevik, taxeslist and emptyData.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "talvevik")
    private val listStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "updateGibddFines"
    )
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "wait")

    override fun fromJson(reader: JsonReader): PreloadResponse {
        var talvevik: Boolean = false
        var taxeslist: Boolean = false
        var updateGibddFines: List<String>? = null
        var wait: Long = 0L
        var emptyData: Boolean = false
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped so extra fields don't
            // fail parsing. A repeated key overwrites the earlier value and clears the same bit
            // again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    talvevik = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("talvevik", "talvevik", reader)
                    // Bit i stands for option i, so talvevik clears bit 0 and emptyData clears bit
                    // 4.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    taxeslist = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("taxeslist", "taxeslist", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    updateGibddFines = listStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateGibddFines", "updateGibddFines", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    wait = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wait", "wait", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    emptyData = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emptyData", "emptyData", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Reading all five keys clears bits 0 to 4 of -1, which leaves 0xffffffe0. If only wait is
        // missing, bit 3 stays set, mask0 ends at 0xffffffe8, and the else branch runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // All properties were present
            return PreloadResponse(
                talvevik = talvevik,
                taxeslist = taxeslist,
                updateGibddFines = updateGibddFines as List<String>,
                wait = wait,
                emptyData = emptyData
            )
        } else {
            // Missing properties take their default values via the synthetic constructor
            val localConstructor: Constructor<PreloadResponse> = this.constructorRef
                ?: PreloadResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    List::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Set bits in mask0 tell the constructor which arguments to replace with their
            // declared defaults, so the initial values held by the locals for missing keys are
            // never used. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                talvevik,
                taxeslist,
                updateGibddFines,
                wait,
                emptyData,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PreloadResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, including ones that took defaults when read, so a read-then-write
        // round trip can add keys the input lacked.
        writer.beginObject()
        writer.name("talvevik")
        booleanAdapter.toJson(writer, value.talvevik)
        writer.name("taxeslist")
        booleanAdapter.toJson(writer, value.taxeslist)
        writer.name("updateGibddFines")
        listStringAdapter.toJson(writer, value.updateGibddFines)
        writer.name("wait")
        longAdapter.toJson(writer, value.wait)
        writer.name("emptyData")
        booleanAdapter.toJson(writer, value.emptyData)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PreloadResponse)"
}
