/*
 * Holds a url from JSON; each get() builds a new PushBlockLoaderVO carrying that same url.
 */
package ru.syredex.android.feed.widget.push

import app.contract.ProvidingView
import com.squareup.moshi.JsonClass
import push2.PushBlockLoaderVO

@JsonClass(generateAdapter = true)
class PushBlockLoaderWidget(val url: String) : ProvidingView<PushBlockLoaderVO> {

    override fun get(): PushBlockLoaderVO = PushBlockLoaderVO(url = url)

}
