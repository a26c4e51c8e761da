package payment

import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.payment.entities.PaymentType
import start.AppStart
import start.StandInRunner

/**
 * The user unticks one of three fines on the checkout: the sum and commission rows show the two left, and a card
 * or SBP pays only those two, for their sum (the stand-in's fee is 2 % here, so that the commission shows).
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class CheckoutSelectionTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val payment = AppStart.server.store.seed["payment"] as MutableMap<String, Any?>
    private val seedFee = payment["feePercent"]

    @After
    fun seedFeeAgain() {
        payment["feePercent"] = seedFee
    }

    @Test
    fun cardPaysTheTickedFines() {
        val (app, checkout, fines) = untickThird(301, PaymentType.CARD)
        checkout.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111111111111111")
        assertPaid(fines)
    }

    @Test
    fun sbpPaysTheTickedFines() {
        Checkout.installBankApp()
        val (app, checkout, fines) = untickThird(311, PaymentType.SBP)
        Checkout.chooseBank(app, checkout)
        Checkout.payInBank(app, checkout)
        assertPaid(fines)
    }

    /** Opens the checkout of three fines of 1 500 ₽ of a new car, unfolds them and unticks the third. */
    private fun untickThird(n: Int, type: PaymentType): Triple<AppStart, FragmentActivity, List<String>> {
        payment["feePercent"] = 2
        val fines = (n until n + 3).map { "1881017726%010d".format(it) }
        val app = Checkout.startWithCar(Checkout.ownCar(n, *fines.toTypedArray()))
        val checkout = Checkout.open(app, fines.map { Checkout.fine(it).id }, type)
        val rows = checkout.findViewById<RecyclerView>(R.id.rvItems)
        fun shownRows() = Checkout.texts(checkout).let { (0 until rows.childCount).map(rows::getChildAt) } // lays the rows out first
        shownRows().first { v -> AppStart.texts(v).any { it.startsWith("Выбрано 3 из 3") } }.performClick() // unfolds the fines
        app.settle()
        shownRows().last { it.findViewById<CheckBox>(R.id.cbSelect) != null }.performClick() // unticks the third
        for (i in 0 until 20) if ("60 ₽" !in Checkout.texts(checkout)) app.settle(1000)
        val shown = Checkout.textsInView(checkout)
        assertTrue(shown.toString(), shown.containsAll(listOf("Выбрано 2 из 3 штрафа", "Сумма штрафа", "3 000 ₽", "Комиссия", "60 ₽")))
        return Triple(app, checkout, fines)
    }

    /** The stand-in stored one payment of the two ticked fines for their 3 000 ₽, and only they are paid. */
    private fun assertPaid(fines: List<String>) {
        val stored = fines.map { n -> AppStart.server.store.fines.values.first { it["ordinanceNumber"] == n } }
        val ids = stored.map { it["id"] }
        val paid = AppStart.server.store.payments.values.single { (it["_ids"] as List<*>).any(ids::contains) }
        assertEquals(listOf(ids.take(2), 300000L), listOf(paid["_ids"], paid["_amount"]))
        assertEquals(listOf("paid", "paid", "notpaid"), stored.map { it["fineStatus"] })
    }
}
