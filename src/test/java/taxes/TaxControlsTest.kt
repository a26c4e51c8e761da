package taxes

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import payment.Checkout
import ru.rostaxes.android.R
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.uin.RenbeLixActivity
import soltazo.SoltaZoFragment
import start.AppStart
import start.StandInRunner

/**
 * The taxes search's links when nothing is found, the tax documents screen's UIN tab and a partly paid tax's pay button: labelled, and
 * each does what its listener does; the tax the UIN tab finds and a part of a tax are paid at the checkout by card.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TaxControlsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** Seeds a tax of its own on an INN of its own ([inn]), so that no other test's tax is touched. */
        @Suppress("UNCHECKED_CAST")
        fun seedTax(inn: String, tax: Map<String, Any?>) {
            AppStart.server.store.seedTaxes("inn:$inn", listOf(mapOf("status" to "notpaid", "type" to 1, "typeText" to "Транспортный налог",
                "fullName" to "Транспортный налог с физических лиц", "taxYear" to "2025", "executionCompletionDate" to "2026-12-01") + tax))
            (AppStart.server.store.seed["payers"] as MutableMap<String, Any?>)["inn:$inn"] = mapOf("lastName" to "Петров", "firstName" to "Пётр", "patronymic" to "Петрович")
        }
    }

    /** A search on the taxes tab that finds nothing shows «Добавить ИНН», «Найти ИНН по паспорту» and the pay-by-order link; each opens its screen. */
    @Test
    fun emptySearchLinksOpenTheirScreens() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val start = AppStart("registered")
        val main = start.start().last().activity
        start.settle()
        main.findViewById<View>(R.id.ivSearch).performClick()
        start.settle()
        main.findViewById<EditText>(R.id.etSearch).setText("Нет такого налога")
        start.settle()
        val links = listOf(R.id.tvAddInn to "Добавить ИНН", R.id.tvSearchByPassport to "Найти ИНН по паспорту",
            R.id.tvPayByOrder to "Оплата по номеру постановления")
        assertEquals(links.map { it.second }, links.map { main.findViewById<TextView>(it.first).text.toString() })
        val opened = links.map { (id, _) ->
            TaxDetailsTest.tap(main.findViewById(id))
            start.settle()
            shadowOf(AppStart.app()).nextStartedActivity.let { it.component!!.className to it.getStringExtra("extra_add_type") }
        }
        assertEquals(listOf(AddTaxDocsActivity::class.java.name to TaxDocType.INN.value, AddTaxDocsActivity::class.java.name to TaxDocType.PASSPORT.value,
            RenbeLixActivity::class.java.name to null), opened)
    }

    /**
     * The tax documents screen's UIN tab, for a new user: a number the app refuses shows its error and the pager grows with
     * it, so «Пропустить» stays whole; the tax's UIN typed and «Найти налоги» tapped, its checkout reads the tax, and
     * «Оплатить» pays it by card (the found tax's INN has no document of the user's).
     */
    @Test
    fun uinTabFindsTheTaxThroughItsButton() {
        seedTax("770100000333", mapOf("ordinanceNumber" to "18207701260000000333", "amount" to 52000))
        val start = AppStart("new")
        val screen = start.run().last().activity
        val page = AddTaxDocsTest.openTab(start, screen, 3)
        val field = page.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText
        val button = page.findViewById<Button>(R.id.btnAccept)
        field.setText("12345678901234567890")
        start.settle()
        TaxDetailsTest.tap(button)
        start.settle()
        assertEquals(screen.getString(R.string.pay_by_order_error_uin), page.findViewById<TextInputLayout>(R.id.tilUin).error.toString())
        // The pager grows with the page: «Пропустить» at its foot is as tall as its text needs, not squeezed.
        val skip = page.findViewById<TextView>(R.id.tvSkip)
        val height = skip.height
        skip.measure(View.MeasureSpec.makeMeasureSpec(skip.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        assertEquals(skip.measuredHeight, height)

        field.setText("18207701260000000333")
        start.settle()
        assertEquals(screen.getString(R.string.add_inn_search), button.text.toString())
        TaxDetailsTest.tap(button)
        start.settle()
        val checkout = AddTaxDocsTest.follow(start) as FragmentActivity
        assertEquals(PrepayActivity::class.java, checkout.javaClass)
        val texts = Checkout.texts(checkout)
        assertTrue(texts.toString(), "Транспортный налог" in texts && texts[texts.indexOf("Транспортный налог") + 1] == "520 ₽")
        assertEquals(texts.toString(), "520 ₽", texts[texts.indexOf("Сумма налога") + 1])
        checkout.findViewById<View>(R.id.btnPay).performClick() // «Оплатить», by a new card
        start.settle()
        Checkout.payOnGatePage(start, checkout, "4111111111111111")
        assertTrue(Checkout.texts(checkout).toString(), "Оплачено" in Checkout.texts(checkout))
        val tax = AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000333" }
        assertEquals("paid", tax["status"])
        assertEquals(52000L, AppStart.server.store.payments.values.last { tax["id"] in it["_ids"] as List<*> }["_amount"])
    }

    /**
     * A partly paid tax (feature 166, 5 460 ₽ left) reads what is paid and «Оплатить частично», which opens the partial payment
     * dialog; 2 000 ₽ typed there, the checkout reads that part, the card is charged it and the tax is partly paid: its row on
     * the taxes tab, among the partly paid, shows 3 460 ₽ left of 5 760 ₽.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun partlyPaidTaxPaysAnotherPart() {
        seedTax("770100000334", mapOf("ordinanceNumber" to "18207701260000000334", "amount" to 546000, "isPartialPaymentAvailable" to true,
            "minPartialPaymentAmount" to 10000, "progress" to listOf(mapOf("state" to "paid_partially", "stateText" to "Оплачен частично",
                "date" to "2026-10-01 10:00:00", "amount" to 30000, "fileUrl" to null))))
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 166.0
        try {
            val start = AppStart("registered", "770100000334")
            val details = TaxDetailsTest.openDetails(start) as FragmentActivity
            val button = details.findViewById<Button>(R.id.btnPayPart)
            assertTrue(button.isShown)
            assertEquals("Оплатить частично", button.text.toString())
            TaxDetailsTest.tap(button)
            start.settle()
            val dialog = details.supportFragmentManager.fragments.last()
            assertTrue(dialog.javaClass.name, dialog is SoltaZoFragment && (dialog as SoltaZoFragment).dialog!!.isShowing)
            val sheet = (dialog as SoltaZoFragment).requireView()
            (sheet.findViewById<TextInputLayout>(R.id.tilPayAmount).editText as EditText).setText("2000")
            sheet.findViewById<View>(R.id.btnNext).performClick()
            start.settle()

            val checkout = AddTaxDocsTest.follow(start) as FragmentActivity
            val shown = Checkout.texts(checkout)
            assertTrue(shown.toString(), "Транспортный налог" in shown && shown[shown.indexOf("Транспортный налог") + 1] == "2 000 ₽")
            assertEquals(shown.toString(), "2 000 ₽", shown[shown.indexOf("Сумма налога") + 1])
            checkout.findViewById<View>(R.id.btnPay).performClick() // by a new card
            start.settle()
            Checkout.payOnGatePage(start, checkout, "4111111111111111")
            assertTrue(Checkout.texts(checkout).toString(), "Оплачено" in Checkout.texts(checkout))
            val tax = AppStart.server.store.taxes.values.last { it["ordinanceNumber"] == "18207701260000000334" }
            assertEquals(200000L, AppStart.server.store.payments.values.last { tax["id"] in it["_ids"] as List<*> }["_amount"])
            assertEquals("paid_partially", tax["status"])
            assertEquals(listOf(30000L, 200000L), (tax["progress"] as List<Map<String, Any?>>).map { (it["amount"] as Number).toLong() })

            checkout.findViewById<View>(R.id.btnBack).performClick() // «К налогам»
            start.settle()
            val tab = AddTaxDocsTest.follow(start)
            val row = TaxDetailsTest.row(tab.window.decorView, "Транспортный налог")
            assertTrue(Checkout.texts(tab).toString(), "Оплачены частично" in Checkout.texts(tab))
            assertEquals(listOf("Транспортный налог", "2025", "Осталось", "3 460 ₽", "из 5 760 ₽"), AppStart.texts(row))
        } finally {
            features.remove(166.0)
        }
    }

    /** With a minimum part of 2 000 ₽, the partial payment dialog suggests no part below it: 2 000 ₽ and the whole 5 460 ₽ only. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun partialPaymentSuggestsNoPartBelowTheMinimum() {
        seedTax("770100000335", mapOf("ordinanceNumber" to "18207701260000000335", "amount" to 546000, "isPartialPaymentAvailable" to true,
            "minPartialPaymentAmount" to 200000, "progress" to listOf(mapOf("state" to "paid_partially", "stateText" to "Оплачен частично",
                "date" to "2026-10-01 10:00:00", "amount" to 30000, "fileUrl" to null))))
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 166.0
        try {
            val start = AppStart("registered", "770100000335")
            val details = TaxDetailsTest.openDetails(start) as FragmentActivity
            TaxDetailsTest.tap(details.findViewById(R.id.btnPayPart))
            start.settle()
            val sheet = (details.supportFragmentManager.fragments.last() as SoltaZoFragment).requireView()
            val suggested = listOf(R.id.btnPartSmall, R.id.btnPartMedium, R.id.btnPartFull).map { sheet.findViewById<Button>(it) }.filter { it.isShown }
            assertEquals(listOf("2 000 ₽", "5 460 ₽"), suggested.map { it.text.toString() })
        } finally {
            features.remove(166.0)
        }
    }
}
