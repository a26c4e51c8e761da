package start

import java.security.Security
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Robolectric, with the stand-in server (stubs/server) and MockWebServer loaded outside its
 * sandbox: inside it, System.nanoTime is the sandbox's paused clock, and MockWebServer's task
 * runner would never serve a connection. The JDK's TLS classes are initialised here, before the
 * sandbox puts Conscrypt first among the security providers (the server's JDK TLS can't start
 * on Conscrypt's EC parameters).
 */
class StandInRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            // An earlier Robolectric test in this JVM may already have put Conscrypt first.
            val providers = Security.getProviders()
            val conscrypt = providers.indexOfFirst { it.name == "Conscrypt" }
            if (conscrypt >= 0) Security.removeProvider("Conscrypt")
            try {
                Class.forName("sun.security.ssl.SSLSessionImpl")
            } finally {
                if (conscrypt >= 0) Security.insertProviderAt(providers[conscrypt], conscrypt + 1)
            }
        }
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubs.server")
            .doNotAcquirePackage("okhttp3.mockwebserver")
            .build()
}
