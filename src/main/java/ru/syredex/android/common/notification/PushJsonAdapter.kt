/*
 * Converts a push JSON object to a Push and back using Moshi, handing each field to a typed
 * adapter that is built once when this adapter is created. fromJson reads fields in any order into
 * nullable locals and throws when pushType, type or trackingId is null or missing. It also records
 * in a bitmask which optional fields appeared. If every optional field appeared it calls the
 * primary constructor; otherwise it calls a reflective default-argument constructor, cached in
 * constructorRef, and passes the mask so the class's own defaults fill the gaps. toJson writes all
 * eleven fields in a fixed order.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Адаптер Moshi для [Push]
class PushJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Push>() {
  /**
   * selectName returns a name's index in this list, so the order here must match the when branches
   * in fromJson: 0 is pushType through 10 is badge, and -1 means an unknown name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pushType", "title",
        "subtitle", "type", "trackingId", "action", "actions", "ids", "items", "photoUrl",
        "badge")

  /**
   * Primitive Int adapter: a JSON null comes back as null, and fromJson then rejects it as
   * unexpected.
   */
  private val pushTypeAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "pushType")

  /**
   * Shared by title, subtitle and photoUrl, whose results are stored without a null check, so JSON
   * null is accepted for them.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "title")

  private val typeAdapter: JsonAdapter<Push.DisplayType> =
      moshi.adapter<Push.DisplayType>(Push.DisplayType::class.java, emptySet(), "type")

  /**
   * trackingId gets its own String adapter, and its result is null-checked because the field is
   * required.
   */
  private val trackingIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "trackingId")

  private val actionAdapter: JsonAdapter<Push.Action> =
      moshi.adapter<Push.Action>(Push.Action::class.java, emptySet(), "action")

  private val actionsAdapter: JsonAdapter<List<Push.Action>> =
      moshi.adapter<List<Push.Action>>(Types.newParameterizedType(List::class.java,
      Push.Action::class.java), emptySet(), "actions")

  private val idsAdapter: JsonAdapter<Push.Ids> = moshi.adapter<Push.Ids>(Push.Ids::class.java,
      emptySet(), "ids")

  private val itemsAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "items")

  /**
   * Boxed Int, so badge may be null in JSON as well as absent.
   */
  private val badgeAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "badge")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; if two threads race, the
   * lookup only runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<Push>? = null

  /**
   * Capacity 26 is 21 characters of "GeneratedJsonAdapter(" plus 4 of "Push" plus 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = StringBuilder(26).apply {
    append("GeneratedJsonAdapter(").append("Push")
    append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Push {
    var pushType: Int? = null
    var title: String? = null
    var subtitle: String? = null
    var type: Push.DisplayType? = null
    var trackingId: String? = null
    var action: Push.Action? = null
    var actions: List<Push.Action>? = null
    var ids: Push.Ids? = null
    var items: List<String>? = null
    var photoUrl: String? = null
    var badge: Int? = null
    // Starts with all bits set; bit n stands for constructor parameter n, and each optional field
    // clears its own bit when its name is read, even if the value is null.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A required field: an explicit null throws here, and absence is caught after the loop.
        0 -> pushType =
            pushTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushType",
                "pushType", reader)
        1 -> {
          title = stringAdapter.fromJson(reader)
          // Clears bit 1, since title is constructor parameter 1.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          subtitle = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "type", reader)
        4 -> trackingId = trackingIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "trackingId", "trackingId", reader)
        5 -> {
          action = actionAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          actions = actionsAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          ids = idsAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          items = itemsAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          photoUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          badge = badgeAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Optional bits are title 1, subtitle 2, action 5, actions 6, ids 7, items 8, photoUrl 9 and
    // badge 10, which sum to 0x7E6; 0xfffff819 is that sum cleared, so equality means every
    // optional field appeared. Bits 0, 3 and 4 belong to required fields and are never cleared.
    // For example, JSON without badge leaves bit 10 set, giving 0xfffffc19 and the else branch.
    return if (mask == 0xfffff819.toInt()) {
      @Suppress("UNCHECKED_CAST")
      Push(
          pushType = pushType ?: throw Util.missingProperty("pushType", "pushType", reader),
          title = title,
          subtitle = subtitle,
          type = type ?: throw Util.missingProperty("type", "type", reader),
          trackingId = trackingId ?: throw Util.missingProperty("trackingId", "trackingId",
            reader),
          action = action,
          actions = actions,
          ids = ids,
          items = items,
          photoUrl = photoUrl,
          badge = badge
      )
    } else {
      // Looks up the synthetic constructor that takes the eleven field types plus an Int mask and
      // a marker, and caches it so reflection runs only on the first partial object.
      val localConstructor = this.constructorRef ?: Push::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Push.DisplayType::class.java, String::class.java, Push.Action::class.java,
          List::class.java, Push.Ids::class.java, List::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // Required fields are checked again before the call, and the trailing null fills the marker
      // parameter.
      localConstructor.newInstance(
          pushType ?: throw Util.missingProperty("pushType", "pushType", reader),
          title,
          subtitle,
          type ?: throw Util.missingProperty("type", "type", reader),
          trackingId ?: throw Util.missingProperty("trackingId", "trackingId", reader),
          action,
          actions,
          ids,
          items,
          photoUrl,
          badge,
          mask,
          null
      )
    }
  }

  /**
   * A null value is rejected; callers that need to write null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Push?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, in the same order, whatever its value.
    writer.beginObject()
    writer.name("pushType")
    pushTypeAdapter.toJson(writer, value.pushType)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("trackingId")
    trackingIdAdapter.toJson(writer, value.trackingId)
    writer.name("action")
    actionAdapter.toJson(writer, value.action)
    writer.name("actions")
    actionsAdapter.toJson(writer, value.actions)
    writer.name("ids")
    idsAdapter.toJson(writer, value.ids)
    writer.name("items")
    itemsAdapter.toJson(writer, value.items)
    writer.name("photoUrl")
    stringAdapter.toJson(writer, value.photoUrl)
    writer.name("badge")
    badgeAdapter.toJson(writer, value.badge)
    writer.endObject()
  }
}
