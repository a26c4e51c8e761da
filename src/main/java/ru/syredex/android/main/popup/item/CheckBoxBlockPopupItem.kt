/*
 * Popup item holding a question and its checkbox options from JSON. Its view object gets the id,
 * the question and each option converted in order, but not the position.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.CheckBoxBlockVO

@JsonClass(generateAdapter = true)
data class CheckBoxBlockPopupItem(
        @Json(name = "question") val question: String,
        @Json(name = "options") val options: List<CheckBoxPopupItem>
) : BasePopupItem() {
    override fun toParcelable() = CheckBoxBlockVO(
            id,
            question,
            options.map { it.toParcelable() })
}
