/*
 * Radio question with its list of options. toParcelable builds a RadioBlockVO from the inherited
 * id, the question, and each option converted through its own toParcelable, leaving position out.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.RadioBlockVO

@JsonClass(generateAdapter = true)
data class RadioBlockPopupItem(
  @Json(name = "question") val question: String,
  @Json(name = "options") val options: List<RadioPopupItem>
) : BasePopupItem() {

  override fun toParcelable(): RadioBlockVO {
    return RadioBlockVO(
      id = id,
      question = question,
      options = options.map { it.toParcelable() }
    )
  }
}
