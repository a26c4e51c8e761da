package ru.syredex.android.feed.widget.grid

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import ui.grid.GridBlockLoaderItem

/**
 * Moshi code generation pairs this class with GridBlockLoaderWidgetJsonAdapter.
 */
@JsonClass(generateAdapter = true)
class GridBlockLoaderWidget(override val url: String) : ProvidingView<GridBlockLoaderItem> {

    override fun provide(): GridBlockLoaderItem = GridBlockLoaderItem(url)
}
