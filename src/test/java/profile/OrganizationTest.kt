package profile

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import settings.ProfileMenu
import start.AppStart
import start.StandInRunner

/** From the profile, the user finds an organization by name, adds one by hand, opens one and deletes it. */
@RunWith(StandInRunner::class)
class OrganizationTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /**
     * Maps each stored organization to a (name, inn) pair in the server's order. A profile with
     * none yields an empty list, which the delete test relies on.
     */
    @Suppress("UNCHECKED_CAST")
    private fun serverOrganizations() = (serverProfile()["profileOrganizations"] as List<Map<String, Any?>>).map { it["name"] to it["inn"] }

    /**
     * JUnit builds a new test instance per test, so each test gets its own ProfileScreens and app
     * start.
     */
    private val s = ProfileScreens()

    /**
     * startApp must run first because openProfile builds its intent from the main screen that
     * startApp records.
     */
    private fun profile(): Activity = s.startApp().openProfile()

    @Test
    fun findsAnOrganizationByNameAndAddsIt() {
        val profile = profile()
        val adding = s.addFromFab(profile, R.id.llOrganization)
        // The search reads its title, then the field with its hint, then «Продолжить».
        val field = adding.findViewById<EditText>(R.id.etSearch)
        val find = adding.findViewById<View>(R.id.btnFind)
        assertEquals(listOf("Добавить организацию", "Продолжить"), AppStart.texts(adding))
        assertEquals("Название или ИНН организации", field.hint.toString())
        // The field's bottom edge at or above the button's top means the button is laid out below
        // the field.
        assertTrue(field.bottom <= find.top)
        field.setText("Ромашка")
        find.performClick()
        // Lets the search answer arrive so the result row exists before it is tapped.
        s.start.settle()
        s.tap(adding, "ООО «Ромашка»")

        assertTrue(adding.isFinishing)
        // Exactly one pair shows that only the tapped result was stored, with its INN from the
        // search.
        assertEquals(listOf("ООО «Ромашка»" to "7701234567"), serverOrganizations())
        s.viewWithText(profile, "ООО «Ромашка»")
    }

    /** A search the server refuses (digits of no INN's length) offers «Добавить вручную»; the organization typed in its form is stored. */
    @Test
    fun addsAnOrganizationByHand() {
        val profile = profile()
        val adding = s.addFromFab(profile, R.id.llOrganization)
        adding.findViewById<EditText>(R.id.etSearch).setText("77076")
        adding.findViewById<View>(R.id.btnFind).performClick()
        s.start.settle()
        s.tap(adding, "Добавить вручную")
        // Clicking the type field opens a pop-up list, which pickFromPopup reads after the settle.
        adding.findViewById<TextInputLayout>(R.id.tilType).editText!!.performClick()
        s.start.settle()
        s.pickFromPopup("Резидент РФ")
        adding.findViewById<TextInputLayout>(R.id.tilName).editText!!.setText("ООО Василёк")
        adding.findViewById<TextInputLayout>(R.id.tilInn).editText!!.setText("7707654321")
        adding.findViewById<TextInputLayout>(R.id.tilKpp).editText!!.setText("770701001")
        adding.findViewById<View>(R.id.btnSave).performClick()
        s.start.settle()

        assertTrue(adding.isFinishing)
        assertEquals(listOf("ООО Василёк" to "7707654321"), serverOrganizations())
        s.viewWithText(profile, "ООО Василёк")
    }

    @Test
    fun opensAnOrganizationAndDeletesIt() {
        val profile = profile()
        // Goes straight to the manual form without a search, so this test depends only on the save
        // path.
        s.addOrganizationByHand(profile, "ООО Василёк", "7707654321", "770701001")
        s.tap(profile, "ООО Василёк")
        val organization = s.next()
        // The first argument is the failure message, so a miss prints every text the screen shows.
        assertTrue(AppStart.texts(organization).toString(), AppStart.texts(organization).containsAll(listOf("ООО Василёк", "7707654321")))

        // The toolbar's delete asks for confirmation; the positive button of the newest dialog
        // performs the delete.
        ProfileMenu.tapMenuItem(organization.window.decorView, R.id.action_delete)
        s.start.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        s.start.settle()
        assertEquals(emptyList<Any>(), serverOrganizations())
        assertTrue(organization.isFinishing)
    }
}
