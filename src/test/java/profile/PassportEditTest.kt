package profile

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner
import taxes.AddTaxDocsTest

/** A passport added from the profile ("Добавить паспорт") is opened from the profile's list (ProfileCommonDocumentActivity, PASSPORT) and its holder's surname edited and saved to the server. */
@RunWith(StandInRunner::class)
class PassportEditTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /**
     * Each profileDocuments entry holds a passports list, and the lists of all entries are joined
     * in order.
     */
    @Suppress("UNCHECKED_CAST")
    private fun passports() = (serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>).flatMap { it["passports"]!! }

    @Test
    fun editsAPassportFromTheProfile() {
        val s = ProfileScreens().startApp()
        val profile = s.openProfile()
        s.tap(profile, "Добавить паспорт")
        val adding = s.next()
        // Opens the tab at index 1, whose page holds the passport fields typed below.
        val page = AddTaxDocsTest.openTab(s.start, adding, 1)
        AddTaxDocsTest.type(page, R.id.etSurname, "Петров")
        AddTaxDocsTest.type(page, R.id.etName, "Иван")
        AddTaxDocsTest.type(page, R.id.etPatronymic, "Иванович")
        AddTaxDocsTest.type(page, R.id.tilBirthDate, "01.02.1990")
        AddTaxDocsTest.type(page, R.id.tilPassportNumber, "4510 123456")
        page.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        assertEquals(listOf("4510123456"), passports().map { it["number"] })

        // A new profile screen is built, so its list is shown after the passport was stored.
        val again = s.openProfile()
        // The list shows the number with its space, as it was typed.
        s.tap(again, "4510 123456")
        val passport = s.next()
        s.start.settle()
        // The loaded passport stays open for editing.
        assertFalse(passport.isFinishing)
        passport.findViewById<TextInputLayout>(R.id.tilSurname).editText!!.setText("Сидоров")
        passport.findViewById<View>(R.id.btnSave).performClick()
        s.start.settle()
        // Polls up to 30 times, settling 1000 ms each, until the stored surname changes. If it
        // never changes, the next assertion reports the actual values.
        for (i in 0 until 30) { if (passports().single()["surname"] == "Сидоров") break; s.start.settle(1000) }
        assertEquals(listOf("4510123456" to "Сидоров"), passports().map { it["number"] to it["surname"] })
        assertTrue(passport.isFinishing)
    }
}
