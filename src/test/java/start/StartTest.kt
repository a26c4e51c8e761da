package start

import android.view.View
import androidx.core.view.allViews
import com.google.android.material.textfield.TextInputLayout
import androidx.viewpager.widget.ViewPager
import app.main2.FeedFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.fines.pager.FinesPagerFragment
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.splash.SplashActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity

/** The start from the launcher, against the stand-in server. */
@RunWith(StandInRunner::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun newProfileSignsUpSilentlyAndOpensRegistration() {
        val users = AppStart.server.store.users.size
        val screens = AppStart("new").start()

        assertEquals(users + 1, AppStart.server.store.users.size)
        assertEquals(
            listOf(SplashActivity::class.java, RegistrationActivity::class.java, AddTaxDocsActivity::class.java),
            screens.map { it.activity.javaClass }
        )
        assertTrue(screens.last().texts.containsAll(listOf("По ИНН", "По паспорту", "По СНИЛС", "По УИН")))
    }

    @Test
    fun registeredProfileReachesTheMainScreenWithItsFiveTabs() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }

        assertTrue(main.texts.containsAll(listOf("Главная", "Налоги", "Штрафы", "Страхование", "Финансы")))
        // Taps the fines tab, then the feed tab, in the bottom bar; each shows its screen. The feed has its pull-to-refresh;
        // the fines pages (each with one) are only added per transport document, which this profile has none of: fines shows its (empty) pager.
        val nav = main.activity.findViewById<AHBottomNavigation>(R.id.bottomNav)
        val tabs = (main.activity as MainActivity).supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager
        for ((title, screen, part) in listOf(Triple("Штрафы", FinesPagerFragment::class.java, ViewPager::class.java), Triple("Главная", FeedFragment::class.java, SmartRefreshLayout::class.java))) {
            (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
            app.settle()
            val shown = tabs.fragments.single { it.id == R.id.flContainer && it.isVisible }
            assertTrue("$title shows ${shown.javaClass.name}", screen.isInstance(shown))
            assertTrue("$title has no ${part.simpleName}", shown.requireView().allViews.any { part.isInstance(it) })
        }
    }

    /**
     * The main screen's start refreshes the e-mail and phone the app keeps from the ones the server has for the user (given
     * elsewhere, on another device say): after the app's next start, its settings show them.
     */
    @Test
    fun theMainScreensStartTakesTheUsersEmailAndPhone() {
        AppStart("registered").start()
        val store = AppStart.server.store
        synchronized(store) { store.users.values.last().let { store.setEmail(it, "driver@mail.example"); store.setPhone(it, "79161234567") } }

        val next = AppStart("relaunch")
        val main = next.run().last { it.activity is MainActivity }.activity as MainActivity
        val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNav)
        (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, "Главная", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
        next.settle()
        val feed = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.single { it.id == R.id.flContainer && it.isVisible }
        settings.ProfileMenu.tapMenuItem(feed.requireView(), R.id.action_open_profile)
        val menu = settings.ProfileMenu.next(next)
        settings.ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val screen = settings.ProfileMenu.next(next)
        screen.findViewById<View>(R.id.clNotification).performClick() // «Уведомления»
        next.settle()
        assertEquals(listOf("driver@mail.example", "+7 (916) 123 45 67"), listOf(R.id.tilEmail, R.id.tilPhone).map { screen.findViewById<TextInputLayout>(it).editText!!.text.toString() })
    }
}
