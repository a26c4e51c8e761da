/*
 * Holds a url from JSON; each get() builds a new PushItemLoaderVO carrying that url.
 */
package ru.syredex.android.feed.widget.push

import app.contract.ProvidingView
import com.squareup.moshi.JsonClass
import push2.PushItemLoaderVO

@JsonClass(generateAdapter = true)
class PushItemLoaderWidget(val url: String) : ProvidingView<PushItemLoaderVO> {

    override fun get(): PushItemLoaderVO = PushItemLoaderVO(url = url)

}
