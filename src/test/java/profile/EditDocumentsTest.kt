package profile

import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** From the profile, the INN's screen (ProfileCommonDocumentActivity, INN) and the driving licence's (DL) edit the holder's surname and save it to the server. */
@RunWith(StandInRunner::class)
class EditDocumentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Test
    fun editsTheInnFromTheProfile() {
        val s = ProfileScreens().startApp()
        val profile = s.openProfile()
        s.tap(profile, AppStart.SEED_INN)
        val inn = s.next()
        inn.findViewById<TextInputLayout>(R.id.tilSurname).editText!!.setText("Иванов")
        inn.findViewById<View>(R.id.bbSave).performClick()
        s.start.settle()

        // The check comes right after settle, so the save has to have completed and closed the
        // screen within that settle.
        assertTrue(inn.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val inns = (serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>).flatMap { it["inns"]!! }
        assertEquals(listOf(AppStart.SEED_INN to "Иванов"), inns.map { it["inn"] to it["surname"] })
    }

    @Test
    fun editsTheLicenceFromTheProfile() {
        val s = ProfileScreens().startApp()
        val profile = s.openProfile()
        s.tap(profile, "Добавить ВУ")
        val adding = s.next()
        adding.findViewById<EditText>(R.id.etDl).setText("7701123456")
        adding.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        // The typed 7701123456 appears on the profile grouped as "77 01 123456", so the row is
        // found by that form.
        s.tap(profile, "77 01 123456")
        val dl = s.next()
        assertTrue(AppStart.texts(dl).toString(), "77 01 123456" in AppStart.texts(dl))
        dl.findViewById<TextInputLayout>(R.id.tilSurname).editText!!.setText("Иванов")
        // Typed as dd.MM.yyyy; the server is expected to hold it as 2019-04-12.
        dl.findViewById<TextInputLayout>(R.id.tilIssueDate).editText!!.setText("12.04.2019")
        s.tap(dl, "Сохранить")

        assertTrue(dl.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val dls = (serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>).flatMap { it["driverLicenses"]!! }
        assertEquals(listOf(Triple("7701123456", "Иванов", "2019-04-12")), dls.map { Triple(it["driverLicense"], it["surname"], it["issueDate"]) })
    }
}
