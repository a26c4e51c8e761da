/*
 * Drives the tax documents screen that a new user reaches at the end of the app's start. The
 * shared helpers select a tab, type into its fields, then pick up whatever activity the app
 * started next and build it, so a test can follow a tap onto the next screen. The passport and
 * SNILS tests follow that path onto the main screen and check that it lists taxes. The INN test
 * expects no new screen, an error text, and an unchanged count of stored taxes. SkipAndListsTest
 * and TaxControlsTest reuse these helpers.
 */
package taxes

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.core.view.allViews
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * On the tax documents screen the app opens at its start, a user adds a passport (or a
 * SNILS) and the main screen shows the taxes of the INN the stand-in links it to; an INN of the
 * wrong length is refused before any request.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AddTaxDocsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The page of the tax documents screen's tab [tab] (0 INN, 1 passport, 2 SNILS), once shown. */
        fun openTab(start: AppStart, activity: Activity, tab: Int): View {
            // Selects the tab through the first TabLayout in the window. The settle that follows
            // lets the pager lay out the page before it is looked up.
            activity.window.decorView.allViews.filterIsInstance<TabLayout>().first().getTabAt(tab)!!.select()
            start.settle()
            // A ViewPager2 keeps its pages in an internal RecyclerView, which is its first child.
            // The page is found by adapter position, so tab 1 gives the passport page. The page is
            // found only once it has been laid out.
            val pager = activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTaxDocs)
            return (pager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView).layoutManager!!.findViewByPosition(tab)!!
        }

        /**
         * Takes either an EditText id, such as etSurname, or a TextInputLayout id, such as
         * tilBirthDate; for a TextInputLayout the text goes into its inner edit text.
         */
        fun type(page: View, id: Int, text: String) {
            val view = page.findViewById<View>(id)
            (view as? EditText ?: (view as TextInputLayout).editText!!).setText(text)
        }

        /** Follows the activity the app started last; the screen it shows once settled. */
        fun follow(start: AppStart): Activity {
            // Robolectric's nextStartedActivity removes the intent from the queue, so each call
            // yields the next started screen, not the same one twice.
            val next = shadowOf(AppStart.app()).nextStartedActivity
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            // setup() takes the activity through create, start and resume. The settle that follows
            // lets its first requests and layout finish before the test reads it.
            return Robolectric.buildActivity(cls, next).setup().get().also { start.settle() }
        }
    }

    @Test
    fun passportAddedAtStartShowsItsTaxes() {
        val start = AppStart("new")
        // The last activity reached by run() is the tax documents screen these tests start from.
        val screen = start.run().last().activity
        val page = openTab(start, screen, 1)
        type(page, R.id.etSurname, "Иванов")
        type(page, R.id.etName, "Иван")
        type(page, R.id.etPatronymic, "Иванович")
        type(page, R.id.tilBirthDate, "01.02.1990")
        type(page, R.id.tilPassportNumber, "4510 123456")
        page.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val main = follow(start)
        assertEquals(MainActivity::class.java, main.javaClass)
        val shown = AppStart.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Транспортный налог", "Налог на имущество")))
    }

    @Test
    fun snilsAddedAtStartShowsItsTaxes() {
        val start = AppStart("new")
        val screen = start.run().last().activity
        val page = openTab(start, screen, 2)
        type(page, R.id.etSurname, "Иванов")
        type(page, R.id.etName, "Иван")
        type(page, R.id.etSnils, "112-233-445 95")
        page.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val main = follow(start)
        val shown = AppStart.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Транспортный налог", "Налог на имущество")))
    }

    @Test
    fun innOfTheWrongLengthIsRefused() {
        val start = AppStart("new")
        val screen = start.run().last().activity
        val inns = AppStart.server.store.taxes.size
        val page = openTab(start, screen, 0)
        // The INN typed here has ten digits.
        type(page, R.id.etInn, "7701123456")
        page.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        // A null here means the app queued no activity to start, so the screen did not move on.
        assertEquals(null, shadowOf(AppStart.app()).nextStartedActivity)
        assertTrue(AppStart.texts(screen).toString(), AppStart.texts(screen).contains(screen.getString(R.string.taxes_inn_input_error_invalid)))
        assertEquals(inns, AppStart.server.store.taxes.size)
    }
}
