package payment

import app.payment.view2.PaymentView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.sbp.PaymentSbpFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.prepay.entity.Person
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

    /**
     * The SBP screen opened without a payment id (the SBP request gave none; buildArguments keeps it null) asks for no
     * payment's status and, on back, cancels none: its presenter, as the screen builds it, with a view that records its calls.
     */
    @Test
    fun sbpScreenWithoutPaymentIdTouchesNoPayment() {
        val app = AppStart("registered")
        app.start()
        val calls = mutableListOf<Pair<String, List<Any?>>>()
        val view = Proxy.newProxyInstance(PaymentView::class.java.classLoader, arrayOf(PaymentView::class.java)) { proxy, method, args ->
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> { calls += method.name to (args?.toList() ?: emptyList()); null } }
        } as PaymentView
        val data = PaymentData(listOf(1L), emptyList(), emptyList(), DebtType.FINE, Person("Петров", "Пётр", "Петрович"), 150000, 0, "SBP", null, emptyList(),
            startPaymentFromScreen = R.string.event_fines_list_screen, isSaveCard = null)
        val presenter = App.appComponent().getPaymentSbpPresenter()
        presenter.readArguments(PaymentSbpFragment.buildArguments(data, null, null, null))
        presenter.attachView(view)
        app.settle()
        presenter.onBackPressed()
        app.settle()
        assertEquals(emptyList<Any>(), calls.filter { it.first == "notifyCancelPayment" || it.first.startsWith("open") })
        presenter.detachView(view)
    }

    /** The SBP payment request fails (the fine was paid elsewhere meanwhile): the bank chooser closes, no bank app opens, and the checkout can be used again. */
    @Test
    fun aFailedSbpRequestClosesTheBankChooser() {
        val app = Checkout.startWithCar(Checkout.ownCar(108, "18810177260000000108"))
        Checkout.installBankApp()
        val checkout = Checkout.open(app, listOf(Checkout.fine("18810177260000000108").id), PaymentType.SBP)
        AppStart.server.store.fines.values.first { it["ordinanceNumber"] == "18810177260000000108" }["fineStatus"] = "paid"
        Checkout.chooseBank(app, checkout)
        app.settle()
        assertEquals(null, shadowOf(AppStart.app()).nextStartedActivity)
        assertEquals(emptyList<Any>(), Checkout.fragments(checkout).filterIsInstance<androidx.fragment.app.DialogFragment>())
    }

    /** Opens the fine's checkout for SBP, with the first bank's app on the phone, and picks that bank in the bank list. */
    private fun chooseBank(app: AppStart, ordinance: String): androidx.fragment.app.FragmentActivity {
        Checkout.installBankApp()
        val checkout = Checkout.open(app, listOf(Checkout.fine(ordinance).id), PaymentType.SBP) // the fines list's SBP button
        Checkout.chooseBank(app, checkout)
        return checkout
    }
}
