package taxes

import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * From the app's start, the INN typed at registration shows its taxes on the taxes tab, the paid
 * ones under the year they were paid in.
 * The tab's automatic refresh runs once an hour of device uptime has passed since the last one
 * (TaxesLoader.isAutoUpdateDue, the added INN clears the last time to 0); Robolectric's clock
 * starts at 0, so the test first gives the device two hours of uptime. A tall screen shows the
 * whole list.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TaxesTabTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /**
     * With the enforcement banner on (feature 339) the tab shows it above the taxes; its close icon takes it away, and the
     * stand-in keeps the feature closed for the user (POST feature/close): it is no longer sent to them.
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun innAddedAtStartShowsItsTaxesOnTheTaxesTab() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features.add(339)
        val app = AppStart("registered")
        val main = try { app.start().last() } finally { features.remove(339) }
        assertEquals(MainActivity::class.java, main.activity.javaClass)
        app.settle()

        val shown = AppStart.texts(main.activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Исполнительное производство", "Не доводите дело до приставов", "Транспортный налог", "Налог на имущество", "4 560 ₽", "1 230 ₽")))
        // The paid section names the year its taxes were paid in (the stand-in's land tax, paid in 2025).
        assertTrue(shown.toString(), "Оплачены в 2025 году" in shown)

        ProfileScreens().find(main.activity.window.decorView) { it.id == R.id.ivClose && it.isShown }!!.performClick()
        app.settle()
        assertFalse("Исполнительное производство" in AppStart.texts(main.activity))
        assertEquals(setOf(339), AppStart.server.store.closedFeatures(AppStart.server.store.users.values.last()))
    }

    /**
     * With the welcome tab on (feature 388), a user with no tax document sees on the taxes tab its five features (spacers
     * between them, a spacer row once crashed the list) and «Проверить налоги», which opens the tax documents screen.
     */
    @Test
    fun welcomeTabListsItsFeaturesAndLeadsToTheTaxDocuments() = HiddenInnsTest.newUserTaxesTab(388.0) { start, main ->
        val shown = AppStart.texts(main)
        val titles = listOf("Официальные данные", "Гарантия", "Уведомления", "Оплата частями", "Оплата по постановлению", "Проверить налоги")
        assertEquals(shown.toString(), titles, shown.filter { it in titles })
        main.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        assertTrue(AppStart.texts(main).toString(), main.findViewById<View>(R.id.etInn)?.isShown == true) // the tax documents screen's INN field
    }
}
