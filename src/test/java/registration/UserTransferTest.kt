package registration

import android.view.View
import android.widget.EditText
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import start.AppStart
import start.StandInRunner
import usertransfer.UserTransferFragment

/**
 * From the app's start on a new profile, the user takes over another device's account by
 * its transfer code (UserTransfer tab → UserTransferProcess) and gets that account's car and fines.
 */
@RunWith(StandInRunner::class)
class UserTransferTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun transferringAnAccountByCodeBringsItsCarAndFines() {
        // The other device: a user of the stand-in with the seed car; its code is its id and the
        // last two characters of its device id, as its settings screen shows it.
        val store = AppStart.server.store
        val old = store.createUser("other-device")
        store.authenticate(old["userId"].toString(), null, "device-42")
        store.addCar(old, store.createProfile(old)["id"] as Long, "А123ВС", "77", "7700123456", null)
        val code = "${old["userId"]}42"

        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)
        RegistrationScreens.selectTab(start, registration, 2)
        val transfer = RegistrationScreens.fragment<UserTransferFragment>(registration).requireView()
        transfer.findViewById<EditText>(R.id.etTransferCode).setText(code)
        transfer.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val seen = RegistrationScreens.followAll(start)
        // The fine sync runs on Rx's threads, leaving the main looper quiet: settle() alone can end first.
        fun fines() = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()
        for (i in 0 until 30) if (fines().size < 3) start.settle(1000)
        val cars = App.appComponent.database().transportDao().getAll().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("А123ВС"), cars.map { it.plateNumber })
        val fines = fines()
        assertEquals(
            setOf("18810177260000000011", "18810177260000000012", "18810177250000000013"),
            fines.map { it.ordinanceNumber }.toSet()
        )
        assertTrue(seen.toString(), "MainActivity" in seen)
    }
}
