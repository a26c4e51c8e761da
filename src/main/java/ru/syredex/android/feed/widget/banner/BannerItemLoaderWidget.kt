/*
 * Carries a required url from JSON and exposes it as a BannerItemLoaderVO through get.
 */
package ru.syredex.android.feed.widget.banner

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import widget.banner.BannerItemLoaderVO

@JsonClass(generateAdapter = true)
class BannerItemLoaderWidget(
    val url: String,
) : ProvidingView<BannerItemLoaderVO> {

    override fun get() = BannerItemLoaderVO(
        url = url,
    )
}
