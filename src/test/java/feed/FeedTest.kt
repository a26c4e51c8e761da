package feed

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import app.main2.FeedFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.yandex.mobile.ads.banner.BannerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** The feed tab shows the server's widgets (an ad block, a banner block and a services grid) and a promo banner whose showing the server records; a tap on a grid item opens its link. */
@RunWith(StandInRunner::class)
class FeedTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun feedShowsTheServersWidgetsAndATapOpensItsLink() {
        // The stand-in switches on the top promo banner (feature 10100), a sale placement with a name.
        val seed = AppStart.server.store.seed
        val features = seed["features"] as MutableList<Any?>
        features += 10100.0
        (seed["featureData"] as MutableMap<String, Any?>)["10100"] = mapOf("url" to null, "salePlacementGroupId" to 7.0)
        (seed.getOrPut("salePlacements") { mutableMapOf<String, Any?>() } as MutableMap<String, Any?>)["7"] = mapOf("displayType" to "banner", "name" to "feed_top_cashback", "bannerData" to listOf(mapOf("type" to "bannerBlock",
            "items" to listOf(mapOf("type" to "bannerItem", "title" to "Кешбэк за штрафы", "subtitle" to "Возвращаем 5% с оплаты", "action" to "syredex://fines", "event" to "promo_cashback")))))
        val app = AppStart("registered")
        val main = try {
            app.start().first { it.activity is MainActivity }.activity as MainActivity
        } finally {
            features.remove(10100.0)
        }
        val feed = feedOf(main, app)
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rvWidgets)
        app.settle()

        // Scrolls the list through each widget, as a user would, and reads what each shows.
        val texts = mutableListOf<String>()
        val ads = mutableSetOf<BannerAdView>()
        for (position in 0 until list.adapter!!.itemCount) {
            showItem(list, position)
            texts += list.allViews.filterIsInstance<TextView>().map { it.text.toString() }
            ads += list.allViews.filterIsInstance<BannerAdView>()
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Кешбэк за штрафы", "Проверьте полис ОСАГО", "Сервисы", "Штрафы", "Финансы")))
        assertTrue(texts.toString(), texts.indexOf("Кешбэк за штрафы") < texts.indexOf("Проверьте полис ОСАГО")) // the top promo goes first
        assertEquals(listOf("feed_top_cashback"), AppStart.server.store.users.values.last()["salePlacementShows"]) // its showing is recorded
        assertTrue("the ad block has no ad view", ads.isNotEmpty()) // the ads stand-in loads no ad: the slot stays empty

        shadowOf(AppStart.app()).clearNextStartedActivities()
        showItem(list, list.adapter!!.itemCount - 2)
        var item: View = list.allViews.filterIsInstance<TextView>().first { it.text == "Финансы" }
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        app.settle()
        val next = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, next?.component?.className)
        assertEquals("syredex://finance", next.dataString)
    }

    private fun showItem(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        FeedWidgetsTest.frames()
    }

    /** Taps the feed tab («Главная») in the bottom bar, as StartTest does, and returns the feed. */
    private fun feedOf(main: MainActivity, app: AppStart): FeedFragment {
        val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNav)
        (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, "Главная", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
        app.settle()
        return main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
    }
}
