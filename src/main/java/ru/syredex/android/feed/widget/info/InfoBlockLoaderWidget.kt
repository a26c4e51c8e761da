/*
 * Holds a single url read from JSON and passes it unchanged into an InfoBlockLoaderVO through get.
 */
package ru.syredex.android.feed.widget.info

import app.contract.ProvidingView
import com.squareup.moshi.JsonClass
import info.model.InfoBlockLoaderVO

@JsonClass(generateAdapter = true)
class InfoBlockLoaderWidget(val url: String) : ProvidingView<InfoBlockLoaderVO> {

    override fun get(): InfoBlockLoaderVO {
        return InfoBlockLoaderVO(url)
    }
}
