package system

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.notification.services.NotificationListenerService
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import start.AppStart
import start.StandInRunner

/** Push notifications (a new fine's push is shown in its channel and a tap opens that fine) and the FCM token. */
// A sandbox of its own (the package named is only a key): WorkManager's singleton outlives a test in a shared one,
// bound to an earlier test's application, and its work would never reach this test's app.
@Config(instrumentedPackages = ["system.push"])
@RunWith(StandInRunner::class)
class PushTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun aNewFinesPushIsShownAndItsTapOpensThatFine() {
        val app = AppStart("registered")
        app.start()
        Jobs.started()
        // A new fine reaches the server for the user's INN; the push service hands the app its data message.
        AppStart.server.store.seedFines("inn:${AppStart.SEED_INN}", listOf(mapOf("ordinanceNumber" to "18810177260000000099",
            "fineStatus" to "notpaid", "fineAmount" to 70000, "amountToPay" to 70000, "offenceDateTime" to "2026-12-10 10:00:00",
            "offenceShortDescription" to "Проезд на красный")))
        val fineId = AppStart.server.store.fines.values.single { it["_user"] == Jobs.user()["userId"] && it["ordinanceNumber"] == "18810177260000000099" }["id"] as Long
        val service = Robolectric.buildService(NotificationListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "pushType" to "7", "type" to "SIMPLE", "trackingId" to "t-99", "title" to "Новый штраф", "subtitle" to "700 ₽",
            "action" to """{"name":"Открыть","link":"syredex://app/talvevik/fine?fine_id=$fineId"}""",
            "ids" to """{"fineIds":[$fineId]}""")).build())
        // The push's handling and its events run on Rx's io threads only, leaving the main looper quiet: settle() alone can end first.
        val manager = shadowOf(AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (i in 0 until 30) if (manager.allNotifications.isEmpty() || (Jobs.user()["pushEvents"] as List<*>?).orEmpty().none { (it as Map<*, *>)["event"] == "show" }) app.settle(1000)
        val posted = manager.allNotifications.single()
        assertEquals("channel_id", posted.channelId)
        assertEquals("Новый штраф", shadowOf(posted).contentTitle)
        assertEquals(setOf("receive", "show"), (Jobs.user()["pushEvents"] as List<*>).map { (it as Map<*, *>)["event"] }.toSet())

        // The user taps it: the system starts the notification's content intent.
        Jobs.open(shadowOf(posted.contentIntent).savedIntent) as DeepLinkActivity
        app.settle()
        // The notification's stack: the fines tab, then that fine's details (ZenneRoActivity), which show the fine.
        val fine = Jobs.started().single { it.component!!.className == ZenneRoActivity::class.java.name }
        assertEquals(fineId, fine.getLongExtra("extra_id", -1))
        val details = Jobs.open(fine)
        app.settle()
        assertTrue(AppStart.texts(details).toString(), AppStart.texts(details).containsAll(listOf("Проезд на красный", "18810177260000000099", "Не оплачен")))
        // The details' opening is an analytics event (POST userAction/tracking, sent from Rx's io threads): the stand-in keeps it
        // under its name, its parameters beside it.
        fun events() = synchronized(AppStart.server.store) { (Jobs.user()["userActions"] as List<*>?).orEmpty().map { it as Map<*, *> } }
        for (i in 0 until 30) if (events().none { it["Название"] == "Штраф: открытие экрана" }) app.settle(1000)
        val opened = events().lastOrNull { it["Название"] == "Штраф: открытие экрана" }
        assertTrue(events().map { it["Название"] }.toString(), opened?.get("Параметры") is Map<*, *>)
    }

    @Test
    fun aPushsButtonKeepsItsOwnActionApartFromTheTap() {
        val app = AppStart("registered")
        app.start()
        val tap = "syredex://app/talvevik/fine?fine_id=1"
        val button = "syredex://app/talvevik/prepay?fine_id=1"
        val service = Robolectric.buildService(NotificationListenerService::class.java).create().get()
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setData(mapOf(
            "pushType" to "7", "type" to "SIMPLE", "trackingId" to "t-100", "title" to "Новый штраф",
            "action" to """{"name":"Открыть","link":"$tap"}""", "actions" to """[{"name":"Оплатить","link":"$button"}]""")).build())
        val manager = shadowOf(AppStart.app().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        for (i in 0 until 30) if (manager.allNotifications.isEmpty()) app.settle(1000)
        val posted = manager.allNotifications.single()
        fun link(intent: PendingIntent) = shadowOf(intent).savedIntent
            .getParcelableExtra<NotificationProcessor.NotificationData>("EXTRA_NOTIFICATION_DATA")!!.action!!.link
        // The tap opens the push's own action, the button its own.
        assertEquals(tap to button, link(posted.contentIntent) to link(posted.actions.single().actionIntent))
    }

    @Test
    fun aNewTokenReachesTheServer() {
        val app = AppStart("registered")
        app.start()
        val service = Robolectric.buildService(NotificationListenerService::class.java).create().get()
        service.onNewToken("fcm-token-1")
        for (i in 0 until 30) if ((Jobs.user()["pushToken"] as Map<*, *>?)?.get("deviceToken") != "fcm-token-1") app.settle(1000) // SendTokenWorker sends it from WorkManager's threads
        assertEquals("fcm-token-1", (Jobs.user()["pushToken"] as Map<*, *>)["deviceToken"])
        assertEquals(2, (Jobs.user()["pushToken"] as Map<*, *>)["type"])
    }
}
