package profile

import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner
import taxes.AddTaxDocsTest

/** With the seed car registered, adds a second car by plate + STS (a malformed STS is refused first) and a driving licence from the profile (AddingActivity). */
@RunWith(StandInRunner::class)
class AddDocumentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Suppress("UNCHECKED_CAST")
    private fun stsNumbers() = serverCars().map { (it["sts"] as Map<String, Any?>?)?.get("stsNumber") }

    @Test
    fun addsASecondCarAndALicenceFromTheProfile() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        assertEquals(listOf("7700123456"), stsNumbers())

        // Too short: the field is not filled to its mask, the STS screen asks again and sends nothing.
        val adding = s.addCar(profile, "О777ОО 199", "99116")
        assertEquals(listOf("7700123456"), stsNumbers())
        adding.findViewById<EditText>(R.id.etSts).setText("9911654321")
        adding.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        assertEquals(listOf("7700123456", "9911654321"), stsNumbers())

        s.tap(profile, "Добавить ВУ")
        val dl = s.next()
        dl.findViewById<EditText>(R.id.etDl).setText("7701123456")
        dl.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        @Suppress("UNCHECKED_CAST")
        val docs = serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>
        assertEquals(listOf("7701123456"), docs.flatMap { it["driverLicenses"]!! }.map { it["driverLicense"] })
        val shown = AppStart.texts(profile)
        assertTrue(shown.toString(), "О777ОО 199" in shown || s.viewWithText(profile, "О777ОО 199").isShown)
    }

    /**
     * A SNILS and a passport added from the profile a second time: the stand-in refuses them (codes 3652, 3653) and the app
     * goes on to the taxes as it did the first time; the server keeps one of each.
     */
    @Test
    fun aSnilsOrPassportAddedTwiceGoesOnAsAddedAndIsNotDoubled() {
        val s = ProfileScreens().startApp()
        val profile = s.openProfile()
        repeat(2) {
            val snils = AddTaxDocsTest.openTab(s.start, s.addFromFab(profile, R.id.llSnils), 2)
            AddTaxDocsTest.type(snils, R.id.etSurname, "Иванов")
            AddTaxDocsTest.type(snils, R.id.etName, "Иван")
            AddTaxDocsTest.type(snils, R.id.etSnils, "123-456-789 64")
            snils.findViewById<View>(R.id.btnAccept).performClick()
            s.start.settle()
            assertEquals(MainActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)

            val passport = AddTaxDocsTest.openTab(s.start, s.addFromFab(profile, R.id.llPassport), 1)
            AddTaxDocsTest.type(passport, R.id.etSurname, "Иванов")
            AddTaxDocsTest.type(passport, R.id.etName, "Иван")
            AddTaxDocsTest.type(passport, R.id.etPatronymic, "Иванович")
            AddTaxDocsTest.type(passport, R.id.tilBirthDate, "01.02.1990")
            AddTaxDocsTest.type(passport, R.id.tilPassportNumber, "4511 765432")
            passport.findViewById<View>(R.id.btnAccept).performClick()
            s.start.settle()
            assertEquals(MainActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)
        }
        @Suppress("UNCHECKED_CAST")
        val docs = serverProfile()["profileDocuments"] as List<Map<String, List<Map<String, Any?>>>>
        assertEquals(listOf("12345678964"), docs.flatMap { it["snilss"]!! }.map { it["snils"] })
        assertEquals(listOf("4511765432"), docs.flatMap { it["passports"]!! }.map { it["number"] })
    }
}
