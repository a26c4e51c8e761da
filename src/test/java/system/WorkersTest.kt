package system

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.syredex.android.common.notification.SendTokenWorker
import ru.syredex.android.common.notification.services.NotificationListenerService
import ru.syredex.android.common.utils.SendLogsWorker
import start.AppStart
import start.StandInRunner

/** Remote diagnostics: a hidden push asks for the logs (SendLogsWorker uploads them); a token refresh is resent (SendTokenWorker); both run to success. */
// A sandbox of its own (the package named is only a key): WorkManager's singleton outlives a test in a shared one,
// bound to an earlier test's application, and its work would never reach this test's app.
@Config(instrumentedPackages = ["system.workers"])
@RunWith(StandInRunner::class)
class WorkersTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun aHiddenPushUploadsTheLogsAndANewTokenIsResent() {
        val app = AppStart("registered")
        app.start()
        val service = Robolectric.buildService(NotificationListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "pushType" to "99", "type" to "HIDDEN", "trackingId" to "t-logs",
            "action" to """{"link":"syredex://action/sendLogs"}""")).build())
        service.onNewToken("fcm-token-2")
        // The workers run on WorkManager's and Rx's threads, which leave the main looper quiet: settle() alone can end first.
        val work = WorkManager.getInstance(AppStart.app())
        fun states(worker: Class<*>) = work.getWorkInfosByTag(worker.name).get().map { it.state }
        for (i in 0 until 30) if (states(SendLogsWorker::class.java) != listOf(WorkInfo.State.SUCCEEDED) || WorkInfo.State.SUCCEEDED !in states(SendTokenWorker::class.java)) app.settle(1000)

        val uploads = Jobs.user()["clientLogs"] as List<*>
        assertTrue(String(uploads.single() as ByteArray, Charsets.ISO_8859_1).contains("filename=\"${Jobs.user()["userId"]}_app_logs.zip\""))
        assertEquals("fcm-token-2", (Jobs.user()["pushToken"] as Map<*, *>)["deviceToken"])
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), work.getWorkInfosByTag(SendLogsWorker::class.java.name).get().map { it.state })
        // The start's own resend asks Firebase for the token, which no push service gives here: that one fails.
        assertTrue(WorkInfo.State.SUCCEEDED in work.getWorkInfosByTag(SendTokenWorker::class.java.name).get().map { it.state })
    }
}
