/*
 * Converts FullscreenStoriesResponse to and from JSON objects for Moshi. fromJson matches each key
 * against a fixed option table and stores each value in a local. A bitmask records whether the
 * defaulted story list was seen. The object is then built through the primary constructor, or,
 * when the list is absent, through a reflectively found constructor cached in constructorRef.
 * toJson writes every property back under the same keys.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ru.syredex.android.common.entities.FullscreenStory

class FullscreenStoriesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FullscreenStoriesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fullscreenStories",
      "progressColor", "progressSelectedColor", "backgroundColor", "backgroundColor2",
      "eventAllStoriesWasShown")

  private val fullscreenStoriesAdapter: JsonAdapter<List<FullscreenStory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FullscreenStory::class.java),
      emptySet(), "fullscreenStories")

  /**
   * This one String adapter serves all five string keys in both directions.
   */
  private val progressColorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "progressColor")

  /**
   * Looked up on the first parse that needs a default, then reused; concurrent first calls may
   * each look it up, and the last one stored is kept.
   */
  @Volatile
  private var constructorRef: Constructor<FullscreenStoriesResponse>? = null

  public override fun toJson(writer: JsonWriter, value_: FullscreenStoriesResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fullscreenStories")
    fullscreenStoriesAdapter.toJson(writer, value_.fullscreenStories)
    writer.name("progressColor")
    progressColorAdapter.toJson(writer, value_.progressColor)
    writer.name("progressSelectedColor")
    progressColorAdapter.toJson(writer, value_.progressSelectedColor)
    writer.name("backgroundColor")
    progressColorAdapter.toJson(writer, value_.backgroundColor)
    writer.name("backgroundColor2")
    progressColorAdapter.toJson(writer, value_.backgroundColor2)
    writer.name("eventAllStoriesWasShown")
    progressColorAdapter.toJson(writer, value_.eventAllStoriesWereShown)
    writer.endObject()
  }

  public override fun fromJson(reader: JsonReader): FullscreenStoriesResponse {
    var fullscreenStories: List<FullscreenStory>? = null
    var progressColor: String? = null
    var progressSelectedColor: String? = null
    var backgroundColor: String? = null
    var backgroundColor2: String? = null
    var eventAllStoriesWereShown: String? = null
    // Bit 0 stays set while fullscreenStories, which has a default, is missing
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the list throws instead of falling back to the default, while the
          // string slots below store whatever the adapter returns.
          fullscreenStories = fullscreenStoriesAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fullscreenStories", "fullscreenStories", reader)
          // Clearing bit 0 turns -1 into -2, which marks the list as supplied; a repeated key just
          // overwrites the earlier value.
          mask0 = mask0 and 1.inv()
        }
        1 -> progressColor = progressColorAdapter.fromJson(reader)
        2 -> progressSelectedColor = progressColorAdapter.fromJson(reader)
        3 -> backgroundColor = progressColorAdapter.fromJson(reader)
        4 -> backgroundColor2 = progressColorAdapter.fromJson(reader)
        5 -> eventAllStoriesWereShown = progressColorAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys and their values are skipped, so extra fields in the payload do not stop
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A value of -2 means the list was read and the plain constructor can be used; if the key was
    // missing, mask0 stays -1 and the reflective path below supplies listOf().
    if (mask0 == -2) {
      return FullscreenStoriesResponse(
          fullscreenStories = fullscreenStories as List<FullscreenStory>,
          progressColor = progressColor,
          progressSelectedColor = progressSelectedColor,
          backgroundColor = backgroundColor,
          backgroundColor2 = backgroundColor2,
          eventAllStoriesWereShown = eventAllStoriesWereShown
      )
    }
    // Missing defaults are filled in by the synthetic defaults constructor
    val localConstructor: Constructor<FullscreenStoriesResponse> = this.constructorRef
        ?: FullscreenStoriesResponse::class.java.getDeclaredConstructor(List::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    return localConstructor.newInstance(
        fullscreenStories,
        progressColor,
        progressSelectedColor,
        backgroundColor,
        backgroundColor2,
        eventAllStoriesWereShown,
        mask0,
        null
    )
  }

  /**
   * The capacity of 47 is the exact length: 21 for the prefix, 25 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("FullscreenStoriesResponse")
      append(')') }
}
