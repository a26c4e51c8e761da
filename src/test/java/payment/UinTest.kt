package payment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.RenbeLixActivity
import start.AppStart
import start.StandInRunner

/** A UIN typed by hand finds its fine, or its tax, and opens its checkout (a tax's is paid there by card); a UIN with an unknown prefix is refused on the screen. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class UinTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** Starts the registered app, then opens the pay-by-UIN screen with the intent the fines and taxes tabs start it with. */
    private fun openPayByUin(app: AppStart): RenbeLixActivity {
        app.start()
        val screen = Robolectric.buildActivity(RenbeLixActivity::class.java, RenbeLixActivity.createIntent(AppStart.app())).setup().get()
        app.settle()
        return screen
    }

    @Test
    fun typedUinFindsItsFine() {
        val app = AppStart("registered")
        val screen = openPayByUin(app)
        val layout = screen.findViewById<TextInputLayout>(R.id.tilUin)
        val field = layout.editText as EditText

        field.setText("99910050260000000021") // no UIN starts so: refused before any request
        screen.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        assertEquals(screen.getString(R.string.pay_by_order_error_uin), layout.error?.toString())
        assertNull(shadowOf(AppStart.app()).nextStartedActivity)

        field.setText("18810050260000000021") // a fine of the seed (stubs/server/seed.json)
        screen.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        val next = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(PrepayActivity::class.java.name, next.component!!.className)
        val fine = Checkout.fines().firstOrNull { it.ordinanceNumber == "18810050260000000021" }
        assertNotNull(fine)
        assertEquals(listOf(fine!!.id), next.getLongArrayExtra("extra_payment_ids")!!.toList())
    }

    /** A UIN nobody charged (22 digits): the stand-in refuses it (404 with its Error body) and the screen reads its message, «Начисление не найдено», not a server failure. */
    @Test
    fun unknownUinReadsNotFound() {
        val app = AppStart("registered")
        val screen = openPayByUin(app)
        (screen.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText).setText("1881005026000000009999")
        screen.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        assertEquals(listOf("Начисление не найдено", screen.getString(R.string.pay_by_order_desc_error_uin_not_found)),
            listOf(R.id.tvTitle, R.id.tvDescription).map { screen.findViewById<TextView>(it).text.toString() })
        assertNull(shadowOf(AppStart.app()).nextStartedActivity)
    }

    /**
     * A tax's UIN (a tax of its own, on an INN of its own, so that no other test's tax is paid) finds the tax and
     * opens its checkout, which reads the tax and, under «Детали», its payee (GET payee/info); paid there by card, the tax is paid.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun typedUinFindsItsTaxWhichIsPaidByCard() {
        val payee = mapOf("payee" to "УФК по г. Москве (ИФНС России № 1 по г. Москве)", "inn" to "7701000010", "kpp" to "770101001",
            "account" to "03100643000000017300", "bik" to "004525988", "kbk" to "18210604012021000110")
        AppStart.server.store.seedTaxes("inn:770100000131", listOf(mapOf("ordinanceNumber" to "18207701260000000131", "status" to "notpaid", "type" to 1,
            "typeText" to "Транспортный налог", "fullName" to "Транспортный налог с физических лиц", "amount" to 91000, "taxYear" to "2025",
            "executionCompletionDate" to "2026-12-01", "_payee" to payee)))
        (AppStart.server.store.seed["payers"] as MutableMap<String, Any?>)["inn:770100000131"] = mapOf("lastName" to "Петров", "firstName" to "Пётр", "patronymic" to "Петрович")
        val app = AppStart("registered")
        val screen = openPayByUin(app)
        (screen.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText).setText("18207701260000000131")
        screen.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        val next = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(PrepayActivity::class.java.name, next?.component?.className)
        assertEquals(1, next.getLongArrayExtra("extra_tax_ids")!!.size)
        assertEquals(0, next.getLongArrayExtra("extra_payment_ids")!!.size)

        val checkout = Robolectric.buildActivity(PrepayActivity::class.java, next).setup().get()
        app.settle()
        Checkout.views(checkout.window.decorView).last { it is TextView && it.text.toString() == "Детали" }.performClick()
        app.settle()
        val shown = Checkout.texts(checkout)
        assertTrue(shown.toString(), shown.containsAll(listOf("Транспортный налог", "910 ₽", payee["payee"], payee["inn"], payee["kpp"])))

        checkout.findViewById<View>(R.id.btnPay).performClick() // pay by a new card
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111111111111111")
        assertTrue(Checkout.texts(checkout).toString(), "Оплачено" in Checkout.texts(checkout))
        assertEquals("paid", AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000131" }["status"])
    }
}
