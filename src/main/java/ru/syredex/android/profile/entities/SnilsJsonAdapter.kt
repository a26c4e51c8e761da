/*
 * Converts Snils objects to and from JSON objects with the keys listed in options, using Moshi's
 * streaming reader and writer. toJson writes all seven keys in a fixed order, putting number under
 * "snils" and series under "snilsName". fromJson collects values by key into locals and records in
 * mask0 which optional string fields arrived. It then builds the object through the primary
 * constructor, or, when any optional field is absent, through a reflected constructor that applies
 * Kotlin defaults for the missing ones.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SnilsJsonAdapter(moshi: Moshi) : JsonAdapter<Snils>() {
    /**
     * The index of each key here is the branch number that selectName returns in fromJson, so
     * reordering keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "profileDocumentId",
            "snils",
            "surname",
            "name",
            "patronymic",
            "snilsName"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

    private val numberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "number")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "surname")

    /**
     * Looked up on first use and reused afterwards; volatile so a constructor found on one thread
     * is visible to others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Snils>? = null

    override fun toJson(writer: JsonWriter, value: Snils?) {
        // Null is rejected rather than written as JSON null; callers who need null output must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.longAdapter.toJson(writer, value.id)

        writer.name("profileDocumentId")
        this.longAdapter.toJson(writer, value.profileDocumentId)

        writer.name("snils")
        this.numberAdapter.toJson(writer, value.number)

        writer.name("surname")
        this.stringAdapter.toJson(writer, value.surname)

        writer.name("name")
        this.stringAdapter.toJson(writer, value.name)

        writer.name("patronymic")
        this.stringAdapter.toJson(writer, value.patronymic)

        writer.name("snilsName")
        this.stringAdapter.toJson(writer, value.series)

        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Snils? {
        var id: Long? = null
        var profileDocumentId: Long? = null
        var number: String? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var snilsName: String? = null
        // All bits start set, and each optional field that arrives clears its own bit: bit 3 for
        // surname through bit 6 for snilsName, matching their constructor parameter positions.
        var mask0 = -1
        reader.beginObject()

        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; an explicit null for id,
            // profileDocumentId or snils throws, while the four string fields accept null.
            when (reader.selectName(this.options)) {
                0 -> {
                    id = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    profileDocumentId = this.longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("profileDocumentId", "profileDocumentId", reader)
                }
                2 -> {
                    number = this.numberAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("number", "snils", reader)
                }
                3 -> {
                    surname = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    name = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    patronymic = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    snilsName = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All optional properties were present, so the primary constructor can be used directly.
        return if (mask0 == -121) {
            // -121 is -1 with bits 3 to 6 (0x78, or 120) cleared, so this branch runs only when
            // all four optional keys appeared; these checks throw if a required key never appeared
            // and smart-cast the rest to non-null.
            id ?: throw Util.missingProperty("id", "id", reader)
            profileDocumentId
                    ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId", reader)
            number ?: throw Util.missingProperty("number", "snils", reader)
            Snils(id, profileDocumentId, number, surname, name, patronymic, snilsName)
        } else {
            val constructorRef = this.constructorRef
            val localConstructor: Constructor<Snils> = if (constructorRef == null) {
                // The extra Int carries the mask and the marker slot takes null; a set bit tells
                // the constructor to use that parameter's default instead of the passed value, so
                // an absent surname gets its default rather than null.
                val constructor = Snils::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                constructorRef
            }

            // Required fields are checked here too, because this path also handles objects where
            // only an optional key was missing.
            val newInstance = localConstructor.newInstance(id
                    ?: throw Util.missingProperty("id", "id", reader), profileDocumentId
                    ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId", reader), number
                    ?: throw Util.missingProperty("number", "snils", reader), surname, name, patronymic, snilsName, mask0, null)
            newInstance
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Snils" + ")"
    }
}
