/*
 * Reads and writes UserTransferStatusResponse. status is required, and description has a
 * constructor default. While reading, mask0 records whether description was present. If it was,
 * the primary constructor is called directly. If not, Kotlin's synthetic defaults constructor is
 * found by reflection once and cached, and it fills in the default. toJson writes both keys in
 * declaration order.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserTransferStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<UserTransferStatusResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status", "description")

    /**
     * The adapter comes from whatever the Moshi instance has registered for Status. It therefore
     * decides how unknown or null status strings are read.
     */
    private val statusAdapter: JsonAdapter<UserTransferStatusResponse.Status> =
        moshi.adapter(UserTransferStatusResponse.Status::class.java, emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * The reflected constructor is looked up on first need. Two threads may both look it up, and
     * either result is an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserTransferStatusResponse>? = null

    override fun fromJson(reader: JsonReader): UserTransferStatusResponse {
        var status: UserTransferStatusResponse.Status? = null
        var description: String? = null
        // Bit 1 stands for description, the only parameter with a default; it is cleared once
        // the key has been read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A status that its adapter reads as null throws here rather than later.
                0 -> status = statusAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("status", "status", reader)
                1 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    // mask0 starts as -1, with all bits set. -1 and 2.inv() is -3, so reading
                    // description, even as null, turns -1 into -3.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -3 means every defaulted parameter was supplied. {"status":"ADDED","description":null}
        // takes this direct path with a null description.
        if (mask0 == -3) {
            return UserTransferStatusResponse(
                status = status ?: throw Util.missingProperty("status", "status", reader),
                description = description
            )
        }
        // The synthetic constructor takes the real parameters, then the int mask, then a marker
        // argument. Its signature must track the data class's parameter list.
        val localConstructor: Constructor<UserTransferStatusResponse> = this.constructorRef
            ?: UserTransferStatusResponse::class.java.getDeclaredConstructor(
                UserTransferStatusResponse.Status::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // {"status":"ADDED"} leaves mask0 at -1. Bit 1 is still set, so the defaults constructor
        // uses description's default instead of the null passed here.
        return localConstructor.newInstance(
            status ?: throw Util.missingProperty("status", "status", reader),
            description,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: UserTransferStatusResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("description")
        // A null description reaches the writer as a null value. With serializeNulls off, the
        // writer drops both the key and the value.
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(48) { append("GeneratedJsonAdapter(").append("UserTransferStatusResponse").append(')') }
}
