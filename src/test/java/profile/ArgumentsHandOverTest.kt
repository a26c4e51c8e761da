package profile

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.notification.Push
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.taxes.add.inn.AddInnActivity
import ru.syredex.android.taxes.add.passport.AddPassportActivity
import ru.syredex.android.taxes.add.snils.AddSnilsActivity
import start.AppStart
import start.StandInRunner
import system.Jobs
import taxes.AddTaxDocsTest
import taxes.TaxDetailsTest
import taxstatus.AboutTaxStatusFragment

/** Screens whose presenter takes the fragment's arguments in its own `arguments` property: each opens on what they name. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ArgumentsHandOverTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /** A tax's status on its details screen opens the status explanation (AboutTaxStatusFragment) for that tax. */
    @Test
    fun aTaxStatusOpensItsExplanation() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val start = AppStart("registered")
        val main = start.start().last().activity
        start.settle()
        TaxDetailsTest.row(main.window.decorView, "Транспортный налог").performClick()
        val details = AddTaxDocsTest.follow(start) as FragmentActivity
        TaxDetailsTest.row(details.window.decorView, "Не оплачен").performClick()
        start.settle()
        val about = details.supportFragmentManager.fragments.filterIsInstance<AboutTaxStatusFragment>().single()
        val shown = AppStart.texts(about.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Не оплачен", "Налоговая выставила задолженность по вашему ИНН")))
    }

    /** A push's tap opens the INN, passport or SNILS screen, which reports the push as opened (the push data ride in its arguments). */
    @Test
    fun aPushOpensItsAddDocumentScreenWhichReportsItOpened() {
        val app = AppStart("registered")
        app.start()
        Jobs.started()
        fun opened() = synchronized(AppStart.server.store) { (Jobs.user()["pushEvents"] as List<*>?).orEmpty().map { it as Map<*, *> } }
            .filter { it["event"] == "open" }.map { it["trackingId"] }
        val screens = listOf("add_inn" to AddInnActivity::class.java, "add_passport" to AddPassportActivity::class.java, "add_snils" to AddSnilsActivity::class.java)
        screens.forEachIndexed { i, (doc, screen) ->
            // The intent a tap on the push hands the app (see PushTest).
            val tap = NotificationProcessor.NotificationData(Push.Action("Добавить", "syredex://app/profile/$doc"), 70 + i, "t-$doc", null)
            Jobs.open(Intent(AppStart.app(), DeepLinkActivity::class.java).putExtra("EXTRA_NOTIFICATION_DATA", tap))
            app.settle()
            Jobs.open(Jobs.started().single { it.component!!.className == screen.name })
            app.settle()
            for (n in 0 until 10) if ("t-$doc" !in opened()) app.settle(1000)
        }
        assertEquals(listOf("t-add_inn", "t-add_passport", "t-add_snils"), opened())
    }
}
