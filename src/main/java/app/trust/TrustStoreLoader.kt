/*
 * Builds a TrustManagerFactory whose key store holds just two X.509 certificates, read from the
 * raw resources sub_ca and root_ca. Construction runs the whole chain. Each name is resolved as a
 * raw resource of the app package, read as UTF-8 text, stripped of PEM markers and whitespace,
 * Base64-decoded and parsed. Any exception during parsing or store setup is rethrown from the
 * constructor as a plain Exception, so an instance exists only after both certificates have
 * loaded.
 */
package app.trust

import android.content.res.Resources
import android.util.Base64
import android.util.Log
import app.inject.logMessage
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import ru.syredex.android.common.app.App

class TrustStoreLoader(
    private val resources: Resources
) {

    /**
     * Assigned once during construction; the private setter keeps outside code from replacing it.
     */
    var trustManagerFactory: TrustManagerFactory? = null
        private set

    init {
        initTrustManager()
    }

    private fun decodeBase64(data: String): InputStream {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        return ByteArrayInputStream(bytes)
    }

    private fun pemToStream(pem: String): InputStream {
        val base64 = stripPemHeaders(pem)
        return decodeBase64(base64)
    }

    private fun readRawResource(resourceName: String): String {
        // getIdentifier looks the name up in the raw folder of the app's own package. An unknown
        // name gives 0, and openRawResource then throws Resources.NotFoundException.
        val inputStream = resources.openRawResource(
            resources.getIdentifier(
                resourceName,
                "raw",
                App.instance.context().packageName
            )
        )
        val out = StringBuilder()
        try {
            BufferedReader(InputStreamReader(inputStream, Charset.forName(StandardCharsets.UTF_8.name()))).use {
                var ch: Int = it.read()
                while (ch != -1) {
                    out.append(ch.toChar())
                    ch = it.read()
                }
            }
        } catch (e: IOException) {
            // On a read error only a log line is written, and whatever text was read up to that
            // point is returned.
            logMessage(Log.ERROR, "read pem error")
        }
        return out.toString()
    }

    // Trusts only the bundled sub and root CA certificates
    private fun initTrustManager() {
        try {
            val certificateFactory = CertificateFactory.getInstance("X.509")

            val subCa = certificateFactory.generateCertificate(loadCertificate("sub_ca"))
            val rootCa = certificateFactory.generateCertificate(loadCertificate("root_ca"))

            val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                // Loading with a null stream and password creates an empty store. This must happen
                // before any certificate entry is set.
                load(null, null)
                setCertificateEntry(
                    "sub_ca",
                    subCa
                )
                setCertificateEntry(
                    "root_ca",
                    rootCa
                )
            }
            trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            ).apply {
                init(trustStore)
            }
        } catch (ex: Exception) {
            throw Exception("Error during TrustManagerFactory initialization")
        }
    }

    private fun stripPemHeaders(pem: String): String {
        // Newlines go first, then the PEM markers, then any whitespace left over, which leaves
        // only the Base64 body for decoding.
        return pem
            .replace("\n", "")
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("-----BEGIN CERTIFICATE-----", "")
            .replace("-----END CERTIFICATE-----", "")
            .replace(Regex("\\s+"), "")
    }

    private fun loadCertificate(fileName: String): InputStream {
        return pemToStream(readRawResource(fileName))
    }

    companion object {
    }
}
