package payment

import android.view.View
import org.junit.After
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

/** J10: the card saved with one fine's payment pays the next fine without being typed again. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class SavedCardPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @After
    fun offerNoSavingAgain() = Checkout.offerCardSaving(false)

    @Test
    fun secondFineIsPaidBySavedCard() {
        Checkout.offerCardSaving(true)
        val app = Checkout.startWithCar(Checkout.ownCar(102, "18810177260000000102", "18810177260000000103"))

        val first = Checkout.open(app, listOf(Checkout.fine("18810177260000000102").id))
        val save = first.findViewById<android.widget.CompoundButton>(R.id.cbSaveCard)
        if (!save.isChecked) save.performClick() // the user asks to save the card
        first.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        Checkout.payOnGatePage(app, first, "4111111111111111")
        assertTrue(Checkout.fragments(first).any { it is PaymentSuccessFragment })

        val second = Checkout.open(app, listOf(Checkout.fine("18810177260000000103").id))
        assertTrue(Checkout.texts(second).toString(), Checkout.texts(second).any { it.contains("1111") })
        second.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        Checkout.payOnGatePage(app, second, null)
        assertTrue(Checkout.fragments(second).any { it is PaymentSuccessFragment })
        assertEquals("paid", Checkout.fine("18810177260000000103").status)
    }
}
