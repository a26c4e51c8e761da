package payment

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.order.PayByOrderFragment
import ru.syredex.android.order.paid.PayByOrderPaidActivity
import ru.syredex.android.prepay.PrepayActivity
import start.AppStart
import start.StandInRunner

/**
 * Paying by order number: the number typed on the pay-by-order screen finds its unpaid fine and opens its checkout,
 * or, for a fine already paid, the paid screen. No screen of the app hosts PayByOrderFragment, so the test puts it in a bare activity.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class PayByOrderTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun orderNumberFindsItsDebt() {
        val app = AppStart("registered")
        app.start()
        val host = openScreen(app)
        val field = host.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText
        val pay = host.findViewById<View>(R.id.bottomBar)

        field.setText("18810050260000000021") // an unpaid fine of the seed (stubs/server/seed.json)
        assertEquals(true, pay.isEnabled)
        pay.performClick()
        val prepay = next(app)
        assertEquals(PrepayActivity::class.java.name, prepay.component!!.className)
        val fine = Checkout.fine("18810050260000000021")
        assertEquals(listOf(fine.id), prepay.getLongArrayExtra("extra_payment_ids")!!.toList())

        field.setText("18810177250000000013") // a fine of the seed already paid
        pay.performClick()
        assertEquals(PayByOrderPaidActivity::class.java.name, next(app).component!!.className)
    }

    /** A number whose prefix is not payable is looked up nowhere: the screen shows its number prompt again, with no progress left over. */
    @Test
    fun unpayableNumberLeavesNoProgress() {
        val app = AppStart("registered")
        app.start()
        val host = openScreen(app)
        (host.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText).setText("99900000000000000000")
        host.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        assertEquals(View.GONE, host.findViewById<View>(R.id.lvProgress).visibility)
        assertEquals(host.getString(R.string.pay_by_order_uin_title), host.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
    }

    /** The pay-by-order screen, as the app hosts it, once it has settled. */
    private fun openScreen(app: AppStart): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, PayByOrderFragment()).commitNow()
        app.settle()
        return host
    }

    /** The screen the app starts next, once the lookup has answered (it runs on another thread). */
    private fun next(app: AppStart): android.content.Intent {
        repeat(30) {
            app.settle(1000)
            shadowOf(AppStart.app()).nextStartedActivity?.let { return it }
        }
        error("no screen started")
    }
}
