package app.trust

import android.net.http.SslCertificate
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.ByteArrayInputStream
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Web view client for pages served under the app's own certificates. A page whose certificate the
 * system rejects only as untrusted, with a matching host, is still loaded when [trustManagerFactory]
 * (the bundled CA certificates) trusts it; otherwise, or without a factory, the load is cancelled.
 */
open class BaseWebViewClient(
    private val trustManagerFactory: TrustManagerFactory?
) : WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        if (error != null &&
            error.primaryError == SslError.SSL_UNTRUSTED &&
            !error.hasError(SslError.SSL_IDMISMATCH) &&
            isTrusted(error.certificate)
        ) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }

    private fun isTrusted(certificate: SslCertificate?): Boolean {
        val x509Certificate = certificate?.let(::toX509Certificate) ?: return false
        val trustManager = trustManagerFactory?.trustManagers
            ?.filterIsInstance<X509TrustManager>()
            ?.firstOrNull()
            ?: return false
        return try {
            trustManager.checkServerTrusted(arrayOf(x509Certificate), "RSA")
            true
        } catch (e: CertificateException) {
            false
        }
    }

    private fun toX509Certificate(certificate: SslCertificate): X509Certificate? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return certificate.x509Certificate
        }
        // Before Android 10 the certificate bytes are only reachable through the saved state.
        val bytes = SslCertificate.saveState(certificate).getByteArray("x509-certificate") ?: return null
        return try {
            CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(bytes)) as? X509Certificate
        } catch (e: CertificateException) {
            null
        }
    }
}
