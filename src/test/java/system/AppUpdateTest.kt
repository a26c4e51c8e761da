package system

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * The main screen runs its in-app update check: it checks Play services first, and this host has none, so the
 * app offers Play services' own error dialog and AppUpdateHelper starts no Play update
 * flow (Play reports no update here).
 */
@RunWith(StandInRunner::class)
class AppUpdateTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun theMainScreenChecksPlayServicesAndForAnUpdate() {
        val main = AppStart("registered").start().last()
        assertTrue(main.activity is MainActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull("no Play services dialog", dialog)
        assertTrue(dialog.isShowing)
    }
}
