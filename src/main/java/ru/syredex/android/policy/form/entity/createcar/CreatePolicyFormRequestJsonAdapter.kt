/*
 * Converts CreatePolicyFormRequest to and from JSON. On read, vehiclePlate must be a non-null
 * string, while isLeftHandDrive may be absent or null. Reading gathers both values into nullable
 * locals and checks the plate only after the object is closed, so the order of keys in the input
 * does not matter.
 */
package ru.syredex.android.policy.form.entity.createcar

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CreatePolicyFormRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CreatePolicyFormRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "vehiclePlate",
        "isLeftHandDrive"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "vehiclePlate")

    /**
     * The boxed Boolean type lets a JSON null or a missing key become a null flag instead of
     * failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isLeftHandDrive")

    override fun fromJson(reader: JsonReader): CreatePolicyFormRequest {
        reader.beginObject()

        var vehiclePlate: String? = null
        var isLeftHandDrive: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for the plate fails at once with an error that names the
                // property.
                0 -> vehiclePlate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "vehiclePlate",
                        "vehiclePlate",
                        reader
                    )
                1 -> isLeftHandDrive = booleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A plate key that never appeared fails here with a missing-property error instead.
        // Unknown keys were already skipped by this point.
        return CreatePolicyFormRequest(
            vehiclePlate = vehiclePlate
                ?: throw Util.missingProperty(
                    "vehiclePlate",
                    "vehiclePlate",
                    reader
                ),
            isLeftHandDrive = isLeftHandDrive
        )
    }

    override fun toJson(writer: JsonWriter, value: CreatePolicyFormRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vehiclePlate")
        stringAdapter.toJson(writer, value.vehiclePlate)
        writer.name("isLeftHandDrive")
        booleanAdapter.toJson(writer, value.isLeftHandDrive)
        writer.endObject()
    }

    /**
     * 45 is 21 prefix characters plus 23 for the name plus 1 for the parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("CreatePolicyFormRequest")
        append(')')
    }
}
