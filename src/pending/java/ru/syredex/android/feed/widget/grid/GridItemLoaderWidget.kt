package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import ui.grid.GridItemLoaderItem

/**
 * Moshi code generation pairs this class with GridItemLoaderWidgetJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class GridItemLoaderWidget(override val url: String) : ProvidingView<GridItemLoaderItem> {

    override fun provide(): GridItemLoaderItem = GridItemLoaderItem(url)
}
