/*
 * Reads and writes Organization as JSON, in the form that Moshi's code generator emits. fromJson
 * walks the object's keys, matches each one against options by index, and decodes it through one
 * of three delegate adapters that are fetched from the Moshi instance once, at construction. A bit
 * mask records which of the seven properties appeared. When all of them appeared, the primary
 * constructor is called. Otherwise Kotlin's synthetic defaults constructor fills in the missing
 * ones; it is found by reflection and cached. toJson writes all seven properties in a fixed order
 * under their JSON names.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.NullToEmptyString

@Suppress("DEPRECATION")
class OrganizationJsonAdapter(moshi: Moshi) : JsonAdapter<Organization>() {

    /**
     * The index of each name here is the case number in fromJson's when, so the two orders must
     * match.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "profileId",
            "name",
            "inn",
            "kpp",
            "address",
            "urType"
        )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "id")
    /**
     * This adapter is requested with the NullToEmptyString qualifier, so whatever adapter Moshi
     * registers for that qualifier handles all four string properties.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, setOf(NullToEmptyString()), "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<Organization>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Organization)"
    }
    override fun fromJson(reader: JsonReader): Organization {
        var id: Long = 0L
        var profileId: Long = 0L
        var name: String? = null
        var inn: String? = null
        var kpp: String? = null
        var address: String? = null
        var type: Int = 0
        // Starts with all 32 bits set. Each property that is read clears its own bit, from id at
        // bit 0 through type at bit 6.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their values. A repeated key is
            // decoded again, and the later value wins.
            when(reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    profileId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileId", "profileId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    inn = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("inn", "inn", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    kpp = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kpp", "kpp", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("address", "address", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "urType", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was read: no defaults are needed, so the primary constructor is used
        if (mask0 == 0xffffff80.toInt()) {
            return Organization(
                id = id,
                profileId = profileId,
                name = name as String,
                inn = inn as String,
                kpp = kpp as String,
                address = address as String,
                type = type
            )
        } else {
            // Example: {"id":5,"name":"A"} leaves mask0 = -1 & ~1 & ~4 = 0xFFFFFFFA. Bits 1, 3, 4,
            // 5 and 6 stay set, so the defaults constructor uses the defaults for profileId, inn,
            // kpp, address and type and ignores the nulls passed for the unread strings.
            val localConstructor = constructorRef ?:
                    Organization::class.java.getDeclaredConstructor(Long::class.java, Long::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
                    }
            // The arguments follow the synthetic signature: the seven properties, then the mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(id, profileId, name, inn, kpp, address, type, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Organization?) {
        // Null values are rejected; callers must wrap the adapter with nullSafe to write a JSON
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value!!.id)
        writer.name("profileId")
        longAdapter.toJson(writer, value!!.profileId)
        writer.name("name")
        stringAdapter.toJson(writer, value!!.name)
        writer.name("inn")
        stringAdapter.toJson(writer, value!!.inn)
        writer.name("kpp")
        stringAdapter.toJson(writer, value!!.kpp)
        writer.name("address")
        stringAdapter.toJson(writer, value!!.address)
        // type is written under "urType", the same name it is read from.
        writer.name("urType")
        intAdapter.toJson(writer, value!!.type)
        writer.endObject()
    }
}
