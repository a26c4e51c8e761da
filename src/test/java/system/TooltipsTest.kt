package system

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import fines.CarStart
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import settings.ProfileMenu
import start.AppStart
import start.StandInRunner
import taxes.TaxDetailsTest

/** Each tooltip reached from the app's start reads title, then text (and its labelled button), inside the screen; its close icon shows and a tap on it closes it. */
@RunWith(StandInRunner::class)
class TooltipsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** Runs [body] with the server's features [ids] on. */
        @Suppress("UNCHECKED_CAST")
        fun withFeatures(vararg ids: Double, body: () -> Unit) {
            val features = AppStart.server.store.seed["features"] as MutableList<Any?>
            features.addAll(ids.toList())
            try { body() } finally { ids.forEach { features.remove(it) } }
        }

        /** [tip] reads [texts] and lies within the screen; its close icon shows an image and a finger's tap on [closer] closes the tip. */
        fun readsAndCloses(tip: View, texts: List<String>, closer: View, closed: () -> Boolean) {
            assertEquals(texts, AppStart.texts(tip))
            val at = IntArray(2).also { tip.getLocationInWindow(it) }
            assertTrue("${at[0]} + ${tip.width}", at[0] >= 0 && at[0] + tip.width <= tip.resources.displayMetrics.widthPixels)
            val close = tip.findViewById<ImageView>(R.id.ivClose)
            assertTrue(close.width > 0 && close.drawable != null)
            assertTrue(closer.isShown && closer.width > 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // help's scroll to the tip ends
            TaxDetailsTest.tap(closer)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the tips fade out
            assertTrue(closed())
        }
    }

    @Test
    fun helpTransferTooltip() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        menu.findViewById<View>(R.id.fllDocuments).performClick() // «Помощь»
        start.settle()
        val tip = menu.findViewById<View>(R.id.blUserTransferTooltip)
        readsAndCloses(tip, listOf("Перенос данных", "Перенесите данные со старого телефона"), tip.findViewById(R.id.ivClose)) { !tip.isShown }
    }

    @Test
    fun finesQrScanTooltip() = withFeatures(171.0) {
        val car = CarStart()
        val main = car.app.start().first { it.activity is MainActivity }.activity as MainActivity
        car.tab(main, "Штрафы")
        val tip = main.findViewById<View>(R.id.blTooltip)
        readsAndCloses(tip, listOf("Оплата по QR-коду", "Отсканируйте QR-код с постановления"), tip.findViewById(R.id.ivClose)) { !tip.isShown }
    }

    /** The organization's transport tip after an organization is added (closed by «Понятно»), and a licence's duplicate-number tip (closed by its icon). */
    @Test
    fun profileTooltips() = withFeatures(352.0, 290.0) {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        val adding = s.addFromFab(profile, R.id.llOrganization)
        adding.findViewById<EditText>(R.id.etSearch).setText("Ромашка")
        adding.findViewById<View>(R.id.btnFind).performClick()
        s.start.settle()
        s.tap(adding, "ООО «Ромашка»")
        shadowOf(profile).receiveResult(adding.intent, shadowOf(adding).resultCode, shadowOf(adding).resultIntent)
        s.start.settle()
        fun tip(screen: Activity) = screen.window.decorView.findViewById<View>(R.id.bbTip)
        readsAndCloses(tip(profile), listOf("Транспорт организации", "Машины организации тоже можно добавить здесь", "Понятно"),
            tip(profile).findViewById(R.id.btnOk)) { tip(profile) == null }

        s.tap(profile, "Добавить ВУ")
        val dlAdding = s.next()
        dlAdding.findViewById<EditText>(R.id.etDl).setText("7700123456") // the car's STS number
        dlAdding.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        s.tap(profile, "77 00 123456")
        val dl = s.next()
        readsAndCloses(tip(dl), listOf("Номер уже добавлен", "Документ с таким номером уже есть в приложении", "Понятно"),
            tip(dl).findViewById(R.id.ivClose)) { tip(dl) == null }
    }
}
