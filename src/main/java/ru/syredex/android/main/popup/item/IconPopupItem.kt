/*
 * Holds an icon url and an optional color string. toParcelable copies both into an IconVO, with
 * iconColor passed as its color.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.IconVO

@JsonClass(generateAdapter = true)
data class IconPopupItem(
  @Json(name = "url") val url: String = "",
  @Json(name = "iconColor") val iconColor: String? = null
) : BasePopupItem() {

  override fun toParcelable(): IconVO {
    return IconVO(
      url = url,
      color = iconColor
    )
  }
}
