package payment

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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

/** J09: a UIN typed by hand finds its fine, or its tax, and opens its checkout; a UIN with an unknown prefix is refused on the screen. */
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

    /** J09: a tax's UIN (the seed INN's transport tax) finds the tax and opens its checkout. */
    @Test
    fun typedUinFindsItsTax() {
        val app = AppStart("registered")
        val screen = openPayByUin(app)
        (screen.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText).setText("18207701260000000031")
        screen.findViewById<View>(R.id.bottomBar).performClick()
        app.settle()
        val next = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(PrepayActivity::class.java.name, next?.component?.className)
        assertEquals(1, next.getLongArrayExtra("extra_tax_ids")!!.size)
        assertEquals(0, next.getLongArrayExtra("extra_payment_ids")!!.size)
    }
}
