/*
 * Hands client checks, server checks and the accepted issuers list to the platform's default X509
 * trust manager. That manager is built lazily on first use and then reused for every call.
 */
package api

import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {

    private val platformTrustManager: X509TrustManager by lazy { createPlatformTrustManager() }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        platformTrustManager.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        platformTrustManager.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return platformTrustManager.acceptedIssuers
    }

    private fun createPlatformTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // With a null KeyStore, the factory falls back to the system's default trust store.
        factory.init(null as KeyStore?)
        // If the factory returns no X509TrustManager, first() throws NoSuchElementException.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
