/*
 * One test opens three help dialogs in turn from a single started app: from the INN screen's info
 * icon, from the licence screen's info icon, and from the add-policy dialog's series field. The
 * local help function settles, finds the one AboutDialogFragment among the screen's fragments,
 * nested ones included, and checks where its title sits and what it reads. It returns the dialog
 * so each step can close it in its own way. The car added at the start is needed only for the
 * policy step, and the licence added midway is what the second help opens from.
 */
package profile

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.aboutdialog.AboutDialogFragment
import com.google.android.material.textfield.TextInputLayout
import norrirex.AddGalmelorPolicyFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** The INN's, the driving licence's and the policy's help open (each crashed without its «Понятно»), read their title under the toolbar and close from «Понятно» or the close icon. */
@RunWith(StandInRunner::class)
class HelpDialogsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Test
    fun helpDialogsReadTheirTitleAndClose() {
        val s = ProfileScreens().startApp()
        val profile = s.openProfile()
        // This car is the one opened later as «LADA Vesta» to reach the add-policy dialog.
        s.addCar(profile, "А123ВС 77", "7700123456")

        /** The help [screen] shows: its title reads [title] under the toolbar and «Понятно» follows. */
        fun help(screen: FragmentActivity, title: String): AboutDialogFragment {
            // The dialog is looked up only after settling, so the click that opens it has been
            // processed.
            s.start.settle()
            val help = LabelledControlsTest.fragments(screen).filterIsInstance<AboutDialogFragment>().single()
            val root = help.requireDialog().window!!.decorView
            val toolbar = root.findViewById<Toolbar>(R.id.appToolbar)
            val tvTitle = root.findViewById<TextView>(R.id.tvTitle)
            assertEquals(title, tvTitle.text.toString())
            // A pixel comparison: a toolbar bottom of 56 passes with a title top of 56 and fails
            // with 40.
            assertTrue("title under the toolbar", tvTitle.top >= toolbar.bottom)
            // The exact list shows that nothing but the title and «Понятно» is readable in the
            // dialog.
            assertEquals(listOf(title, "Понятно"), AppStart.texts(root))
            return help
        }

        s.tap(profile, AppStart.SEED_INN)
        val inn = s.next() as FragmentActivity
        inn.findViewById<View>(R.id.ivInnAbout).performClick()
        val innHelp = help(inn, "ИНН")
        s.tap(innHelp.requireDialog().window!!.decorView, "Понятно")
        assertFalse(innHelp.isAdded)
        // Finishing the INN screen returns to the profile for the next tap.
        inn.finish()

        s.tap(profile, "Добавить ВУ")
        val adding = s.next()
        adding.findViewById<EditText>(R.id.etDl).setText("7701123456")
        adding.findViewById<View>(R.id.btnAccept).performClick()
        // The licence has to be saved before its row can be opened from the profile.
        s.start.settle()
        s.tap(profile, "77 01 123456")
        val dl = s.next() as FragmentActivity
        dl.findViewById<View>(R.id.ivDlAbout).performClick()
        val dlHelp = help(dl, "Водительское удостоверение")
        val toolbar = dlHelp.requireDialog().findViewById<Toolbar>(R.id.appToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single().performClick()
        s.start.settle()
        assertFalse(dlHelp.isAdded)
        dl.finish()

        // The add-policy dialog's series field opens the policy help.
        s.tap(profile, "LADA Vesta")
        val car = s.next() as FragmentActivity
        s.tap(car, "Добавить полис")
        val policy = car.supportFragmentManager.fragments.filterIsInstance<AddGalmelorPolicyFragment>().single()
        // The help opens from a click on the series field's own EditText. It is then searched for
        // among the car screen's fragments, since the policy dialog belongs to that screen.
        policy.requireDialog().findViewById<TextInputLayout>(R.id.tilSeries).editText!!.performClick()
        val policyHelp = help(car, "Полис")
        s.tap(policyHelp.requireDialog().window!!.decorView, "Понятно")
        assertFalse(policyHelp.isAdded)
    }
}
