package insurance

import androidx.fragment.app.FragmentActivity
import feed.galmelor.notify.ErrorDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import policy.dialog.DisableNotificationsDialog
import app.valtadex.ValtaDexFragment
import profile.ProfileScreens
import profile.serverCars
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The rules of switching off OSAGO expiry notifications from the feed's OSAGO widget (FeedPresenter, DisableNotificationsPresenter). */
@RunWith(StandInRunner::class)
class ExpiryNotificationsRulesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** With a single car the close icon switches its notifications off at once, without asking which car. */
    @Test
    fun aSingleCarIsSwitchedOffWithoutAsking() {
        val s = ProfileScreens()
        s.profileWithSeedCar().finish()
        val main = s.main as FragmentActivity
        widgetIcon(main, s).performClick()
        s.start.settle()
        assertTrue(dialogs(main).none { it is DisableNotificationsDialog })
        assertEquals(setOf("А123ВС77"), disabled())
    }

    /** With two cars, «for all cars» switches off every plate the widget shows. */
    @Test
    fun allCarsAreSwitchedOffTogether() {
        val main = twoCarsDialog(ProfileScreens())
        val dialog = dialogs(main).filterIsInstance<DisableNotificationsDialog>().single()
        dialog.requireDialog().findViewById<View>(R.id.btnSecondAction).performClick()
        AppStart("registered").settle()
        assertEquals(setOf("А123ВС77", "О777ОО199"), disabled())
        assertTrue(dialogs(main).any { it is ValtaDexFragment })
    }

    /** A car the server no longer has is refused: the dialog gives way to the error sheet and nothing is switched off. */
    @Test
    fun aCarTheServerNoLongerHasIsRefused() {
        val main = twoCarsDialog(ProfileScreens())
        val store = AppStart.server.store
        synchronized(store) { store.deleteCar(store.users.values.last(), serverCars().first { it["vehiclePlateNumber"] == "А123ВС" }["id"] as Long) }
        val dialog = dialogs(main).filterIsInstance<DisableNotificationsDialog>().single()
        dialog.requireDialog().findViewById<View>(R.id.btnFirstAction).performClick()
        AppStart("registered").settle()
        assertTrue(dialogs(main).toString(), dialogs(main).any { it is ErrorDialogFragment })
        assertTrue(dialogs(main).none { it is ValtaDexFragment })
        assertEquals(emptySet<String>(), disabled())
    }

    /** With two cars the user taps the second car's plate and then the first's, then the close icon: the dialog names the car tapped last, and switching off keeps it. */
    @Test
    fun theTappedPlateIsTheCarSwitchedOff() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.addCar(profile, "О777ОО 199", "9911654321")
        profile.finish()
        val main = s.main as FragmentActivity
        widgetIcon(main, s)
        s.start.settle(2000)
        val list = feedOf(main, s).requireView().findViewById<RecyclerView>(R.id.rvWidgets)
        for (number in listOf("О777ОО", "А123ВС")) {
            layout(list)
            val plates = s.find(list) { it.id == R.id.rvPlates } as RecyclerView
            plates.scrollToPosition(if (number == "О777ОО") 2 else 0)
            layout(list)
            var plate = s.find(plates) { it.id == R.id.tvNumber && (it as TextView).text.toString() == number }
                ?: error("no plate $number in " + AppStart.texts(plates))
            while (!plate.isClickable) plate = plate.parent as View
            plate.performClick()
            s.start.settle()
        }
        widgetIcon(main, s).performClick()
        s.start.settle()
        val dialog = dialogs(main).filterIsInstance<DisableNotificationsDialog>().single()
        val forCar = dialog.requireDialog().findViewById<TextView>(R.id.btnFirstAction)
        assertEquals("Отключить для А123ВС77", forCar.text.toString())
        forCar.performClick()
        s.start.settle()
        assertEquals(setOf("А123ВС77"), disabled())
    }
}
