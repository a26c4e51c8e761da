/*
 * Holds a loader url read from JSON and provides a GridItemLoaderVO built from that url.
 */
package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import ui.grid.GridItemLoaderVO

@JsonClass(generateAdapter = true)
class GridItemLoaderWidget(val url: String) : ProvidingView<GridItemLoaderVO> {

    override fun provide(): GridItemLoaderVO = GridItemLoaderVO(url)
}
