/*
 * Deserialized from a JSON object with a url string, which provide passes unchanged into a new
 * CarouselBlockLoaderItem.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselBlockLoaderItem
import com.squareup.moshi.JsonClass
import app.contract.ProvidingView

@JsonClass(
    generateAdapter = true
)
class CarouselBlockLoaderWidget(
    val url: String
): ProvidingView<CarouselBlockLoaderItem> {
    override fun provide() = CarouselBlockLoaderItem(url)
}
