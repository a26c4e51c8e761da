/*
 * Deserialized from a JSON object with a url string, which provide wraps in a CarouselItemLoader.
 */
package ru.syredex.android.feed.widget.carousel

import carousel.CarouselItemLoader
import com.squareup.moshi.JsonClass
import app.contract.ProvidingView

@JsonClass(
    generateAdapter = true
)
class CarouselItemLoaderWidget(
    val url: String
): ProvidingView<CarouselItemLoader> {
    override fun provide() = CarouselItemLoader(url)
}
