/*
 * Converts ProfileDocument to and from JSON. fromJson matches each key by its position in options
 * and parses the value with a per-type adapter held in a field. It records in mask0 which
 * defaulted lists appeared. If all four lists are present, it calls the primary constructor.
 * Otherwise it calls the defaults constructor by reflection and caches it in constructorRef.
 * toJson writes every property under its JSON key in a fixed order.
 */
package ru.syredex.android.profile.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn

/** ru.syredex.android.profile.entities.ProfileDocument: @JsonClass(generateAdapter=true). */
class ProfileDocumentJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileDocument>() {
  override fun fromJson(reader: JsonReader): ProfileDocument {
    var id_: Long? = null
    var profileId_: Long? = null
    var dls_: List<Dl>? = null
    var inns_: List<Inn>? = null
    var passports_: List<Passport>? = null
    var snilses_: List<Snils>? = null
    // Bit i stands for constructor parameter i, and a set bit means "use the default"; -1 starts
    // with every parameter defaulted, and each list read clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the matching entry in options, so these branch numbers
      // must follow that list's order; -1 means the key is not listed.
      when (reader.selectName(options)) {
        // An explicit JSON null fails here instead of counting as absent; a repeated key just
        // overwrites the earlier value.
        0x0 -> id_ = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        0x1 -> profileId_ = longAdapter.fromJson(reader) ?: throw unexpectedNull("profileId",
            "profileId", reader)
        0x2 -> {
          dls_ = dlsAdapter.fromJson(reader) ?: throw unexpectedNull("dls", "driverLicenses",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        0x3 -> {
          inns_ = innsAdapter.fromJson(reader) ?: throw unexpectedNull("inns", "inns", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        0x4 -> {
          passports_ = passportsAdapter.fromJson(reader) ?: throw unexpectedNull("passports",
              "passports", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        0x5 -> {
          snilses_ = snilsesAdapter.fromJson(reader) ?: throw unexpectedNull("snilses", "snilss",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 is -1 with bits 2 to 5 cleared, meaning all four lists arrived. For example, a
    // body with only id, profileId and inns leaves mask0 at 0xfffffff7, so the reflective branch
    // runs and dls, passports and snilses take their empty defaults.
    return if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      ProfileDocument(
          id = id_ ?: throw missingProperty("id", "id", reader),
          profileId = profileId_ ?: throw missingProperty("profileId", "profileId", reader),
          dls = dls_ as List<Dl>,
          inns = inns_ as List<Inn>,
          passports = passports_ as List<Passport>,
          snilses = snilses_ as List<Snils>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProfileDocument> = this.constructorRef ?:
          ProfileDocument::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
              List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the constructor's parameter order, then the mask and a null marker; lists
      // still null are replaced by defaults because their mask bits remain set.
      localConstructor.newInstance(
          id_ ?: throw missingProperty("id", "id", reader),
          profileId_ ?: throw missingProperty("profileId", "profileId", reader),
          dls_,
          inns_,
          passports_,
          snilses_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ProfileDocument?) {
    // Null is rejected; callers that need null output must wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("profileId")
    longAdapter.toJson(writer, value.profileId)
    writer.name("driverLicenses")
    dlsAdapter.toJson(writer, value.dls)
    writer.name("inns")
    innsAdapter.toJson(writer, value.inns)
    writer.name("passports")
    passportsAdapter.toJson(writer, value.passports)
    writer.name("snilss")
    snilsesAdapter.toJson(writer, value.snilses)
    writer.endObject()
  }

  /**
   * 37 is the exact length of the string built here.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProfileDocument").append(')') }

  /**
   * This order defines the indices matched in fromJson; the keys are JSON names, such as
   * driverLicenses for dls.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profileId",
      "driverLicenses", "inns", "passports", "snilss")

  /**
   * One Long adapter serves both id and profileId.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "id")

  private val dlsAdapter: JsonAdapter<List<Dl>> = moshi.adapter(Types.newParameterizedType(List::class.java, Dl::class.java), emptySet(),
      "dls")

  private val innsAdapter: JsonAdapter<List<Inn>> = moshi.adapter(Types.newParameterizedType(List::class.java, Inn::class.java), emptySet(),
      "inns")

  private val passportsAdapter: JsonAdapter<List<Passport>> = moshi.adapter(Types.newParameterizedType(List::class.java, Passport::class.java),
      emptySet(), "passports")

  private val snilsesAdapter: JsonAdapter<List<Snils>> = moshi.adapter(Types.newParameterizedType(List::class.java, Snils::class.java),
      emptySet(), "snilses")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; if two threads
   * race, both may look it up, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<ProfileDocument>? = null
}
