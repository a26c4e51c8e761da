/*
 * Stand-in for the app's servers (tests and the start command only, never part of the app):
 * starts okhttp's MockWebServer over TLS with StandInDispatcher and StandInStore.
 *
 *   https://127.0.0.1:<port>/105/api/   what the app's FinesApi calls   (system property app.api.baseUrl)
 *   https://127.0.0.1:<port>/payment/   what AutoPaymentApi calls       (system property app.payment.baseUrl)
 *   https://127.0.0.1:<port>/web/       payment page, receipts, notifications page
 *
 * TLS: server.p12 (password "stand-in") holds the server's key and its chain: a certificate for
 * localhost / 127.0.0.1 / ::1 signed by the sub CA, which the root CA signs. The two CA
 * certificates are the app's raw resources src/main/res/raw/sub_ca.pem and root_ca.pem, which
 * TrustStoreLoader trusts; truststore.p12 (same password) holds the root CA for a JVM-wide trust
 * store. The CA keys are not kept anywhere.
 *
 * Start command (from the repository root, after test-compile):
 *   mvn -B -o -q exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.server.StandInServerKt -Dexec.args=8443
 */
package stubs.server

import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.mockwebserver.MockWebServer

class StandInServer(private val dir: File = defaultDir()) : Closeable {

    val store = StandInStore(File(dir, "seed.json"))
    private val server = MockWebServer()

    private val base get() = "https://127.0.0.1:${server.port}/"
    val apiBaseUrl get() = base + "105/api/"
    val paymentBaseUrl get() = base + "payment/"
    val webBaseUrl get() = base + "web/"

    fun start(port: Int = 0): StandInServer {
        val keys = KeyStore.getInstance("PKCS12").apply { File(dir, "server.p12").inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD.toCharArray()) }.keyManagers
        server.useHttps(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) }.socketFactory, false)
        server.dispatcher = StandInDispatcher(store) { webBaseUrl }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    /**
     * Points the app at this server: sets app.api.baseUrl and app.payment.baseUrl, and makes the
     * JVM's default trust store (which OkHttp clients without their own trust use) the stand-in
     * root CA. Call before the app's OkHttp client / Retrofit services are built.
     */
    fun useAsAppServers(): StandInServer {
        System.setProperty(API_URL_PROPERTY, apiBaseUrl)
        System.setProperty(PAYMENT_URL_PROPERTY, paymentBaseUrl)
        System.setProperty("javax.net.ssl.trustStore", File(dir, "truststore.p12").absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        return this
    }

    override fun close() = server.shutdown()

    companion object {
        const val API_URL_PROPERTY = "app.api.baseUrl"
        const val PAYMENT_URL_PROPERTY = "app.payment.baseUrl"
        private const val PASSWORD = "stand-in"

        /** The one server of this JVM, started and made the app's servers on first use (every Robolectric sandbox of a test run shares it). */
        val shared: StandInServer by lazy { StandInServer().start().useAsAppServers() }

        /** stubs/server: the system property stubs.server.dir, else found upwards from the working directory. */
        fun defaultDir(): File = System.getProperty("stubs.server.dir")?.let(::File)
            ?: generateSequence(File(System.getProperty("user.dir")).absoluteFile) { it.parentFile }
                .map { File(it, "stubs/server") }.firstOrNull { File(it, "seed.json").isFile }
            ?: error("stubs/server not found; set -Dstubs.server.dir")

        /** Trusts exactly the CA certificates the app ships (res/raw/sub_ca.pem, root_ca.pem), as TrustStoreLoader does. */
        fun trustManager(dir: File = defaultDir()): X509TrustManager {
            val raw = File(dir, "../../src/main/res/raw")
            val certificates = CertificateFactory.getInstance("X.509")
            val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
                load(null, null)
                for (name in listOf("sub_ca", "root_ca")) File(raw, "$name.pem").inputStream().use { setCertificateEntry(name, certificates.generateCertificate(it)) }
            }
            return TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        fun sslSocketFactory(trustManager: X509TrustManager = trustManager()): SSLSocketFactory =
            SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    }
}

/** Start command: serves until the process is stopped; the first argument is the port (default 8443). */
fun main(args: Array<String>) {
    val server = StandInServer().start(args.firstOrNull()?.toInt() ?: 8443)
    println("Stand-in for the app's servers")
    println("  ${StandInServer.API_URL_PROPERTY}=${server.apiBaseUrl}")
    println("  ${StandInServer.PAYMENT_URL_PROPERTY}=${server.paymentBaseUrl}")
    println("  web pages: ${server.webBaseUrl}")
    Thread.currentThread().join()
}
