package taxes

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.rostaxes.android.R
import ru.syredex.android.taxes.details.TaxDetailsActivity
import start.AppStart
import start.StandInRunner

/**
 * J16: from the taxes tab (after the INN added at start, see [TaxesTabTest]), a user opens a
 * tax's details, taps «Я уже оплатил» and confirms: the stand-in marks that tax paid.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TaxDetailsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The row of a list under [root] that shows [text]. */
        fun row(root: View, text: String): View = root.allViews.filterIsInstance<RecyclerView>().flatMap { list ->
            (0 until list.childCount).map { list.getChildAt(it) }
        }.first { item -> item.allViews.any { it is TextView && it.isShown && it.text.toString() == text } }
    }

    @Test
    fun taxDetailsOpenAndTheTaxIsMovedToPaid() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val start = AppStart("registered")
        val main = start.start().last().activity
        start.settle()

        row(main.window.decorView, "Транспортный налог").performClick()
        val details = AddTaxDocsTest.follow(start)
        assertEquals(TaxDetailsActivity::class.java, details.javaClass)
        val shown = AppStart.texts(details)
        assertTrue(shown.toString(), shown.containsAll(listOf(AppStart.SEED_INN, "Не оплачен", "Я уже оплатил")))

        row(details.window.decorView, "Я уже оплатил").performClick()
        start.settle()
        val dialog = (details as FragmentActivity).supportFragmentManager.fragments.last()
        dialog.requireView().findViewById<View>(R.id.bbMoveToPaid).performClick()
        start.settle()

        val tax = AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000031" }
        assertEquals("paid", tax["status"])
    }
}
