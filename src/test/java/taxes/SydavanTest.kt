package taxes

import android.view.View
import android.webkit.WebView
import androidx.core.view.allViews
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import login.NdflkaLoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import start.AppStart
import start.StandInRunner

/**
 * After sign-up, the tax-service account screen (SydavanSignInActivity, which the deep link
 * app/sydavan_signin opens) registers the account on its first tab: the stand-in keeps the
 * contacts typed there. Its sign-in tab «Вход» is the tax service's own web page (NdflkaLoginFragment,
 * a WebView): the tab loads the page's address; the page itself cannot be driven here.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class SydavanTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun taxServiceAccountIsRegistered() {
        val start = AppStart("new")
        start.run()
        val screen = Robolectric.buildActivity(SydavanSignInActivity::class.java, SydavanSignInActivity.createIntent(AppStart.app())).setup().get()
        start.settle()

        fun type(id: Int, text: String) = screen.findViewById<TextInputLayout>(id).editText!!.setText(text)
        type(R.id.tilName, "Иван")
        type(R.id.tilSurname, "Иванов")
        type(R.id.tilPhone, "+7 916 123-45-67")
        type(R.id.tilEmail, "ivanov@example.org")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        start.settle()

        val user = AppStart.server.store.users.values.last()
        assertEquals(mapOf("firstname" to "Иван", "lastname" to "Иванов", "phone" to "79161234567", "email" to "ivanov@example.org"), user["_sydavan"])
    }

    /** A phone that is not 11 digits starting with 7 or 8 is refused on the form; nothing is sent. */
    @Test
    fun registrationWithAWrongPhoneIsRefused() {
        val start = AppStart("new")
        start.run()
        val screen = Robolectric.buildActivity(SydavanSignInActivity::class.java, SydavanSignInActivity.createIntent(AppStart.app())).setup().get()
        start.settle()

        fun field(id: Int) = screen.findViewById<TextInputLayout>(id)
        field(R.id.tilName).editText!!.setText("Иван")
        field(R.id.tilSurname).editText!!.setText("Иванов")
        field(R.id.tilPhone).editText!!.setText("+7 916 123")
        field(R.id.tilEmail).editText!!.setText("ivanov@example.org")
        screen.findViewById<View>(R.id.btnSubmit).performClick()
        start.settle()

        assertNotNull(field(R.id.tilPhone).error)
        assertEquals(null, AppStart.server.store.users.values.last()["_sydavan"])
    }

    @Test
    fun signInTabLoadsTheLoginPage() {
        val start = AppStart("new")
        start.run()
        val screen = Robolectric.buildActivity(SydavanSignInActivity::class.java, SydavanSignInActivity.createIntent(AppStart.app())).setup().get()
        start.settle()

        val tabs = screen.window.decorView.allViews.filterIsInstance<TabLayout>().first()
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Вход" }.select()
        start.settle()

        val page = screen.window.decorView.allViews.filterIsInstance<WebView>().first()
        assertEquals(NdflkaLoginFragment.LOGIN_URL, shadowOf(page).lastLoadedUrl)
    }
}
