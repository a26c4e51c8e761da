package profile

import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import start.AppStart
import start.StandInRunner
import taxes.AddTaxDocsTest
import taxes.TaxDetailsTest
import taxstatus.AboutTaxStatusFragment

/** Screens whose presenter takes the fragment's arguments in its own `arguments` property (issue 27): each opens on what they name. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ArgumentsHandOverTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /** J16: a tax's status on its details screen opens the status explanation (AboutTaxStatusFragment) for that tax. */
    @Test
    fun aTaxStatusOpensItsExplanation() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val start = AppStart("registered")
        val main = start.start().last().activity
        start.settle()
        TaxDetailsTest.row(main.window.decorView, "Транспортный налог").performClick()
        val details = AddTaxDocsTest.follow(start) as FragmentActivity
        TaxDetailsTest.row(details.window.decorView, "Не оплачен").performClick()
        start.settle()
        val about = details.supportFragmentManager.fragments.filterIsInstance<AboutTaxStatusFragment>().single()
        val shown = AppStart.texts(about.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Не оплачен", "Налоговая выставила задолженность по вашему ИНН")))
    }
}
