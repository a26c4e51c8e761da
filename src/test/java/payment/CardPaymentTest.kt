package payment

import androidx.recyclerview.widget.RecyclerView
import autopayment.AutoPaymentRegistrationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.payment.error.PaymentErrorFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import start.AppStart
import start.StandInRunner

/**
 * A fine of the registered car is paid by a new card on the checkout and its payment page, and then shows as paid;
 * the success screen offers an autopayment, whose set-up opens. A card the page refuses ends on the error screen.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class CardPaymentTest {

    companion object {
        private val AUTO_PAYMENT_FEATURES = listOf(183, 252)

        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** With autopayments offered (features 183 and 252), the success screen offers one and its set-up opens for the user's car. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun fineIsPaidByNewCard() {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features.addAll(AUTO_PAYMENT_FEATURES)
        try {
            payAndSetUpAutoPayment()
        } finally {
            features.removeAll(AUTO_PAYMENT_FEATURES)
        }
    }

    private fun payAndSetUpAutoPayment() {
        val app = Checkout.startWithCar(Checkout.ownCar(101, "18810177260000000101"))
        val fine = Checkout.fine("18810177260000000101")
        val checkout = Checkout.open(app, listOf(fine.id))
        assertTrue(Checkout.texts(checkout).toString(), "Остановка в запрещённом месте" in Checkout.texts(checkout))

        checkout.findViewById<android.view.View>(R.id.btnPay).performClick() // pay by a new card
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111111111111111")

        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
        assertEquals("paid", Checkout.fine("18810177260000000101").status)
        // The autopayment load on the success screen leaves no loading dialog over it.
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).none { it is app.base2.LoadingDialog })

        // The autopayment offer comes with its own load; under load it may come after the screen first settles.
        for (i in 0 until 30) if ("Подключить автоплатёж" !in Checkout.texts(checkout)) app.settle(1000)
        assertTrue(Checkout.texts(checkout).toString(), "Подключить автоплатёж" in Checkout.texts(checkout))
        // The offers (GET payment/callToAction, the seed's) show in place of their three loading placeholders, each its title and subtitle.
        val offers = checkout.findViewById<RecyclerView>(R.id.rvActions)
        assertEquals(listOf(listOf("Проверьте налоги", "Добавьте ИНН, чтобы не пропустить начисления"), listOf("Полис ОСАГО", "Напомним, когда полис закончится"),
            listOf("Чеки на почту", "Укажите e-mail, и мы пришлём чеки об оплате")), (0 until offers.childCount).map { AppStart.texts(offers.getChildAt(it)) })
        val rows = checkout.findViewById<RecyclerView>(R.id.rvPayments)
        (0 until rows.childCount).map { rows.getChildAt(it) }.single { "Подключить автоплатёж" in AppStart.texts(it) }.performClick()
        app.settle()
        val setUp = Checkout.fragments(checkout).filterIsInstance<AutoPaymentRegistrationDialog>().single()
        val texts = AppStart.texts(setUp.requireDialog().window!!.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("LADA Granta", "Подключить")))
    }

    /** A card the bank's page refuses (too few digits) declines the payment: the app's status check ends on the payment error screen, and the fine stays unpaid. */
    @Test
    fun declinedCardEndsOnTheErrorScreen() {
        val app = Checkout.startWithCar(Checkout.ownCar(131, "18810177260000000131"))
        val checkout = Checkout.open(app, listOf(Checkout.fine("18810177260000000131").id))
        checkout.findViewById<android.view.View>(R.id.btnPay).performClick() // pay by a new card
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111")

        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentErrorFragment })
        assertEquals("notpaid", Checkout.fine("18810177260000000131").status)
        assertEquals("notpaid", AppStart.server.store.fines.values.last { it["ordinanceNumber"] == "18810177260000000131" }["fineStatus"])
    }
}
