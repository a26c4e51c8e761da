package registration

import android.provider.Settings
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.settings.SettingsActivity
import settings.ProfileMenu
import start.AppStart
import start.StandInRunner
import usertransfer.SettingsUserTransferFragment

/**
 * A registered user opens settings from the profile menu, turns on account transfer and
 * reads the code; another device that sends that code takes over the account.
 */
@RunWith(StandInRunner::class)
class SettingsUserTransferTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theTransferCodeShownInSettingsHandsTheAccountOver() {
        // A device has an ANDROID_ID (Robolectric has none); the app sends it and builds the code from it.
        Settings.Secure.putString(AppStart.app().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60742")
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        val store = AppStart.server.store
        val me = store.users.values.last()
        val myProfile = store.profileOf(me)!!["id"]

        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<View>(R.id.clUserTransfer).performClick()
        start.settle()
        val screen = RegistrationScreens.fragment<SettingsUserTransferFragment>(settings).requireView()
        screen.findViewById<View>(R.id.swTransferEnable).performClick()
        start.settle()
        val code = screen.findViewById<TextView>(R.id.tvCode).text.toString()
        assertEquals("${me["userId"]}42", code)

        // The toolbar's back arrow leads back to the settings list.
        screen.findViewById<Toolbar>(R.id.toolbar).allViews.filterIsInstance<ImageButton>().single().performClick()
        start.settle()
        assertTrue(RegistrationScreens.fragments(settings).none { it is SettingsUserTransferFragment })
        assertTrue(settings.findViewById<View>(R.id.clUserTransfer).isShown)

        // The other device's process presenter sends the code split as user id + two characters.
        val other = store.createUser("other-device")
        store.startTransfer(other, code.dropLast(2).toLong(), code.takeLast(2))
        assertEquals("FINISHED", store.transferStatus(other)["status"])
        assertEquals(myProfile, store.profileOf(other)?.get("id"))
    }
}
