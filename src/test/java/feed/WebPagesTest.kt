package feed

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import finance.FinanceFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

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

        val tab = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.single { it.isVisible && it.id == R.id.flContainer }
        assertTrue(tab.javaClass.name, tab is FinanceFragment)
        val page = tab.requireView().allViews.filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.startsWith("https://finance.service.example"))
    }

    /** The feed's bell (server feature 457) opens the notification centre, which loads the page the server names (notification/stat/count/all). */
    @Test
    fun theFeedsBellOpensTheNotificationCentre() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        shadowOf(AppStart.app()).clearNextStartedActivities()

        feed.requireView().findViewById<Toolbar>(R.id.app_toolbar).menu.performIdentifierAction(R.id.action_user_notifications, 0)
        app.settle()
        val next = shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(UserNotificationsActivity::class.java.name, next?.component?.className)
        val centre: Activity = Robolectric.buildActivity(UserNotificationsActivity::class.java, next).setup().get()
        app.settle()
        val page = centre.window.decorView.allViews.filterIsInstance<WebView>().single()
        assertTrue(shadowOf(page).lastLoadedUrl, shadowOf(page).lastLoadedUrl.startsWith(AppStart.server.webBaseUrl + "notifications"))
    }
}
