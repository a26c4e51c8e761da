/*
 * Image popup item holding only a url; toParcelable flags the ImageVO true exactly when the
 * inherited position equals 1.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.ImageVO

@JsonClass(generateAdapter = true)
data class ImagePopupItem(
  @Json(name = "url") val url: String = ""
) : BasePopupItem() {

  override fun toParcelable(): ImageVO {
    return ImageVO(url, position == 1)
  }
}
