package insurance

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.feed4.RestoredNotificationsDialog
import app.valtadex.ValtaDexFragment
import app.notifications.settings.NotificationsSettingsFragment
import fensaza.GalmelorWidgetSettingsFragment
import fines.CarStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import plates.ui.VehiclePlateDialog
import policy.dialog.DisableNotificationsDialog
import profile.ProfileScreens
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** OSAGO expiry notifications per car, switched off from the feed's OSAGO widget (its close icon or its settings). */
@RunWith(StandInRunner::class)
class ExpiryNotificationsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** With two cars the widget's close icon asks which car; the user switches them off for one, brings them back, and switches them off again. */
    @Test
    fun notificationsAreSwitchedOffForOneCarAndRestored() {
        val s = ProfileScreens()
        // The feed tab («Главная») shows the OSAGO widget with both plates; its close icon asks for which car.
        val main = twoCarsDialog(s)

        val disable = dialogs(main).filterIsInstance<DisableNotificationsDialog>().single()
        val forCar = disable.requireDialog().findViewById<TextView>(R.id.btnFirstAction)
        assertEquals("Отключить для А123ВС77", forCar.text.toString())
        forCar.performClick()
        s.start.settle()
        assertEquals(setOf("А123ВС77"), disabled())

        val disabledSheet = dialogs(main).filterIsInstance<ValtaDexFragment>().single()
        disabledSheet.requireDialog().findViewById<View>(R.id.btnFirstAction).performClick() // «Вернуть уведомления»
        s.start.settle()
        val restored = dialogs(main).filterIsInstance<RestoredNotificationsDialog>().single()
        assertEquals(emptySet<String>(), disabled())

        // The restored sheet's «Отключить уведомления» switches them off again.
        restored.requireDialog().findViewById<View>(R.id.btnFirstAction).performClick()
        s.start.settle()
        assertEquals(setOf("А123ВС77"), disabled())
    }

    /**
     * The widget's settings (the server shows its settings icon instead of the close icon) open the notification
     * settings (GalmelorWidgetSettingsFragment → NotificationsSettingsFragment); switching off the car's expiry
     * reminder there is kept by the stand-in for that car.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun notificationsAreSwitchedOffInTheSettings() {
        val store = AppStart.server.store
        val template = store.seed["galmelorPolicyWidget"] as Map<String, Any?>
        store.seed["galmelorPolicyWidget"] = template + mapOf("showCloseWidgetIcon" to false, "showSettingsIcon" to true)
        try {
            val s = ProfileScreens()
            s.profileWithSeedCar().finish()
            val main = s.main as FragmentActivity
            widgetIcon(main, s).performClick()
            s.start.settle()

            val settingsSheet = dialogs(main).filterIsInstance<GalmelorWidgetSettingsFragment>().single()
            settingsSheet.requireDialog().findViewById<View>(R.id.btnNotificationsSettings).performClick()
            s.start.settle()
            val settings = dialogs(main).filterIsInstance<NotificationsSettingsFragment>().single()
            val list = settings.requireDialog().findViewById<RecyclerView>(R.id.rvNotifications)
            layout(list)
            assertTrue(AppStart.texts(list).toString(), AppStart.texts(list).containsAll(listOf("А123ВС 77", "Окончание полиса ОСАГО")))
            val switch = s.find(list) { it.id == R.id.swNotification } as CompoundButton
            assertTrue(switch.isChecked)
            switch.performClick()
            s.start.settle()
            assertEquals(setOf("А123ВС77"), disabled())
            layout(list)
            assertFalse((s.find(list) { it.id == R.id.swNotification } as CompoundButton).isChecked)
        } finally {
            store.seed["galmelorPolicyWidget"] = template
        }
    }

    /** The plate picker and the widget's settings sheet take their plates as any list, a read-only one too: the picker lists them, the sheet offers «incorrect policy info». */
    @Test
    fun plateSheetsTakeAReadOnlyList() {
        val s = ProfileScreens().startApp()
        val main = s.main as FragmentActivity
        VehiclePlateDialog.newInstance(listOf("А123ВС77", "В456ОР99"), "result", "Автомобиль").show(main.supportFragmentManager, null)
        s.start.settle()
        val picker = dialogs(main).filterIsInstance<VehiclePlateDialog>().single()
        layout(picker.requireDialog().findViewById(R.id.rvCars))
        assertEquals(listOf("Автомобиль", "А123ВС77", "В456ОР99"), AppStart.texts(picker.requireDialog().window!!.decorView))
        picker.dismiss()

        GalmelorWidgetSettingsFragment.newInstance(listOf("А123ВС77")).show(main.supportFragmentManager, null)
        s.start.settle()
        val settings = dialogs(main).filterIsInstance<GalmelorWidgetSettingsFragment>().single()
        assertTrue(settings.requireDialog().findViewById<View>(R.id.btnIncorrectPolicyInfo).isShown)
    }
}
