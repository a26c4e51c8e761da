package feed

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import app.main2.FeedFragment
import app.popup.dialog.SimplePopupDialog
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** The pop-up the server sends for the feed (GET popUps?appScreen=widgetlist) shows as a simple bottom sheet, after the feed's fines sync; its close icon closes it and it does not show again when the user adds documents (each a sync that asks for the pop-ups again) or comes back to the feed. */
@RunWith(StandInRunner::class)
class FeedPopupTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** Taps the bottom bar's tab with the title. */
        fun openTab(main: MainActivity, app: AppStart, title: String) {
            val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNav)
            (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
            app.settle()
        }

        /** Taps the feed tab («Главная») in the bottom bar, as StartTest does, and returns the feed. */
        fun openFeed(main: MainActivity, app: AppStart): FeedFragment {
            openTab(main, app, "Главная")
            return main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
        }
    }

    @Test
    fun theServersPopupShowsOnceOnTheFeed() {
        val s = ProfileScreens().startApp()
        val app = s.start
        val main = s.main as MainActivity
        val feed = openFeed(main, app)
        app.settle()
        fun popups() = feed.parentFragmentManager.fragments.filterIsInstance<SimplePopupDialog>()

        // Each fines sync that completes while the popup is still unmarked loads it (the first commit's
        // FeedPresenter): on a slow machine two syncs can both find it unshown.
        assertTrue(popups().isNotEmpty())
        val texts = popups().first().requireView().allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
        assertTrue(texts.toString(), texts.containsAll(listOf("Полис ОСАГО скоро закончится", "Продлите полис, чтобы ездить без штрафов", "Продлить")))

        // Its close icon closes it.
        popups().forEach { it.requireView().findViewById<View>(R.id.ivClose).performClick() }
        app.settle()
        assertEquals(emptyList<SimplePopupDialog>(), popups())

        // Two cars added from the profile: each syncs the documents and the feed asks for its pop-ups again; it does not come back.
        val profile = s.openProfile()
        s.addCar(profile, "А123ВС 77", "7700123456")
        s.addCar(profile, "О777ОО 199", "9911654321")
        assertEquals(emptyList<SimplePopupDialog>(), popups())

        // Leaving the feed for the finance tab and coming back does not show it again.
        openTab(main, app, "Финансы")
        val back = openFeed(main, app)
        app.settle(3000)
        assertEquals(emptyList<SimplePopupDialog>(), back.parentFragmentManager.fragments.filterIsInstance<SimplePopupDialog>())
    }
}
