package payment

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.payment.entities.PaymentType
import start.AppStart
import start.StandInRunner

/** Google Pay is not ready on the phone (its stand-in says so), so the checkout opened for Google Pay offers a new card instead, even though the server offers Google Pay. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class GooglePayTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun notReadyGooglePayFallsBackToCard() {
        val app = Checkout.startWithCar(Checkout.ownCar(109, "18810177260000000109")) // a fine of its own: ReceiptTest pays 105 in this JVM
        val seed = AppStart.server.store.seed
        val types = seed["paymentTypes"]
        seed["paymentTypes"] = mapOf("available" to listOf("CARD", "GOOGLEPAY"), "active" to listOf("CARD", "GOOGLEPAY"))
        try {
            val fine = Checkout.fine("18810177260000000109")
            val checkout = Checkout.open(app, listOf(fine.id), PaymentType.GOOGLEPAY) // the fines list's Google Pay button
            val chosen = checkout.findViewById<TextView>(R.id.tvSelectedPayMethod)
            for (i in 0 until 30) if (chosen.text.isNullOrEmpty()) app.settle(1000) // the readiness answer comes on another thread
            assertFalse(checkout.findViewById<View>(R.id.btnGPay).isShown)
            assertTrue(checkout.findViewById<View>(R.id.btnPay).isShown)
            assertEquals(checkout.getString(R.string.prepay_select_pay_type_card), chosen.text.toString())
        } finally {
            seed["paymentTypes"] = types
        }
    }
}
