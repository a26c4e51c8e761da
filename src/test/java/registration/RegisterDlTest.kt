package registration

import android.view.View
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.DlEditText
import ru.syredex.android.registration.inner.dl.AddDlFragment
import start.AppStart
import start.StandInRunner

/**
 * From the app's start on a new profile, the user registers by driving licence on the
 * licence tab (AddDl) and the app goes on to show the licence's fines.
 */
@RunWith(StandInRunner::class)
class RegisterDlTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun registeringByLicenceShowsItsFines() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)
        RegistrationScreens.selectTab(start, registration, 1)

        val dl = RegistrationScreens.fragment<AddDlFragment>(registration).requireView()
        dl.findViewById<DlEditText>(R.id.etDl).setText("7701123456")
        dl.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val seen = RegistrationScreens.followAll(start)
        // The fine sync runs on Rx's threads, leaving the main looper quiet: settle() alone can end first.
        fun fines() = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()
        for (i in 0 until 30) if (fines().isEmpty()) start.settle(1000)
        val fines = fines()
        assertEquals(setOf("18810050260000000021"), fines.map { it.ordinanceNumber }.toSet())
        assertTrue(seen.toString(), "FinesPreloadActivity" in seen)
    }
}
