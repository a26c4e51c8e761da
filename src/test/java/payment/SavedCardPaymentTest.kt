/*
 * Pays one fine of a three-fine car by a new card with the save-card box ticked. It then opens a
 * checkout for the other two fines, picks the saved card in the pay-method chooser by its last
 * digits and pays without typing a number. Card saving is turned on at the start and off after
 * each test, so the offer does not carry into other tests sharing the server.
 */
package payment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import prepay.view.SelectPayMethodFragment
import ru.rostaxes.android.R
import ru.syredex.android.payment.success.PaymentSuccessFragment
import start.AppStart
import start.StandInRunner

/**
 * The card saved with one fine's payment pays the next two fines without being typed again: the user picks it in the
 * checkout's pay-method chooser. While saving the card is offered, the checkout shows its debts and its pay button in view.
 */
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
        // Must come before the checkout opens, so that the first checkout shows the save box and
        // its label.
        Checkout.offerCardSaving(true)
        val app = Checkout.startWithCar(Checkout.ownCar(102, "18810177260000000102", "18810177260000000103", "18810177260000000108"))

        val first = Checkout.open(app, listOf(Checkout.fine("18810177260000000102").id))
        val shown = Checkout.textsInView(first)
        assertTrue(shown.toString(), shown.containsAll(listOf("Остановка в запрещённом месте", "Комиссия", "Сохранить карту", "Оплатить")))
        val save = first.findViewById<android.widget.CompoundButton>(R.id.cbSaveCard)
        // Clicks only if the box is unticked, since a click on a ticked box would untick it.
        if (!save.isChecked) save.performClick() // the user asks to save the card
        first.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        Checkout.payOnGatePage(app, first, "4111111111111111")
        assertTrue(Checkout.fragments(first).any { it is PaymentSuccessFragment })

        // Fines 103 and 108 stay unpaid after the first payment and are paid together in one
        // checkout.
        val rest = listOf("18810177260000000103", "18810177260000000108")
        val second = Checkout.open(app, rest.map { Checkout.fine(it).id })
        assertTrue(Checkout.texts(second).toString(), Checkout.texts(second).any { it.startsWith("Выбрано 2 из 2") })
        second.findViewById<View>(R.id.tvSelectedPayMethod).performClick() // opens the pay-method chooser
        app.settle()
        val chooser = Checkout.fragments(second).filterIsInstance<SelectPayMethodFragment>().single()
        val methods = chooser.requireDialog().findViewById<RecyclerView>(R.id.rvItems)
        // Lays out the dialog's list so that its rows exist as children to search.
        Checkout.layout(methods)
        (0 until methods.childCount).map { methods.getChildAt(it) }.single { v -> AppStart.texts(v).any { it.contains("1111") } }.performClick()
        app.settle()
        assertTrue(Checkout.fragments(second).none { it is SelectPayMethodFragment })
        assertTrue(Checkout.texts(second).toString(), Checkout.texts(second).any { it.contains("1111") })
        second.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        // No card number is passed, since the saved card pays rather than a typed one.
        Checkout.payOnGatePage(app, second, null)
        assertTrue(Checkout.fragments(second).any { it is PaymentSuccessFragment })
        assertEquals(listOf("paid", "paid"), rest.map { Checkout.fine(it).status })
    }
}
