package payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.payment.success.PaymentSuccessFragment
import start.AppStart
import start.StandInRunner

/** J10: a fine of the registered car is paid by a new card on the checkout and its payment page, and then shows as paid. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class CardPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun fineIsPaidByNewCard() {
        val app = Checkout.startWithCar(Checkout.ownCar(101, "18810177260000000101"))
        val fine = Checkout.fine("18810177260000000101")
        val checkout = Checkout.open(app, listOf(fine.id))
        assertTrue(Checkout.texts(checkout).toString(), "Остановка в запрещённом месте" in Checkout.texts(checkout))

        checkout.findViewById<android.view.View>(R.id.btnPay).performClick() // pay by a new card
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111111111111111")

        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
        assertEquals("paid", Checkout.fine("18810177260000000101").status)
    }
}
