package profile

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** J22: from the profile, the INN's screen (ProfileCommonDocumentActivity, INN) edits the holder's surname and saves it to the server. */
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

        assertTrue(inn.isFinishing)
        @Suppress("UNCHECKED_CAST")
        val inns = (serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>).flatMap { it["inns"]!! }
        assertEquals(listOf(AppStart.SEED_INN to "Иванов"), inns.map { it["inn"] to it["surname"] })
    }
}
