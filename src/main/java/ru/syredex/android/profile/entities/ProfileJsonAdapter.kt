/*
 * Converts Profile to and from JSON under the keys id, profileDocuments, cars and
 * profileOrganizations. fromJson reads keys by their index in options and parses each list with
 * its own adapter; nested documents go through the List<ProfileDocument> adapter that Moshi
 * resolves. mask0 tracks which defaulted lists appeared and picks the direct or the reflective
 * constructor. toJson writes all four properties in a fixed order.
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
import ru.syredex.android.common.entities.Organization

/** ru.syredex.android.profile.entities.Profile: @JsonClass(generateAdapter=true). */
class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
  override fun fromJson(reader: JsonReader): Profile {
    var id_: Long? = null
    var profileDocuments_: List<ProfileDocument>? = null
    var transports_: List<Transport>? = null
    var organizations_: List<Organization>? = null
    // Bit i set means parameter i takes its default; here bits 1 to 3 cover the three lists, and
    // id (bit 0) is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id fails at once; a missing id is only detected after the loop.
        0x0 -> id_ = longAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
        0x1 -> {
          profileDocuments_ = profileDocumentsAdapter.fromJson(reader) ?: throw unexpectedNull(
              "profileDocuments", "profileDocuments", reader)
          // Clears bit 1 for profileDocuments; transports and organizations clear bits 2 and 3
          // below.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        0x2 -> {
          transports_ = transportsAdapter.fromJson(reader) ?: throw unexpectedNull("transports",
              "cars", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        0x3 -> {
          organizations_ = organizationsAdapter.fromJson(reader) ?: throw unexpectedNull(
              "organizations", "profileOrganizations", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 is -1 with bits 1 to 3 cleared. For example, {"id":5,"cars":[]} leaves mask0 at
    // 0xfffffffb, so the reflective branch runs and profileDocuments and organizations get new
    // empty mutable lists from their defaults.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      Profile(
          id = id_ ?: throw missingProperty("id", "id", reader),
          profileDocuments = profileDocuments_ as MutableList<ProfileDocument>,
          transports = transports_ as MutableList<Transport>,
          organizations = organizations_ as MutableList<Organization>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Profile> = this.constructorRef ?:
          Profile::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, List::class.java,
              List::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Caching means only the first defaulted parse pays for getDeclaredConstructor.
        this.constructorRef = it
      }
      // Null list arguments are accepted here because their set mask bits make the constructor
      // substitute defaults.
      localConstructor.newInstance(
          id_ ?: throw missingProperty("id", "id", reader),
          profileDocuments_,
          transports_,
          organizations_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Profile?) {
    // Null is rejected; wrap this adapter with nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("profileDocuments")
    profileDocumentsAdapter.toJson(writer, value.profileDocuments)
    writer.name("cars")
    transportsAdapter.toJson(writer, value.transports)
    writer.name("profileOrganizations")
    organizationsAdapter.toJson(writer, value.organizations)
    writer.endObject()
  }

  /**
   * 29 is the exact length of the string built here.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Profile").append(')') }

  /**
   * Index order must match the branches in fromJson; "cars" is the JSON key for transports.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "profileDocuments", "cars",
      "profileOrganizations")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "id")

  private val profileDocumentsAdapter: JsonAdapter<List<ProfileDocument>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfileDocument::class.java),
      emptySet(), "profileDocuments")

  private val transportsAdapter: JsonAdapter<List<Transport>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Transport::class.java), emptySet(),
      "transports")

  private val organizationsAdapter: JsonAdapter<List<Organization>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Organization::class.java),
      emptySet(), "organizations")

  /**
   * Volatile so that a constructor cached during one parse is visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<Profile>? = null
}
