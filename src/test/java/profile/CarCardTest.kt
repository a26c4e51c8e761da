package profile

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.ext.transportDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import settings.ProfileMenu
import start.AppStart
import start.StandInRunner
import system.ScreensLayoutTest.Companion.box

/**
 * From the profile, the seed car's card (ProfileCommonDocumentActivity, TRANSPORT) shows its STS under an «СТС» caption, whose screen (STS)
 * edits the engine power and the owner's surname and saves them to the server; the card's «Ещё» moves the car to one of
 * the user's organizations.
 */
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
        val number = box(s.viewWithText(car, "77 00 123456"))
        val caption = box(s.viewWithText(car, "СТС"))
        assertTrue("caption $caption, number $number", caption[0] == number[0] && caption[3] <= number[1])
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

    /** A new plate saved on the car's card drops the files the app kept under the old plate (its policies' photos). */
    @Test
    fun aNewPlateDropsTheOldPlatesFiles() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next()
        val photos = AppStart.app().transportDir("А123ВС77").resolve("ХХХ0123456789").apply { mkdirs() }
        car.findViewById<TextInputLayout>(R.id.tilGrz).editText!!.setText("В456ОР 99")
        car.findViewById<View>(R.id.btnAccept).performClick()
        for (i in 0 until 30) { if (!photos.exists()) break; s.start.settle(1000) }
        assertEquals("В456ОР", serverCars().single()["vehiclePlateNumber"])
        assertFalse("the old plate's files are kept", photos.exists())
    }

    /**
     * With organizations' multi-transport on (feature 386) the card of a car that has a policy offers «Ещё» (the card counts
     * the stored policies for it); its sheet's «Перенести в организацию» opens the user's organizations, and the one picked
     * becomes the car's STS organization on the server.
     */
    @Test
    fun movesTheCarToAnOrganization() {
        @Suppress("UNCHECKED_CAST")
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 386.0
        try {
            val s = ProfileScreens()
            val profile = s.profileWithSeedCar()
            s.addOrganizationByHand(profile, "ООО Василёк", "7707654321", "770701001")
            s.tap(profile, "LADA Vesta")
            s.addPolicy(s.next() as FragmentActivity, "ХХХ", "0123456789")
            s.tap(profile, "LADA Vesta")
            val car = s.next() as FragmentActivity
            ProfileMenu.tapMenuItem(car.window.decorView, R.id.action_more)
            s.start.settle()
            fun sheet() = car.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireDialog().window!!.decorView
            s.tap(sheet(), "Перенести в организацию")
            s.tap(sheet(), "ООО Василёк")
            s.tap(sheet(), "Перенести")
            s.start.settle()

            @Suppress("UNCHECKED_CAST")
            val organization = (serverProfile()["profileOrganizations"] as List<Map<String, Any?>>).single()
            @Suppress("UNCHECKED_CAST")
            assertEquals((organization["id"] as Number).toLong(), ((serverCars().single()["sts"] as Map<String, Any?>)["organizationId"] as Number?)?.toLong())
        } finally {
            features.remove(386.0)
        }
    }
}
