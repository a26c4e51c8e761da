/*
 * Reads and writes Passport as a JSON object, mapping passportName to displayName and passing
 * birthday through a DateTime-qualified adapter. fromJson collects each key into a nullable local
 * and records in the bit mask mask0 whether the optional passportName key appeared. After the
 * closing brace it calls the constructor directly when passportName was present. When it was
 * absent, it reflectively calls Kotlin's defaults constructor so displayName takes its declared
 * default. Required keys are checked on both paths, and toJson writes all eight keys in a fixed
 * order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.serializers.DateTime

class PassportJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Passport>() {
    /**
     * Positions here are the indexes selectName returns and must match the when branches below;
     * index 7 is passportName.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "profileDocumentId",
        "surname", "name", "patronymic", "birthday", "number", "passportName")
    private val idAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        emptySet(), "id")
    /**
     * One String adapter serves surname, name, patronymic and number.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "surname")
    private val birthdayAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
        setOf(DateTime()), "birthday")
    /**
     * Typed as nullable because passportName may hold null, which is assigned without raising an
     * error.
     */
    private val displayNameAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "displayName")

    /**
     * Caches the reflectively found defaults constructor, and Volatile makes a stored reference
     * visible to other threads. If two threads race, both find the same constructor, so only the
     * lookup is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<Passport>? = null

    override fun toJson(writer: JsonWriter, value: Passport?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("profileDocumentId")
        idAdapter.toJson(writer, value.profileDocumentId)
        writer.name("surname")
        stringAdapter.toJson(writer, value.surname)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("patronymic")
        stringAdapter.toJson(writer, value.patronymic)
        writer.name("birthday")
        birthdayAdapter.toJson(writer, value.birthday)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("passportName")
        // passportName is written even when displayName is null.
        displayNameAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Passport {
        // Starts with all 32 bits set, where each set bit marks a parameter that should take its
        // default; bit 7 is displayName, the eighth constructor parameter.
        var mask0 = -1
        var id: Long? = null
        var profileDocumentId: Long? = null
        var surname: String? = null
        var name: String? = null
        var patronymic: String? = null
        var birthday: Long? = null
        var number: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A repeated key overwrites the earlier value, and an explicit null for a
                    // required key throws at once, naming the property and its JSON key.
                    id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    profileDocumentId = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileDocumentId",
                        "profileDocumentId", reader)
                }
                2 -> {
                    surname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("surname",
                        "surname", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                }
                4 -> {
                    patronymic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("patronymic",
                        "patronymic", reader)
                }
                5 -> {
                    birthday = birthdayAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthday",
                        "birthday", reader)
                }
                6 -> {
                    number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                }
                7 -> {
                    // There is no null check here, so passportName: null still counts as present
                    // and clears the bit, leaving displayName null.
                    displayName = displayNameAdapter.fromJson(reader)
                    // Marks the defaulted parameter displayName as present
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -129 is -1 with bit 7 cleared (1 shl 7 = 128), meaning passportName was seen; if it
        // never appeared, mask0 stays -1 and the reflective path below runs.
        if (mask0 == -129) {
            // All parameters with defaults are set, invoke the constructor directly
            return Passport(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                profileDocumentId = profileDocumentId ?: throw Util.missingProperty("profileDocumentId",
                    "profileDocumentId", reader),
                surname = surname ?: throw Util.missingProperty("surname", "surname", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                patronymic = patronymic ?: throw Util.missingProperty("patronymic", "patronymic",
                    reader),
                birthday = birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader),
                displayName = displayName
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor: Constructor<Passport> = this.constructorRef
            ?: Passport::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Arguments follow the order of Passport's primary constructor, then the mask and a null
        // marker. Reordering or adding Passport parameters means updating the lookup above, these
        // arguments and the bit positions together. Required values are still checked for null
        // before the call.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            profileDocumentId ?: throw Util.missingProperty("profileDocumentId", "profileDocumentId",
                reader),
            surname ?: throw Util.missingProperty("surname", "surname", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            patronymic ?: throw Util.missingProperty("patronymic", "patronymic", reader),
            birthday ?: throw Util.missingProperty("birthday", "birthday", reader),
            number ?: throw Util.missingProperty("number", "number", reader),
            displayName,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Passport").append(')')
    }
}
