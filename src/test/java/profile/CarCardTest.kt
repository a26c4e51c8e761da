package profile

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** J21: from the profile, the seed car's card (ProfileCommonDocumentActivity, TRANSPORT) shows its STS, whose screen (STS) edits the engine power and the owner's surname and saves them to the server. */
@RunWith(StandInRunner::class)
class CarCardTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Test
    fun showsTheCarsStsAndEditsIt() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next()
        s.tap(car, "77 00 123456")
        val sts = s.next()
        sts.findViewById<TextInputLayout>(R.id.tilEnginePower).editText!!.setText("110")
        sts.findViewById<TextInputLayout>(R.id.tilSurname).editText!!.setText("Иванов")
        sts.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        @Suppress("UNCHECKED_CAST")
        assertEquals(110.0, ((serverCars().single()["sts"] as Map<String, Any?>)["enginePower"] as String).toDouble(), 0.0)
        @Suppress("UNCHECKED_CAST")
        assertEquals("Иванов", (serverCars().single()["carOwner"] as Map<String, Any?>)["surname"])
    }
}
