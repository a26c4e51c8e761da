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
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.SettingsActivity
import start.AppStart
import start.StandInRunner

/** J35: settings — the contact e-mail is changed on the notification settings screen and kept by the server and the app. */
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
        ProfileMenu.tapMenuItem(menu.window.decorView, R.id.action_settings)
        val settings = ProfileMenu.next(start) as SettingsActivity
        settings.findViewById<android.view.View>(R.id.clNotification).performClick() // "Уведомления"
        start.settle()

        val email = settings.findViewById<TextInputLayout>(R.id.tilEmail)
        email.editText!!.performClick()
        start.settle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextInputLayout>(R.id.tilDialogInput)!!.editText!!.setText("driver@mail.example")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        start.settle()

        val userId = AppStart.server.store.users.keys.last()
        assertEquals("driver@mail.example", AppStart.server.store.users[userId]!!["email"])
        assertEquals("driver@mail.example", email.editText!!.text.toString())
        val kept = App.appComponent.database().userDao().getCurrentUser().subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("driver@mail.example", kept.email)
    }
}
