package settings

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.carbox.meldetro.TargetScreen
import ru.syredex.android.carbox.meldetro.main.MeldetroActivity
import ru.syredex.android.carbox.meldetro.main.MeldetroInitData
import start.AppStart
import start.StandInRunner

/**
 * Fuel ordering — the phone is sent, a wrong SMS PIN is refused, the right one confirms the phone and the order is placed.
 * This taxes build shows no fuel entry (the showcase and the profile-menu row are carbox-only), so after the app's start the
 * test opens MeldetroActivity with the init data the showcase gives it (phone onboarding), as MeldetroFlowContract does.
 */
@RunWith(StandInRunner::class)
class FuelOrderTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStart.server }
    }

    @Test
    fun aFuelOrderGoesThroughPhoneAndPin() {
        val start = AppStart("registered")
        start.start()
        val intent = MeldetroActivity.createIntent(AppStart.app(), MeldetroInitData(TargetScreen.PHONE_ONBOARDING))
        val fuel = Robolectric.buildActivity(MeldetroActivity::class.java, intent).setup().get()
        start.settle()

        fuel.findViewById<TextInputLayout>(R.id.tilPhone).editText!!.setText("+7 (916) 123-45-67")
        fuel.findViewById<View>(R.id.btnContinue).performClick()
        start.settle()
        val user = AppStart.server.store.users.values.last()
        assertEquals("79161234567", user["_gasPhone"])
        val pin = user["_gasPin"] as String // the SMS the stand-in sent

        // A new PIN can be asked for only once the server's 60 s have run out: the button counts down.
        val resend = fuel.findViewById<TextView>(R.id.btnResend)
        assertFalse(resend.isEnabled)
        assertTrue(resend.text.toString(), Regex(".+ \\((1:00|0:[0-5]\\d)\\)").matches(resend.text))

        val pinView = fuel.findViewById<EditText>(R.id.pinView)
        pinView.setText(if (pin == "0000") "1111" else "0000") // a wrong PIN
        start.settle()
        assertTrue(fuel.findViewById<TextView>(R.id.tvErrorDescription).isShown)
        assertFalse(user["_gasVerified"] == true)
        assertTrue(AppStart.server.store.gasOrders.isEmpty())

        pinView.setText(pin)
        start.settle()
        val order = AppStart.server.store.gasOrders.values.single()
        assertEquals("79161234567", order["_phone"])
        val page = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(AppStart.server.webBaseUrl + "fuel/orders/" + order["id"], page.dataString)
        assertTrue(fuel.isFinishing)
    }
}
