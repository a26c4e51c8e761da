package settings

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import notifications.NotificationSettingsDialog
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.SettingsActivity
import start.AppStart
import start.StandInRunner
import system.BackArrowsTest

/** Settings — notifications are turned on from their banner; the contact e-mail is changed and kept by the server and the app. */
@RunWith(StandInRunner::class)
class SettingsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStart.server }
    }

    @Test
    fun theEmailIsChangedAndKept() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        // Settings is a toolbar action of the profile menu; ProfileMenu.next builds the activity
        // that action started.
        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<android.view.View>(R.id.clNotification).performClick() // "Уведомления"
        start.settle()

        val email = settings.findViewById<TextInputLayout>(R.id.tilEmail)
        email.editText!!.performClick()
        start.settle()
        // Clicking the e-mail field opens an AlertDialog rather than taking text in place, and the
        // latest shown dialog is that one.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText("driver@mail.example")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()

        // The last user key is the one AppStart("registered") created for this test.
        val userId = AppStart.server.store.users.keys.last()
        assertEquals("driver@mail.example", AppStart.server.store.users[userId]!!["email"])
        assertEquals("driver@mail.example", email.editText!!.text.toString())
        // Read on the io scheduler because Room refuses the main thread; blockingGet waits for the
        // row.
        val kept = App.appComponent.database().userDao().getCurrentUser().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("driver@mail.example", kept.email)
    }

    /**
     * The user has turned the app's notifications off in the system: the notification settings screen says so; tapping the
     * banner and "open settings" asks for the notification permission, and once the user allows it the banner goes.
     * (The system's answer is played by the test: it grants the permission and reports notifications enabled.)
     */
    @Test
    fun notificationsAreTurnedOnFromTheirBanner() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        val notifications = shadowOf(AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Turned off before settings opens, so the section shows its banner when it first renders.
        notifications.setNotificationsEnabled(false)
        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<View>(R.id.clNotification).performClick()
        start.settle()
        val banner = settings.findViewById<View>(R.id.llNotification)
        assertTrue(banner.isShown)

        settings.findViewById<View>(R.id.tvNotification).performClick()
        start.settle()
        // The dialog lives in the child manager of one of the activity's fragments. The test
        // flattens every child manager to find the single instance.
        val dialog = settings.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NotificationSettingsDialog>().single()
        dialog.requireView().findViewById<View>(R.id.btnOpenSettings).performClick()
        start.settle()
        val asked = shadowOf(settings).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        // Granting alone is not enough: the NotificationManager is also switched on. Only then is
        // the result handed to the activity, as the system would deliver it.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        notifications.setNotificationsEnabled(true)
        // Passes back the request code and permissions from the recorded request unchanged, so the
        // answer matches the activity's own request.
        settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        start.settle()

        assertFalse(banner.isShown)
        // The dialog must be removed after the grant, not merely hidden.
        assertFalse(dialog.isAdded)
    }

    /** The e-mail dialog refuses a malformed address before sending it; the phone dialog sends a full number, which is kept and shown formatted. */
    @Test
    fun aMalformedEmailIsRefusedAndThePhoneIsKept() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<View>(R.id.clNotification).performClick()
        start.settle()
        val user = AppStart.server.store.users.values.last()

        settings.findViewById<TextInputLayout>(R.id.tilEmail).editText!!.performClick()
        start.settle()
        val emailDialog = ShadowDialog.getLatestDialog() as AlertDialog
        val emailInput = emailDialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!
        // "driver@" has no domain. The dialog must stay open with the invalid-address error, and
        // the user record must get no email key.
        emailInput.editText!!.setText("driver@")
        emailDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        assertEquals(settings.getString(R.string.settings_email_invalid), emailInput.error)
        assertTrue(emailDialog.isShowing)
        assertFalse("email" in user)
        // Dismissed by hand, because the refused dialog stays open.
        emailDialog.dismiss()

        settings.findViewById<TextInputLayout>(R.id.tilPhone).editText!!.performClick()
        start.settle()
        val phoneDialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The typed number with brackets and spaces must be stored as 11 digits on the server and
        // in the database. The field shows the number in this typed form.
        phoneDialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText("+7 (916) 123 45 67")
        phoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()
        assertEquals("79161234567", user["msisdn"])
        assertEquals("+7 (916) 123 45 67", settings.findViewById<TextInputLayout>(R.id.tilPhone).editText!!.text.toString())
        assertEquals("79161234567", App.appComponent.database().userDao().getCurrentUser().subscribeOn(Schedulers.io()).blockingGet().msisdn)
    }

    /**
     * The settings screens show the back arrow (the notifications dialog its close icon), and tapping it leaves:
     * the dialog closes, «Уведомления» goes back to the settings list, the list closes the settings.
     */
    @Test
    fun settingsScreensLeaveByTheirBackArrow() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        // Notifications are off, so the banner's tvNotification is there to open the dialog.
        shadowOf(AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<View>(R.id.clNotification).performClick()
        start.settle()
        settings.findViewById<View>(R.id.tvNotification).performClick()
        start.settle()
        val dialog = settings.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<NotificationSettingsDialog>().single()
        // The dialog's toolbar, titled «Уведомления», is left by its close icon. The section and
        // the list are left by the back arrow.
        BackArrowsTest.tapNavigation(dialog.requireDialog().window!!.decorView, "Уведомления", R.drawable.ic_app_close)
        start.settle()
        assertFalse(dialog.isAdded)

        BackArrowsTest.tapNavigation(settings.window.decorView, "Уведомления", R.drawable.ic_arrow_back)
        start.settle()
        assertTrue(settings.findViewById<View>(R.id.clNotification).isShown)
        // isFinishing is checked straight after this tap, with no settle in between.
        BackArrowsTest.tapNavigation(settings.window.decorView, "Настройки", R.drawable.ic_arrow_back)
        assertTrue(settings.isFinishing)
    }
}
