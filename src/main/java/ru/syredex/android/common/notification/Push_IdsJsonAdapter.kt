/*
 * Converts a Push.Ids JSON object to the class and back. The three Long lists share one adapter.
 * Each is optional and may be null, so nothing here throws for missing fields. fineIds, orderIds
 * and taxIds clear mask bits 0, 1 and 2 when their names are read. If all three were read, the
 * primary constructor is called; otherwise a cached default-argument constructor receives the mask
 * and fills the missing lists with the class's defaults. toJson always writes all three keys.
 */
package ru.syredex.android.common.notification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Адаптер Moshi для [Push.Ids]
class Push_IdsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Push.Ids>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fineIds", "orderIds", "taxIds")

  /**
   * Boxed Long element type, because generic lists cannot hold primitives; one instance serves all
   * three fields.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter<List<Long>>(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "fineIds")

  @Volatile
  private var constructorRef: Constructor<Push.Ids>? = null

  override fun toString(): String = StringBuilder(30).apply {
    append("GeneratedJsonAdapter(").append("Push.Ids")
    append(')')
  }.toString()

  override fun fromJson(reader: JsonReader): Push.Ids {
    var fineIds: List<Long>? = null
    var orderIds: List<Long>? = null
    var taxIds: List<Long>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          fineIds = listOfLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          orderIds = listOfLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          taxIds = listOfLongAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 2 are all cleared. For example, JSON with only fineIds leaves the
    // mask at 0xfffffffe, so the else branch supplies defaults for orderIds and taxIds.
    return if (mask == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      Push.Ids(
          fineIds = fineIds,
          orderIds = orderIds,
          taxIds = taxIds
      )
    } else {
      val localConstructor = this.constructorRef ?: Push.Ids::class.java.getDeclaredConstructor(
          List::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the constructor's marker parameter.
      localConstructor.newInstance(fineIds, orderIds, taxIds, mask, null)
    }
  }

  /**
   * A null value is rejected; callers that need to write null must use nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: Push.Ids?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fineIds")
    listOfLongAdapter.toJson(writer, value.fineIds)
    writer.name("orderIds")
    listOfLongAdapter.toJson(writer, value.orderIds)
    writer.name("taxIds")
    listOfLongAdapter.toJson(writer, value.taxIds)
    writer.endObject()
  }
}
