/*
 * Holds a single check box option read from JSON by a generated adapter; toParcelable copies the
 * option text and the inherited id and position into a CheckBoxViewObject.
 */
package ru.syredex.android.main.popup.item

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.main.popup.adapter.CheckBoxViewObject

@JsonClass(generateAdapter = true)
data class CheckBoxPopupItem(
        @Json(name = "option")
        val option: String
) : BasePopupItem() {

    override fun toParcelable(): CheckBoxViewObject = CheckBoxViewObject(
            id = id,
            position = position,
            option = option
    )
}
