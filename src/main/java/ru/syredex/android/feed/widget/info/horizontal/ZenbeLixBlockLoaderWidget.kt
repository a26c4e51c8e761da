/*
 * Holds the url of a loader entry read from JSON and wraps it in a ZenbeLixBlockLoaderVO when get
 * is called.
 */
package ru.syredex.android.feed.widget.info.horizontal

import com.squareup.moshi.JsonClass
import app.contract.ProvidingView
import app.zenbelix.ZenbeLixBlockLoaderVO

@JsonClass(generateAdapter = true)
class ZenbeLixBlockLoaderWidget(val url: String) : ProvidingView<ZenbeLixBlockLoaderVO> {

    override fun get(): ZenbeLixBlockLoaderVO {
        return ZenbeLixBlockLoaderVO(url)
    }
}
