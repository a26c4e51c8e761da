/*
 * Models one grid cell read from JSON, with required title, image and action strings and optional
 * colours and event. get() maps it to a GridItemVO.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.contract.BaseWidget
import app.contract.Provider
import ui.grid.GridItemVO
import app.inject.BitmapUtils

@JsonClass(generateAdapter = true)
data class GridItemWidget(
    @Json(name = "title") val title: String,
    @Json(name = "textColor") val textColor: String?,
    @Json(name = "image") val image: String,
    @Json(name = "imageColor") val imageColor: String?,
    @Json(name = "action") val action: String,
    @Json(name = "event") val event: String?
) : BaseWidget, Provider<GridItemVO> {

    /**
     * Only the two colour strings pass through BitmapUtils.parseColorOrNull; the other fields are
     * copied unchanged.
     */
    override fun get(): GridItemVO = GridItemVO(
        title = title,
        textColor = BitmapUtils.parseColorOrNull(textColor),
        image = image,
        imageColor = BitmapUtils.parseColorOrNull(imageColor),
        action = action,
        event = event
    )
}
