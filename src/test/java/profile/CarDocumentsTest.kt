package profile

import addresssearch.AddressSearchFragment
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.base2.LoadingDialog
import app.sts.ui.AddGrzFragment
import com.google.android.material.textfield.TextInputLayout
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import ru.rostaxes.android.R
import registration.RegistrationScreens
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.NewGrzEditText
import start.AppStart
import sts.ChooseModelFragment
import start.StandInRunner

/** From the profile, the seed car's card (ProfileCommonDocumentActivity, TRANSPORT) adds its PTS and diagnostic card, shows them again on a second open and saves an edit of each. */
@RunWith(StandInRunner::class)
class CarDocumentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    private val s = ProfileScreens()

    private fun Activity.field(id: Int) = findViewById<TextInputLayout>(id).editText!!

    /** Taps the view [id] of this screen, which must be shown (as a user sees it). */
    private fun Activity.press(id: Int) = findViewById<View>(id).also { assertTrue("view not shown", it.isShown) }.performClick()

    @Suppress("UNCHECKED_CAST")
    private fun serverDoc(name: String, until: (Map<String, Any?>?) -> Boolean): Map<String, Any?>? {
        for (i in 0 until 30) { if (until(serverCars().single()[name] as Map<String, Any?>?)) break; s.start.settle(1000) }
        return serverCars().single()[name] as Map<String, Any?>?
    }

    @Test
    fun addsShowsAndEditsThePtsAndTheDiagnosticCard() {
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next()

        car.press(R.id.flPts)
        s.start.settle()
        val pts = s.next()
        pts.field(R.id.tilNumber).setText("12 АБ 345678")
        pts.field(R.id.tilIssueDate).setText("15.03.2021")
        pts.field(R.id.tilColor).setText("белый")
        pts.field(R.id.tilEngineVolume).setText("1596")
        pts.press(R.id.btnAccept)
        val added = serverDoc("pts") { it != null }!!
        assertEquals(listOf("12АБ345678", "2021-03-15", "белый", 1596.0), listOf(added["ptsNumber"], added["issueDate"], added["color"], added["engineVolume"]))

        car.press(R.id.flDc)
        s.start.settle()
        val dc = s.next()
        dc.field(R.id.tilNumber).setText("123456789012345")
        dc.field(R.id.tilIssueDate).setText("01.02.2026")
        dc.press(R.id.btnAccept)
        assertEquals("2026-02-01", serverDoc("diagnosticCard") { it != null }!!["issueDate"])

        // A second open shows the saved values; an edit is saved.
        s.tap(car, "12 АБ 345678")
        val ptsAgain = s.next()
        assertEquals(listOf("12 АБ 345678", "15.03.2021", "белый"), listOf(R.id.tilNumber, R.id.tilIssueDate, R.id.tilColor).map { ptsAgain.field(it).text.toString() })
        ptsAgain.field(R.id.tilColor).setText("серый")
        ptsAgain.press(R.id.btnAccept)
        assertEquals("серый", serverDoc("pts") { it?.get("color") == "серый" }!!["color"])

        s.tap(car, "123456789012345")
        val dcAgain = s.next()
        assertEquals("01.02.2026", dcAgain.field(R.id.tilIssueDate).text.toString())
        dcAgain.field(R.id.tilNumber).setText("123456789012345678901")
        dcAgain.press(R.id.btnAccept)
        assertEquals("123456789012345678901", serverDoc("diagnosticCard") { it?.get("cardNumber") == "123456789012345678901" }!!["cardNumber"])
    }

    /** A car registered by its plate alone gets its STS from its card («Добавить СТС»): the STS is kept, and the car stays in the app's own store all along. */
    @Test
    fun addsAnStsToACarWithoutOne() {
        s.startApp()
        val registration = RegistrationScreens.openFinesRegistration(s.start)
        val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
        grz.findViewById<NewGrzEditText>(R.id.etGrz).setGrz("Е001КХ 99")
        grz.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        RegistrationScreens.drainStarted()
        registration.finish()
        s.tap(s.openProfile(), "Е001КХ 99")
        s.tap(s.next(), "Добавить СТС")

        val sts = s.next()
        // Every state of the app's store of cars while the STS is saved (the fine sync it starts brings a lost car back later).
        val carId = serverCars().single()["id"] as Long
        val seen = Collections.synchronizedList(mutableListOf<List<Long>>())
        val watch = App.appComponent.database().transportDao().observeAll().subscribe { seen += it.map { car -> car.transportEntity.id } }
        sts.field(R.id.tilNumber).setText("77 00 654321")
        sts.press(R.id.btnAccept)
        s.start.settle()
        assertEquals("7700654321", serverDoc("sts") { it != null }!!["stsNumber"])
        watch.dispose()
        assertTrue("the car left the app's store: $seen", seen.isNotEmpty() && seen.all { carId in it })
    }

    /** The STS screen (car card → СТС) saves an edit, says so and is left usable: no loading dialog stays over it, and its back arrow leaves it. */
    @Test
    fun theStsScreenIsUsableAfterItsSave() {
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        s.tap(s.next(), "77 00 123456")
        val sts = s.next() as FragmentActivity
        // The model field lists the stand-in's brands, then the chosen brand's models; the owner's address field suggests the
        // stand-in's addresses holding what is typed. Each pick returns to the form.
        sts.field(R.id.tilModel).performClick()
        s.start.settle()
        assertEquals(listOf("Марка и модель", "LADA", "KIA", "Toyota"), AppStart.texts(picker(sts)))
        s.tap(sts, "KIA")
        assertEquals(listOf("Марка и модель", "KIA ", "Rio", "Ceed", "Sportage"), AppStart.texts(picker(sts)))
        s.tap(sts, "Rio")
        assertEquals("KIA Rio", sts.field(R.id.tilModel).text.toString())
        sts.field(R.id.tilAddress).performClick()
        s.start.settle()
        picker(sts).findViewById<EditText>(R.id.etSearch).setText("тверская")
        s.start.settle()
        assertEquals(listOf("Адрес регистрации", "тверская", "г. Москва, ул. Тверская, д. 7", "г. Москва, ул. Тверская, д. 12", "Готово"), AppStart.texts(picker(sts)))
        s.tap(sts, "г. Москва, ул. Тверская, д. 12")
        s.tap(sts, "Готово")
        assertEquals("г. Москва, ул. Тверская, д. 12", sts.field(R.id.tilAddress).text.toString())
        sts.field(R.id.tilEnginePower).setText("120")
        sts.press(R.id.btnAccept)
        s.start.settle()
        assertEquals("СТС обновлено", ShadowToast.getTextOfLatestToast())
        val kept = serverCars().single()
        assertEquals(listOf("KIA", "Rio", "г. Москва, ул. Тверская, д. 12"), listOf((kept["sts"] as Map<*, *>)["markName"], (kept["sts"] as Map<*, *>)["modelName"], (kept["carOwner"] as Map<*, *>)["registrationAddress"]))
        fun dialogs(fm: FragmentManager): List<LoadingDialog> = fm.fragments.flatMap { listOfNotNull(it as? LoadingDialog) + dialogs(it.childFragmentManager) }
        assertEquals("loading dialogs showing", 0, dialogs(sts.supportFragmentManager).count { it.dialog?.isShowing == true })
        sts.findViewById<Toolbar>(R.id.app_toolbar).allViews.filterIsInstance<ImageButton>().single().performClick()
        assertTrue("the back arrow leaves the screen", sts.isFinishing)
    }

    /** The PTS screen refuses a number shorter than "00 ХХ 000000" and an engine volume over 50000; the diagnostic card screen a number of neither 15 nor 21 characters and an impossible date. Nothing reaches the server. */
    @Test
    fun refusesAMalformedPtsOrDiagnosticCard() {
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next()

        car.press(R.id.flPts)
        val pts = s.next()
        pts.field(R.id.tilNumber).setText("12 АБ 345")
        pts.field(R.id.tilIssueDate).setText("15.03.2021")
        pts.field(R.id.tilEngineVolume).setText("60000")
        pts.press(R.id.btnAccept)
        s.start.settle(2000)
        val ptsErrors = listOf(R.id.tilNumber, R.id.tilIssueDate, R.id.tilEngineVolume).map { pts.findViewById<TextInputLayout>(it).error != null }
        assertEquals(listOf(true, false, true), ptsErrors)

        car.press(R.id.flDc)
        val dc = s.next()
        dc.field(R.id.tilNumber).setText("1234567890123456")
        dc.field(R.id.tilIssueDate).setText("31.02.2021")
        dc.press(R.id.btnAccept)
        s.start.settle(2000)
        assertEquals(listOf(true, true), listOf(R.id.tilNumber, R.id.tilIssueDate).map { dc.findViewById<TextInputLayout>(it).error != null })

        assertEquals(listOf(false, false), listOf(pts, dc).map { it.isFinishing })
        assertEquals(listOf(null, null), listOf("pts", "diagnosticCard").map { serverCars().single()[it] })
    }

    /** The picker shown over the STS form (the model picker or the address search). */
    private fun picker(screen: FragmentActivity): View =
        screen.supportFragmentManager.fragments.last { it is ChooseModelFragment || it is AddressSearchFragment }.requireView()
}
