package payment

import fines.CarStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.syredex.android.common.ui.widget.GooglePayButton
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.common.ui.widget.SbpButton
import ru.syredex.android.prepay.PrepayActivity
import start.AppStart
import start.StandInRunner

/**
 * The fines tab shows the pay buttons its code sets up: the card button, which opens the checkout; Google Pay and
 * SBP stay hidden, as FinesListFragment.initSpbPayButtons asks. Its add-document buttons each have a word.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class FinesListPayButtonsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun onlyTheCardButtonShowsAndOpensTheCheckout() {
        val car = CarStart().start()
        val shown = Checkout.views(car.main.window.decorView).filter { it.isShown }
        assertTrue(shown.none { it is GooglePayButton || it is SbpButton })
        val texts = AppStart.texts(car.main)
        assertTrue(texts.toString(), texts.containsAll(listOf("Транспорт", "Водительское удостоверение", "ИНН")))

        shown.single { it is RoundedButton }.performClick()
        car.app.settle()
        assertEquals(PrepayActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)
    }
}
