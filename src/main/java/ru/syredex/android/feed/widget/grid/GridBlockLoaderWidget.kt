/*
 * Holds a loader url read from JSON and provides a GridBlockLoaderVO carrying that same url.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import ui.grid.GridBlockLoaderVO

@JsonClass(generateAdapter = true)
class GridBlockLoaderWidget(val url: String) : ProvidingView<GridBlockLoaderVO> {

    override fun provide(): GridBlockLoaderVO = GridBlockLoaderVO(url)
}
