/*
 * Starts the registered app to its main screen, then builds each of the two web-view activities
 * straight from the intent its own createIntent makes for the notifications page. For each screen
 * it polls up to 30 times, settling a second between tries, for the first WebView whose shadow
 * recorded a loaded URL. It then asserts that the URL begins with the requested one.
 */
package feed

import android.webkit.WebView
import androidx.core.view.allViews
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.ui.activity.TrustedWebViewActivity
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** The trusted web view and the full-screen web view open the page their intent names (started with their own createIntent, as their callers do). */
@RunWith(StandInRunner::class)
class InAppWebViewsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // Touching the server once before any test starts it for the whole class.
            AppStart.server
        }
    }

    @Test
    fun bothWebViewsOpenTheirPage() {
        val app = AppStart("registered")
        app.start().first { it.activity is MainActivity }
        val url = AppStart.server.webBaseUrl + "notifications"
        for (intent in listOf(TrustedWebViewActivity.createIntent(AppStart.app(), url, "Уведомления"), FullscreenWebViewActivity.createIntent(AppStart.app(), url))) {
            // The intent's component names the activity class, so one loop builds both screens.
            // The cast is unchecked because Class.forName returns a wildcard class.
            val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
            var loaded: String? = null
            for (i in 0 until 30) {
                loaded = screen.window.decorView.allViews.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl }
                if (loaded != null) break
                app.settle(1000)
            }
            assertTrue("${screen.javaClass.simpleName}: $loaded", loaded?.startsWith(url) == true)
        }
    }
}
