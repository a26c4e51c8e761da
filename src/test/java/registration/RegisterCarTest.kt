package registration

import android.widget.EditText
import android.widget.TextView
import app.sts.ui.AddGrzFragment
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.GrzInput
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import ru.syredex.android.registration.inner.dl.AddDlFragment
import start.AppStart
import start.StandInRunner

/**
 * From the app's start on a new profile, the user registers a car by plate (AddGrz tab) and
 * STS (AddSts), skips the licence, and the app's fine search shows the car's fines.
 */
@RunWith(StandInRunner::class)
class RegisterCarTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun registeringACarByPlateAndStsShowsItsFines() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)

        val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
        (grz.findViewById<android.view.View>(R.id.etGrz) as GrzInput).setGrz("А123ВС 77")
        grz.findViewById<android.view.View>(R.id.btnAccept).performClick()
        start.settle()

        val sts = RegistrationScreens.fragment<AddStsFragment>(registration).requireView()
        sts.findViewById<StsEditText>(R.id.etSts).setText("7700123456")
        sts.findViewById<android.view.View>(R.id.btnAccept).performClick()
        start.settle()

        val dl = RegistrationScreens.fragment<AddDlFragment>(registration).requireView()
        dl.findViewById<TextView>(R.id.tvSkip).performClick()
        start.settle()

        val seen = RegistrationScreens.followAll(start)

        // The fine sync runs on Rx's threads, leaving the main looper quiet: settle() alone can end first.
        fun fines() = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()
        for (i in 0 until 30) if (fines().size < 3) start.settle(1000)
        val fines = fines()
        assertEquals(
            setOf("18810177260000000011", "18810177260000000012", "18810177250000000013"),
            fines.map { it.ordinanceNumber }.toSet()
        )
        assertTrue(seen.toString(), "FinesPreloadActivity" in seen)
    }

    /** Typing the plate's number part on the AddGrz tab moves the cursor on to the region field. */
    @Test
    fun typingThePlateNumberMovesOnToTheRegion() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)

        val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
        grz.findViewById<EditText>(R.id.etNumber).setText("А123ВС")
        start.settle()

        assertTrue(grz.findViewById<EditText>(R.id.etRegion).hasFocus())
    }
}
