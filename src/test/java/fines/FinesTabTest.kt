package fines

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.getbase.floatingactionbutton.FloatingActionsMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.Checkout
import ru.rostaxes.android.R
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import start.AppStart
import start.StandInRunner

/**
 * The fines tab lists a car's fines, unpaid, overdue and paid apart; a paid fine's details show its status.
 * A car's orders (accruals of its fines) list too, and are paid or marked paid from their details.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class FinesTabTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun finesTabListsTheAddedCarsFinesByStatus() {
        val car = CarStart().start()
        val rows = car.rows()
        assertEquals(rows.toString(), listOf("Не оплачены: 1", "Просрочены: 1", "Оплачены: 1"), rows.filter { it.size == 1 }.map { it[0] })
        val fines = rows.filter { it.size > 1 }
        assertEquals(listOf("Превышение скорости", "Остановка в запрещённом месте", "Превышение скорости"), fines.map { r -> r.first { it.startsWith("Превышение") || it.startsWith("Остановка") } })
        assertEquals("30 мая 2025, 18:12", fines[2].first { "2025" in it })

        // The toolbar shows the tab's title, and a fine's name sits beside its map, not under it.
        val title = CarStart.find(car.main.window.decorView) { it is TextView && it.text.toString() == "Штрафы" && it.parent is Toolbar && it.isShown }
        assertTrue("the toolbar's title is ${title?.width} px wide", title != null && title.width > 0)
        val fine = car.row("Превышение скорости")
        val (map, name) = listOf(R.id.ivMap, R.id.tvShortDescription).map { IntArray(2).also { xy -> fine.findViewById<View>(it).getLocationOnScreen(xy) } }
        assertTrue("map at ${map.toList()}, name at ${name.toList()}", name[0] > map[0] && name[1] < map[1] + fine.findViewById<View>(R.id.ivMap).height)

        // The paid one's details show its status (its strip scrolls to the latest, closed).
        car.row("30 мая 2025, 18:12").performClick()
        val status = AppStart.texts(CarStart.find(car.next().window.decorView) { it.id == R.id.rvProgress }!!)
        assertTrue(status.toString(), "Закрыт" in status)

        // The add menu is folded to its «+», which opens the four buttons; one opens its screen and folds the menu again.
        val menu = car.main.findViewById<FloatingActionsMenu>(R.id.menu)
        val inn = car.main.findViewById<View>(R.id.fab_inn)
        assertEquals(false to 0f, menu.isExpanded to inn.alpha)
        CarStart.find(menu) { it.contentDescription == "Добавить документы" }!!.performClick()
        car.app.settle()
        assertEquals(true to 1f, menu.isExpanded to inn.alpha)
        inn.performClick()
        assertEquals(AddTaxDocsActivity::class.java, car.next().javaClass)
        assertEquals(false to 0f, menu.isExpanded to inn.alpha)
    }

    /**
     * The orders of the seed's car О777ОО 199 (an additional accrual, «Доначисление», listed with feature 298,
     * and an unpaid order) list under «Производства»; the accrual's details pay it by card on the checkout, the other's
     * «Я уже оплатил» closes it on the server; both then list as paid orders.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun ordersArePaidAndMarkedPaid() {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 298.0
        try {
            payAndMarkOrders()
        } finally {
            features.remove(298.0)
        }
    }

    /** An accrual whose fine came with an empty photo list lists as the others do, with no photo. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun anAccrualWhoseFineHasNoPhotosLists() {
        val seed = AppStart.server.store.seed
        val accrual = ((seed["orders"] as Map<String, Any?>)["sts:9911654321"] as List<Map<String, Any?>>)[0]
        val fine = accrual["fine"] as Map<String, Any?> + mapOf("ordinanceNumber" to "18810199260000000098", "photos" to emptyList<String>())
        AppStart.server.store.seedOrders("sts:9911654398", listOf(accrual + mapOf("uin" to "32210199260000000098", "fine" to fine)))
        val features = seed["features"] as MutableList<Any?>
        features += 298.0
        try {
            val car = CarStart().start("О778ОО", "199", "9911654398")
            assertEquals(listOf("Превышение скорости", "20 ноября 2026, 10:00", "500 ₽", "Доначисление", "250 ₽"), AppStart.texts(car.row("Доначисление")))
        } finally {
            features.remove(298.0)
        }
    }

    private fun payAndMarkOrders() {
        val car = CarStart().start("О777ОО", "199", "9911654321")
        assertEquals(listOf(listOf("Производства: 2"), listOf("Превышение скорости", "20 ноября 2026, 10:00", "500 ₽", "Доначисление", "250 ₽"),
            listOf("Не пропустил пешехода", "25 ноября 2026, 09:30", "800 ₽")), car.rows().take(3))
        val orders = AppStart.server.store.orders.values.filter { it["_user"] == AppStart.server.store.users.keys.last() }

        car.row("Доначисление").performClick()
        val accrual = car.next()
        assertTrue(AppStart.texts(accrual).toString(), AppStart.texts(accrual).containsAll(listOf("Доначисление", "250 ₽", "32210199260000000051")))
        val pay = accrual.findViewById<View>(R.id.btnRounded)
        assertTrue("the pay button is hidden", pay.isShown)
        pay.performClick()
        val checkout = car.next() as FragmentActivity
        assertTrue(Checkout.texts(checkout).toString(), Checkout.texts(checkout).containsAll(listOf("Превышение скорости", "250 ₽")))
        checkout.findViewById<View>(R.id.btnPay).performClick() // pay by a new card
        car.app.settle()
        Checkout.payOnGatePage(car.app, checkout, "4111111111111111")
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
        assertEquals("paid", orders.single { it["uin"] == "32210199260000000051" }["status"])

        car.row("25 ноября 2026, 09:30").performClick()
        val details = car.next()
        (CarStart.find(details.window.decorView) { it.id == R.id.tvMoveToPaid }!!.parent as View).performClick()
        val screen = car.next()
        assertEquals("Производство уже оплачено?", AppStart.texts(screen)[1])
        screen.findViewById<View>(R.id.bottomBar).performClick()
        car.app.settle()
        val closed = orders.single { it["uin"] == "32210199260000000052" }
        assertEquals("closed" to true, closed["status"] to closed["closedByUser"])
        shadowOf(details).receiveResult(screen.intent, shadowOf(screen).resultCode, null)
        car.app.settle()
        assertTrue(AppStart.texts(details).toString(), "Закрыт вами" in AppStart.texts(details) && "Оплатить" !in AppStart.texts(details))

        val rows = car.rows()
        val paid = rows.indexOf(listOf("Оплаченные производства: 2"))
        assertEquals(rows.toString(), listOf(listOf("Не пропустил пешехода", "25 ноября 2026, 09:30", "800 ₽"),
            listOf("Превышение скорости", "20 ноября 2026, 10:00", "250 ₽", "Оплачен")), rows.subList(paid + 1, paid + 3))
    }
}
