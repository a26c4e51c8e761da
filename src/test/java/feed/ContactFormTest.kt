package feed

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.contact.ContactFormActivity
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** The contact form, opened by the main screen's start (feature 455) or as its deep link opens it, sends the typed e-mail and phone (POST email, POST user/phone). */
@RunWith(StandInRunner::class)
class ContactFormTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** With the contact form on (feature 455) and asked for by the server (GET isForceShowContactForm), the main screen's start opens it. */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun theContactFormSendsTheEmailAndPhone() {
        val seed = AppStart.server.store.seed
        val features = seed["features"] as MutableList<Any?>
        features.add(455)
        seed["forceShowContactForm"] = true
        val app = AppStart("registered")
        val screens = try { app.start() } finally { features.remove(455); seed["forceShowContactForm"] = false }
        assertEquals(listOf(MainActivity::class.java, ContactFormActivity::class.java), screens.takeLast(2).map { it.activity.javaClass })
        val me = AppStart.server.store.users.values.last()

        val form = screens.last().activity as AppCompatActivity
        form.findViewById<EditText>(R.id.etEmail).setText("driver@example.ru")
        form.findViewById<EditText>(R.id.etPhone).setText("9001234567")
        app.settle()
        form.findViewById<android.view.View>(R.id.btnSave).performClick()
        app.settle()

        assertEquals("driver@example.ru" to "79001234567", me["email"] to me["msisdn"])
        // The «sent» sheet reads its title and subtitle, then its button.
        val sheet = form.supportFragmentManager.fragments.filterIsInstance<contactform.AgreementInfoDialog>().single()
        assertEquals(listOf("Контакты сохранены", form.getString(R.string.contact_form_success_subtitle), "Продолжить"), AppStart.texts(sheet.requireView()))
    }

    /** The form reads from its title through the fields to its save button: the button is labelled, sits below the phone field and, on a short screen, is reached by scrolling the form. */
    @Test
    @Config(qualifiers = "w360dp-h470dp")
    fun theSaveButtonIsLabelledAndBelowTheFields() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity
        val form = Robolectric.buildActivity(ContactFormActivity::class.java, ContactFormActivity.createIntent(main, isFromDeeplink = true)).setup().get()
        app.settle()

        val save = form.findViewById<TextView>(R.id.btnSave)
        val phone = form.findViewById<View>(R.id.tilPhone)
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        assertEquals(form.getString(R.string.app_save), save.text.toString())
        assertTrue("${top(save)} < ${top(phone) + phone.height}", top(save) >= top(phone) + phone.height)
        generateSequence(save.parent) { it.parent }.filterIsInstance<ScrollView>().first().fullScroll(View.FOCUS_DOWN)
        app.settle()
        val shown = Rect().also { save.getGlobalVisibleRect(it) }
        assertEquals("«Сохранить» shows whole", save.height, shown.height())
    }
}
