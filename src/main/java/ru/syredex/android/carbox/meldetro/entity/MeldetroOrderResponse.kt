package ru.syredex.android.carbox.meldetro.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The server's webviewUrl lands in url, and it may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class MeldetroOrderResponse(@Json(name = "webviewUrl") val url: String?) {
    /**
     * The same value under the server's name, which the presenters read.
     */
    val webviewUrl: String?
        get() = url
}
