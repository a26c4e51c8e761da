/*
 * Reads and writes Migration1To2.TempUser as a JSON object with id, salt, msisdn and email keys
 * using Moshi. fromJson scans the keys in any order, skips unknown ones and marks each field it
 * sees in a bit mask. When all four fields are present it calls the constructor directly.
 * Otherwise it passes the mask to the cached default-argument constructor so that absent fields
 * get their declared defaults. toJson writes all four keys in that order.
 */
package ru.syredex.android.common.database.migrations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Migration1To2_TempUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<Migration1To2.TempUser>() {
    @Volatile
    private var constructorRef: Constructor<Migration1To2.TempUser>? = null
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "salt", "msisdn", "email")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")
    /**
     * One String adapter serves salt, msisdn and email; unlike id, these fields accept a JSON
     * null.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "salt")

    override fun toString(): String = "GeneratedJsonAdapter(Migration1To2.TempUser)"

    override fun fromJson(reader: JsonReader): Migration1To2.TempUser {
        var id = 0
        var salt: String? = null
        var msisdn: String? = null
        var email: String? = null
        // Each field that was read clears its bit
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // When id is present it must not be null: a JSON null throws instead of
                    // defaulting to 0.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    salt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    email = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // An unknown key is consumed by both name and value so the loop stays aligned
                    // on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing all four bits turns -1 into -16; for input {"id":7}, mask0 ends at -2, so the
        // constructor below runs and salt, msisdn and email take their null defaults.
        if (mask0 == -16) {
            return Migration1To2.TempUser(
                id = id,
                salt = salt,
                msisdn = msisdn,
                email = email
            )
        }
        // Missing fields take the constructor's default values
        val localConstructor = constructorRef
            ?: Migration1To2.TempUser::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Bits still set in mask0 select which parameters use defaults, and the last argument
        // fills the marker slot.
        return localConstructor.newInstance(id, salt, msisdn, email, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Migration1To2.TempUser?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("salt")
        stringAdapter.toJson(writer, value.salt)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value.msisdn)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
