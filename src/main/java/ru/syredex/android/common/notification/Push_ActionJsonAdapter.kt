/*
 * Converts a Push.Action JSON object to the class and back, reading name and link with separate
 * String adapters. link is required, so an explicit null or a missing link throws. name is
 * optional, and bit 0 of the mask records whether it appeared. If it appeared, the primary
 * constructor runs; otherwise a cached default-argument constructor receives the untouched mask so
 * the class's default for name applies.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Адаптер Moshi для [Push.Action]
class Push_ActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Push.Action>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "link")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val linkAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "link")

  @Volatile
  private var constructorRef: Constructor<Push.Action>? = null

  override fun toString(): String = StringBuilder(33).apply {
    append("GeneratedJsonAdapter(").append("Push.Action")
    append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Push.Action {
    var name: String? = null
    var link: String? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nameAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        // An explicit null link throws at once; a missing link throws after the loop.
        1 -> link = linkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link",
            "link", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, which happens only when a name key was read, even if its
    // value was null.
    return if (mask == 0xfffffffe.toInt()) {
      Push.Action(
          name = name,
          link = link ?: throw Util.missingProperty("link", "link", reader)
      )
    } else {
      // Looked up only when name was absent, then reused from constructorRef.
      val localConstructor = this.constructorRef ?: Push.Action::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          name,
          link ?: throw Util.missingProperty("link", "link", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Push.Action?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nameAdapter.toJson(writer, value.name)
    writer.name("link")
    linkAdapter.toJson(writer, value.link)
    writer.endObject()
  }
}
