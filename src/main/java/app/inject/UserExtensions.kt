package app.inject

import android.net.Uri
import app.vehicle.User

/**
 * Adds the user's credentials to the url as the query parameters userId and salt, the same ones
 * CommonParamsInterceptor puts on server calls. An unregistered user (no id) leaves the url as it
 * is, and an empty salt is left out.
 */
fun User.buildSignedUrl(url: String): String {
    if (!hasId()) return url
    val builder = Uri.parse(url).buildUpon()
        .appendQueryParameter("userId", id.toString())
    salt?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("salt", it) }
    return builder.build().toString()
}
