package registration

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.support.SupportDialogFragment
import start.AppStart
import start.StandInRunner
import stubs.server.StandInServer

/** When sign-up fails at the start, the error sheet reads its message, «Повторить» and «Написать в поддержку», and each does what it says. */
@RunWith(StandInRunner::class)
class ErrorSheetTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theSignUpErrorSheetReadsItsMessageAndItsTwoActionsWork() {
        // The stand-in refuses sign-up (newuser) in the app's Error shape for this launch only.
        val server = StandInServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(AppStart.server) as MockWebServer
        val standIn = server.dispatcher
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/105/api/newuser")) MockResponse().setResponseCode(503).setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody("""{"errorCode":503,"errorName":"unavailable","errorDesc":"Sign-up is closed for now"}""")
                else standIn.dispatch(request)
        }
        val start = AppStart("error-sheet")
        val splash = try {
            start.run(1).single().activity as FragmentActivity
        } finally {
            server.dispatcher = standIn
        }

        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        val root = sheet.window!!.decorView
        assertEquals(listOf("Sign-up is closed for now", "Повторить", "Написать в поддержку"), AppStart.texts(root))
        val retry = sheet.findViewById<View>(R.id.tvRetry)!!
        val support = sheet.findViewById<View>(R.id.tvSecondAction)!!
        assertTrue("the actions are sized as buttons", retry.height > 0 && support.height > 0 && retry.bottom <= support.top)

        // «Написать в поддержку» opens the support dialog with the message; the sheet stays.
        support.performClick()
        start.settle()
        val supportDialog = RegistrationScreens.fragments(splash).filterIsInstance<SupportDialogFragment>().single()
        assertEquals("Здравствуйте! Приложение не запускается: Sign-up is closed for now", supportDialog.requireArguments().getString("EXTRA_TEXT"))
        supportDialog.dismiss()
        start.settle()
        assertTrue(sheet.isShowing)

        // «Повторить» signs up again (the stand-in now answers) and the app goes on to registration.
        retry.performClick()
        start.settle()
        assertFalse(sheet.isShowing)
        assertEquals(listOf("RegistrationActivity"), RegistrationScreens.followAll(start).take(1))
    }
}
