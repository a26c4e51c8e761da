package taxes

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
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
 * tax's details, taps «Я уже оплатил» and confirms: the stand-in marks that tax paid. The tap goes
 * through the window, as a finger's does, so an overlay left over the screen (the SBP tooltip's
 * spotlight) would take it. From the details' feedback banner the user sends a message.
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

        /** Touches the middle of [view] through its window, as a finger does: whatever lies over it gets the touch first. */
        fun tap(view: View) {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val time = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(time, time, action, x, y, 0)
                view.rootView.dispatchTouchEvent(event)
                event.recycle()
            }
        }

        /** A registered start (with its tax) on the taxes tab, then the details of its transport tax. */
        fun openDetails(start: AppStart): Activity {
            ShadowSystemClock.advanceBy(Duration.ofHours(2))
            val main = start.start().last().activity
            start.settle()
            row(main.window.decorView, "Транспортный налог").performClick()
            return AddTaxDocsTest.follow(start)
        }
    }

    @Test
    fun taxDetailsOpenAndTheTaxIsMovedToPaid() {
        val start = AppStart("registered")
        val details = openDetails(start)
        assertEquals(TaxDetailsActivity::class.java, details.javaClass)
        val shown = AppStart.texts(details)
        assertTrue(shown.toString(), shown.containsAll(listOf(AppStart.SEED_INN, "Не оплачен", "Я уже оплатил")))

        tap(row(details.window.decorView, "Я уже оплатил"))
        start.settle()
        val dialog = (details as FragmentActivity).supportFragmentManager.fragments.last()
        dialog.requireView().findViewById<View>(R.id.bbMoveToPaid).performClick()
        start.settle()

        val tax = AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000031" }
        assertEquals("paid", tax["status"])
    }

    @Test
    fun feedbackFromTheDetailsBannerReachesTheStandIn() {
        val start = AppStart("registered")
        val details = openDetails(start) as FragmentActivity

        row(details.window.decorView, "Ответить").performClick()
        start.settle()
        val form = details.supportFragmentManager.fragments.last().requireView()
        form.findViewById<EditText>(R.id.etMessage).setText("Не понимаю, откуда пени")
        form.findViewById<View>(R.id.btnAction).performClick()
        start.settle()

        assertEquals(listOf("Не понимаю, откуда пени"), AppStart.server.store.users.values.last()["taxFeedback"])
    }
}
