/*
 * Converts ActiveMerchantsResponse to and from JSON with Moshi, handing each list to an adapter
 * Moshi builds for the element type. Reading matches keys by index against options, skips unknown
 * keys and records in a bit mask which properties were seen. When a key is missing, the object is
 * built through a reflective constructor that applies the defaults; that constructor is looked up
 * once and cached.
 */
package ru.syredex.android.prepay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActiveMerchantsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActiveMerchantsResponse>() {

    /**
     * The index order here must match the 0 and 1 branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("activeMerchants", "cardAuthMethods")

    private val activeMerchantsAdapter: JsonAdapter<List<ActiveMerchantsResponse.Merchant>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ActiveMerchantsResponse.Merchant::class.java),
            emptySet(),
            "activeMerchants"
        )

    private val cardAuthMethodsAdapter: JsonAdapter<List<ActiveMerchantsResponse.CardAuthMethod>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java, ActiveMerchantsResponse.CardAuthMethod::class.java
            ),
            emptySet(),
            "cardAuthMethods"
        )

    override fun toJson(
        writer: JsonWriter,
        response: ActiveMerchantsResponse?
    ) {
        // A null response is refused when writing; callers must wrap the adapter with nullSafe()
        // to write nullable values.
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("activeMerchants")
        activeMerchantsAdapter.toJson(writer, response.activeMerchants)
        writer.name("cardAuthMethods")
        cardAuthMethodsAdapter.toJson(writer, response.cardAuthMethods)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ActiveMerchantsResponse {
        reader.beginObject()
        var merchants: List<ActiveMerchantsResponse.Merchant>? = null
        var authMethods: List<ActiveMerchantsResponse.CardAuthMethod>? = null
        // Set bits mark properties still missing and left to their defaults
        var fields = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    merchants = activeMerchantsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activeMerchants", "activeMerchants", reader)
                    // Clears bit 0 to record that activeMerchants was read. A JSON null here
                    // throws instead of falling back to the default.
                    fields = fields and 1.inv()
                }
                1 -> {
                    authMethods = cardAuthMethodsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardAuthMethods", "cardAuthMethods", reader)
                    fields = fields and 2.inv()
                }
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 0 and 1 gives -4. So this branch runs only when both
        // keys were read, and the plain constructor can take both values directly.
        if (fields == -4) {
            return ActiveMerchantsResponse(merchants!!, authMethods!!)
        } else {
            // Example: if only activeMerchants is present, fields ends at -2. Bit 1 is still set,
            // so the default-aware constructor puts an empty cardAuthMethods list in place of the
            // null passed for the value that was never read.
            val localConstructor: Constructor<ActiveMerchantsResponse> =
                this.cachedConstructor ?: ActiveMerchantsResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.cachedConstructor = it }
            return localConstructor.newInstance(
                merchants,
                authMethods,
                fields,
                null
            )
        }
    }

    /**
     * This field is shared across threads. Concurrent first calls may each do the lookup, and the
     * last write is the one kept.
     */
    @Volatile
    private var cachedConstructor: Constructor<ActiveMerchantsResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ActiveMerchantsResponse)"
    }
}
