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
import payment.Checkout
import ru.rostaxes.android.R
import ru.syredex.android.taxes.details.TaxDetailsActivity
import start.AppStart
import start.StandInRunner

/**
 * From the taxes tab (after the INN added at start, see [TaxesTabTest]), a user opens a
 * tax's details (its requisites), taps «Я уже оплатил» and confirms: the stand-in marks that tax paid. The tap goes
 * through the window, as a finger's does, so an overlay left over the screen (the SBP tooltip's
 * spotlight) would take it. From the details' feedback banner the user sends a message, after opening the payee's requisites. A tax is paid from its details.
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
        assertTrue(shown.toString(), shown.containsAll(listOf(AppStart.SEED_INN, "Не оплачен", "Я уже оплатил", "Срок уплаты", "01.12.2026")))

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
        row(details.window.decorView, "Реквизиты получателя").performClick() // the payee's requisites open under their header
        start.settle()
        assertTrue(AppStart.texts(details).containsAll(listOf("ИНН получателя", "7701000010", "КБК", "18210604012021000110")))

        row(details.window.decorView, "Ответить").performClick()
        start.settle()
        val form = details.supportFragmentManager.fragments.last().requireView()
        form.findViewById<EditText>(R.id.etMessage).setText("Не понимаю, откуда пени")
        form.findViewById<View>(R.id.btnAction).performClick()
        start.settle()

        assertEquals(listOf("Не понимаю, откуда пени"), AppStart.server.store.users.values.last()["taxFeedback"])
    }

    /**
     * A tax of its own (on an INN of its own: a tax paid through the service is paid for every user of its INN) is paid
     * from its details by a new card; «К налогам» leads to the taxes tab, where the tax is among the paid, and its details read «Оплачен».
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun taxPaidFromItsDetailsByCardReadsPaid() {
        AppStart.server.store.seedTaxes("inn:770100000232", listOf(mapOf("ordinanceNumber" to "18207701260000000232", "status" to "notpaid", "type" to 1,
            "typeText" to "Транспортный налог", "fullName" to "Транспортный налог с физических лиц", "amount" to 91000, "taxYear" to "2025",
            "executionCompletionDate" to "2026-12-01")))
        (AppStart.server.store.seed["payers"] as MutableMap<String, Any?>)["inn:770100000232"] = mapOf("lastName" to "Петров", "firstName" to "Пётр", "patronymic" to "Петрович")
        val start = AppStart("registered", "770100000232")
        val details = openDetails(start)
        details.findViewById<View>(R.id.btnRounded).performClick() // «Оплатить»
        start.settle()
        val checkout = AddTaxDocsTest.follow(start) as FragmentActivity
        checkout.findViewById<View>(R.id.btnPay).performClick() // by a new card
        start.settle()
        Checkout.payOnGatePage(start, checkout, "4111111111111111")
        assertTrue(Checkout.texts(checkout).toString(), "Оплачено" in Checkout.texts(checkout))
        assertEquals("paid", AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000232" }["status"])

        checkout.findViewById<View>(R.id.btnBack).performClick() // «К налогам»
        start.settle()
        val tab = AddTaxDocsTest.follow(start)
        for (i in 0 until 20) if (Checkout.texts(tab).none { it.startsWith("Оплачены в") }) start.settle(1000)
        assertTrue(Checkout.texts(tab).toString(), Checkout.texts(tab).any { it.startsWith("Оплачены в") })
        row(tab.window.decorView, "Транспортный налог").performClick()
        start.settle()
        val shown = Checkout.texts(AddTaxDocsTest.follow(start))
        assertTrue(shown.toString(), "Оплачен" in shown && "Не оплачен" !in shown && "Оплачен через приложение" in shown)
    }
}
