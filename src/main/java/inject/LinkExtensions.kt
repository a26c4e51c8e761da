package inject

import android.net.Uri
import androidx.core.net.toUri
import app.vehicle.User

/** Query parameter that tells where a link asks to be opened: [OPEN_EXTERNAL] or [OPEN_INTERNAL]. */
private const val OPEN_PARAM = "open"
private const val OPEN_EXTERNAL = "external"
private const val OPEN_INTERNAL = "internal"

/** The service's own domain; its subdomains (galmelor., finance., communications., insurance.) count too. */
private const val SERVICE_HOST = "penaltyhub.example"

/** The partner portal whose links the service opens in its own web view. */
private const val PARTNER_HOST = "motorportal.example"

private fun String?.isHostOrSubdomainOf(domain: String): Boolean =
    this != null && (equals(domain, ignoreCase = true) || endsWith(".$domain", ignoreCase = true))

fun Uri.isHttpsUri(): Boolean = scheme.equals("https", ignoreCase = true)

/** The link asks to be opened in an external browser. */
fun Uri.isExternalOpen(): Boolean = getQueryParameter(OPEN_PARAM).equals(OPEN_EXTERNAL, ignoreCase = true)

/** The link asks to be opened inside the app. */
fun Uri.isInternalOpen(): Boolean = getQueryParameter(OPEN_PARAM).equals(OPEN_INTERNAL, ignoreCase = true)

fun Uri.isServiceHost(): Boolean = host.isHostOrSubdomainOf(SERVICE_HOST)

fun Uri.isPartnerUri(): Boolean = host.isHostOrSubdomainOf(PARTNER_HOST)

/**
 * The link with the user's credentials appended as query parameters: userId always, salt when
 * the user has one. Parameters already on the link are kept.
 */
fun User.buildSignedUrl(link: String): String {
    val builder = link.toUri().buildUpon()
        .appendQueryParameter("userId", id.toString())
    salt?.takeIf { it.isNotEmpty() }?.let { builder.appendQueryParameter("salt", it) }
    return builder.build().toString()
}
