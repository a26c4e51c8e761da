/*
 * Reads and writes BannerWidgetByScreenResponse, whose only property has a default value. fromJson
 * records in a bitmask whether the widget key appeared. It then calls the primary constructor
 * directly, or calls the synthetic defaults constructor found by reflection and cached across
 * calls. toJson always writes the widget key, even when its value is null.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget
import java.lang.reflect.Constructor

public class BannerWidgetByScreenResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<BannerWidgetByScreenResponse>() {
  public override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("BannerWidgetByScreenResponse").append(')') 
  }

  private val options: JsonReader.Options = JsonReader.Options.of("widget")

  private val nullableBannerSlimItemWidgetAdapter:
      JsonAdapter<BannerSlimItemWidget?> = moshi.adapter<BannerSlimItemWidget?>(BannerSlimItemWidget::class.java,
      emptySet(), "widget")

  // Cached constructor that takes the defaults mask, used when some properties are absent
  @Volatile
  private var constructorRef: Constructor<BannerWidgetByScreenResponse>? = null

  public override fun fromJson(reader: JsonReader): BannerWidgetByScreenResponse {
    var widget: BannerSlimItemWidget? = null
    // A set bit 0 means widget was not seen; every bit starts set, so -1 means nothing was
    // present.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          widget = nullableBannerSlimItemWidgetAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a present widget key clears bit 0, giving 0xfffffffe, so the plain constructor is
    // used; otherwise mask0 stays -1 and the default applies.
    return if (mask0 == 0xfffffffe.toInt()) {
      BannerWidgetByScreenResponse(
          widget = widget
      )
    } else {
      // The constructor is looked up once and stored in the volatile field; concurrent first calls
      // may each look it up before one of them stores it.
      val localConstructor: Constructor<BannerWidgetByScreenResponse> =
          this.constructorRef ?: BannerWidgetByScreenResponse::class.java.getDeclaredConstructor(BannerSlimItemWidget::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          widget,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: BannerWidgetByScreenResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("widget")
    nullableBannerSlimItemWidgetAdapter.toJson(writer, value.widget)
    writer.endObject()
  }
}
