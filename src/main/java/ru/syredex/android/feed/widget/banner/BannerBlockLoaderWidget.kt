/*
 * Carries a required url from JSON and turns it into a BannerBlockLoaderVO through get.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import widget.banner.BannerBlockLoaderVO

@JsonClass(generateAdapter = true)
class BannerBlockLoaderWidget(
    val url: String,
) : ProvidingView<BannerBlockLoaderVO> {

    override fun get() = BannerBlockLoaderVO(
        url = url,
    )
}
