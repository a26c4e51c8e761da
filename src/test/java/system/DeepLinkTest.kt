package system

import android.content.Intent
import android.net.Uri
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowSystemClock
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import start.AppStart
import start.StandInRunner

/** Deep links (a VIEW intent, as a browser or AppsFlyer's link service hands it) lead to a fine, open a tax and its payment; an unknown link the main screen. */
@RunWith(StandInRunner::class)
class DeepLinkTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun linksToAFineATaxAndItsPaymentOpenEachScreenAndAnUnknownOneTheMainScreen() {
        // The taxes list refreshes only after an hour of device uptime (TaxSyncModel); Robolectric's clock starts near zero.
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val app = AppStart("registered")
        app.start()
        Jobs.started()
        val taxId = AppStart.server.store.taxes.values.first { it["_user"] == Jobs.user()["userId"] && it["status"] == "notpaid" }["id"] as Long

        fun follow(link: String): List<Intent> {
            Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(AppStart.app(), DeepLinkActivity::class.java))
            app.settle()
            return Jobs.started()
        }
        fun List<Intent>.screen(cls: Class<*>) = single { it.component!!.className == cls.name }

        // Each link's stack ends on its screen; the tax's details and its checkout open (the fine's screen: PushTest).
        assertEquals(1234L, follow("syredex://app/talvevik/fine?fine_id=1234").screen(ZenneRoActivity::class.java).getLongExtra("extra_id", -1))
        val tax = follow("syredex://app/taxlist/tax?tax_id=$taxId").screen(TaxDetailsActivity::class.java)
        assertEquals(taxId, tax.getLongExtra("EXTRA_TAX_ID", -1))
        val taxScreen = Jobs.open(tax)
        app.settle()
        assertTrue(AppStart.texts(taxScreen).toString(), AppStart.texts(taxScreen).containsAll(listOf(AppStart.SEED_INN, "Не оплачен")))
        val pay = follow("syredex://app/taxlist/prepay?tax_ids=$taxId").screen(PrepayActivity::class.java)
        assertEquals(listOf(taxId), pay.getLongArrayExtra("extra_tax_ids")!!.toList())
        val payScreen = Jobs.open(pay)
        app.settle()
        assertTrue(AppStart.texts(payScreen).toString(), "Итого к оплате" in AppStart.texts(payScreen))
        // An unknown path of the app's own scheme: the taxes app's default screen, the main screen on its taxes tab.
        val unknown = follow("syredex://app/nowhere")
        assertEquals(listOf(MainActivity::class.java.name), unknown.map { it.component!!.className })
    }
}
