package feed

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.rostaxes.android.R
import ru.syredex.android.common.contact.ContactFormActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** J30: the contact form, opened as its deep link opens it, sends the typed e-mail and phone (POST email, POST user/phone). */
@RunWith(StandInRunner::class)
class ContactFormTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theContactFormSendsTheEmailAndPhone() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity
        val me = AppStart.server.store.users.values.last()

        val form = Robolectric.buildActivity(ContactFormActivity::class.java, ContactFormActivity.createIntent(main, isFromDeeplink = true)).setup().get() as AppCompatActivity
        app.settle()
        form.findViewById<EditText>(R.id.etEmail).setText("driver@example.ru")
        form.findViewById<EditText>(R.id.etPhone).setText("9001234567")
        app.settle()
        form.findViewById<android.view.View>(R.id.btnSave).performClick()
        app.settle()

        assertEquals("driver@example.ru" to "79001234567", me["email"] to me["msisdn"])
    }
}
