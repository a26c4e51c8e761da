package fines

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.fines.details.info.InfoActivity
import ru.syredex.android.prepay.PrepayActivity
import start.AppStart
import start.StandInRunner

/**
 * A partly paid fine's status row («Оплачен частично») in its details opens the partial
 * payment screen (InfoActivity → PartialJalbeTiaFragment), which shows what is paid, what is left
 * and the full amount (stand-in amounts are kopecks: 50000 → 500 ₽); its pay button starts the checkout.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class PartialPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun partialPaymentOpensFromTheFinesStatus() {
        val car = CarStart().start()
        car.row("02 ноября 2026, 14:31").performClick()
        val details = car.next()
        val status = CarStart.find(details.window.decorView) { it.id == R.id.rvProgress } as androidx.recyclerview.widget.RecyclerView
        assertEquals("Оплачен частично", AppStart.texts(status).first())
        // The status reads whole, beside its circle.
        val text = CarStart.find(status) { it is TextView && it.text == "Оплачен частично" }!!
        val card = text.parent as View
        assertTrue(card.left >= 0 && card.right <= status.width && text.left >= card.findViewById<View>(R.id.ivIcon).right)
        card.performClick()
        val info = car.next()
        assertTrue(info.javaClass.name, info is InfoActivity)
        assertEquals("250 ₽", info.findViewById<TextView>(R.id.tvAmountPaid).text.toString())
        assertEquals("250 ₽", info.findViewById<TextView>(R.id.tvAmountToPay).text.toString())
        assertEquals("500 ₽", info.findViewById<TextView>(R.id.tvFullAmount).text.toString())
        // Its pay button starts the checkout for that fine.
        car.app.settle()
        info.findViewById<View>(R.id.btnRounded).performClick()
        val checkout = car.next()
        assertTrue(checkout.javaClass.name, checkout is PrepayActivity)
    }
}
