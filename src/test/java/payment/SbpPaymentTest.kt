package payment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import start.AppStart
import start.StandInRunner

/** A fine is paid by SBP: the user picks a bank on the checkout, the bank app opens with the payment, and the checkout shows the payment's result. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class SbpPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun fineIsPaidBySbp() {
        val app = Checkout.startWithCar(Checkout.ownCar(104, "18810177260000000104"))
        val checkout = chooseBank(app, "18810177260000000104")
        app.settle()
        val bankApp = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals("ru.standin.bank.first", bankApp.`package`)
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentPreSuccessFragment || it is PaymentSuccessFragment })
    }

    /** The bank app pays the SBP payment before the checkout asks for its status: the checkout shows the success result and the fine is paid. */
    @Test
    fun sbpPaymentPaidInTheBankShowsSuccess() {
        val app = Checkout.startWithCar(Checkout.ownCar(106, "18810177260000000106"))
        val checkout = chooseBank(app, "18810177260000000106")
        Checkout.payInBank(app, checkout)
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
        assertEquals("paid", AppStart.server.store.fines.values.first { it["ordinanceNumber"] == "18810177260000000106" }["fineStatus"])
    }

    /** Opens the fine's checkout for SBP, with the first bank's app on the phone, and picks that bank in the bank list. */
    private fun chooseBank(app: AppStart, ordinance: String): androidx.fragment.app.FragmentActivity {
        Checkout.installBankApp()
        val checkout = Checkout.open(app, listOf(Checkout.fine(ordinance).id), PaymentType.SBP) // the fines list's SBP button
        Checkout.chooseBank(app, checkout)
        return checkout
    }
}
