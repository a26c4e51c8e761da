/*
 * Starts the registered app and reaches each web page through the app's own controls: the
 * «Финансы» tab through the bottom navigation helper, and the notification centre through the feed
 * toolbar's menu action. Pages are checked by the URL the WebView shadow last loaded. The timeout
 * test invokes the screen's NetworkMonitor callbacks by hand and advances the main looper's clock
 * 15 seconds to reach the error state.
 */
package feed

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import finance.FinanceFragment
import galmelor.dialogs.NetworkMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import ru.rostaxes.android.R
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner
import java.time.Duration

/** The finance tab and the feed's notification centre open their web pages. */
@RunWith(StandInRunner::class)
class WebPagesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** The «Финансы» tab shows the finance web page. */
    @Test
    fun theFinanceTabOpensItsPage() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        FeedPopupTest.openTab(main, app, "Финансы")

        // The tab sits in the child fragment manager of the fragment in the activity's
        // flContainer. single picks the one visible child that is also placed in a flContainer,
        // and fails on none or several.
        val tab = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.single { it.isVisible && it.id == R.id.flContainer }
        assertTrue(tab.javaClass.name, tab is FinanceFragment)
        val page = tab.requireView().allViews.filterIsInstance<WebView>().single()
        // startsWith lets the loaded URL carry more after the expected host.
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.startsWith("https://finance.service.example"))
    }

    /** A page that does not load in 15 s gives way to an error: the plain one while a network is up, «Нет интернета» once it is lost. */
    @Test
    fun aPageThatTimesOutTellsWhetherTheNetworkIsLost() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        FeedPopupTest.openTab(main, app, "Финансы")
        val tab = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.single { it.isVisible && it.id == R.id.flContainer }
        // The callbacks the screen's NetworkMonitor registered: Robolectric calls none of them by itself.
        val callbacks = shadowOf(AppStart.app().getSystemService(ConnectivityManager::class.java)).networkCallbacks.filter { it.javaClass.name.startsWith(NetworkMonitor::class.java.name) }
        val network = ShadowNetwork.newInstance(1)
        // Each call advances the main looper 15 s, runs pending work and returns the error title
        // view, so it simulates one load that never completes.
        val timeOut = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); app.settle(); tab.requireView().findViewById<TextView>(R.id.tvErrorTitle) }

        // With a network reported available first, the following timeout shows the plain error
        // title and icon.
        callbacks.forEach { it.onAvailable(network) }
        app.settle()
        val title = timeOut()
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.clError).visibility)
        assertEquals(main.getString(R.string.web_view_error_title), title.text.toString())
        assertEquals(R.drawable.ic_web_view_error, shadowOf(tab.requireView().findViewById<ImageView>(R.id.ivErrorIcon).drawable).createdFromResId)

        // After onLost, the retry starts a new load whose timeout now shows the no-internet title.
        callbacks.forEach { it.onLost(network) }
        app.settle()
        tab.requireView().findViewById<View>(R.id.tvRetry).performClick()
        assertEquals(main.getString(R.string.web_view_error_no_internet_title), timeOut().text.toString())
    }

    /** The feed's bell (server feature 457) opens the notification centre, which loads the page the server names (notification/stat/count/all). */
    @Test
    fun theFeedsBellOpensTheNotificationCentre() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        // Clearing earlier started activities leaves the bell's start as the next one read below.
        shadowOf(AppStart.app()).clearNextStartedActivities()

        feed.requireView().findViewById<Toolbar>(R.id.app_toolbar).menu.performIdentifierAction(R.id.action_user_notifications, 0)
        app.settle()
        // The centre may be started for a result from the activity or as a plain start on the
        // application, so both shadows are checked.
        val next = shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(UserNotificationsActivity::class.java.name, next?.component?.className)
        val centre: Activity = Robolectric.buildActivity(UserNotificationsActivity::class.java, next).setup().get()
        app.settle()
        val page = centre.window.decorView.allViews.filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.startsWith(AppStart.server.webBaseUrl + "notifications"))
    }
}
