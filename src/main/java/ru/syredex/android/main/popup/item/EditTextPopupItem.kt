/*
 * A free-text question item whose question and hint are both required in JSON; toParcelable builds
 * an EditTextVO from them plus the inherited id.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.EditTextVO

@JsonClass(generateAdapter = true)
data class EditTextPopupItem(
        @Json(name = "question")
        val question: String,

        @Json(name = "hint")
        val hint: String
) : BasePopupItem() {

    override fun toParcelable(): EditTextVO = EditTextVO(
            id = id,
            hint = hint,
            question = question
    )
}
