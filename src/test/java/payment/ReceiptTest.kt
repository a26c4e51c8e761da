/*
 * Pays one fine by card through the checkout, then opens the receipt screen on the URL the paid
 * fine now carries. It checks that the web view loads that URL and that the page served there
 * names the fine. A click on the bottom bar then asks for the payment order, which the server's
 * store must record for the latest user.
 */
package payment

import android.view.View
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.receipt.ReceiptActivity
import start.AppStart
import start.StandInRunner

/** A fine paid by card shows as paid with its receipt; the receipt screen shows it and requests its payment order. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class ReceiptTest {

    /**
     * Reading AppStart.server once, before any test of the class, brings up the shared server
     * whose store the helpers and assertions read.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun paidFineShowsItsReceipt() {
        // Car and fine 105 belong to this test alone; GooglePayTest uses 109 because this test
        // pays 105 in the same JVM.
        val app = Checkout.startWithCar(Checkout.ownCar(105, "18810177260000000105"))
        val checkout = Checkout.open(app, listOf(Checkout.fine("18810177260000000105").id))
        checkout.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        Checkout.payOnGatePage(app, checkout, "4111111111111111")

        val fine = Checkout.fine("18810177260000000105")
        assertEquals("paid", fine.status)
        // The !! fails the test at once if the paid fine has no receipt URL.
        val url = fine.fileUrl!!
        val screen = Robolectric.buildActivity(ReceiptActivity::class.java, ReceiptActivity.createIntent(AppStart.app(), url, fine.id, DebtType.FINE)).setup().get()
        app.settle()
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(Checkout.http(url).contains("18810177260000000105")) // what the page shows

        val bottomBar = screen.findViewById<View>(R.id.bottomBar)
        assertTrue(bottomBar.isShown) // no payment order yet: the user can ask for it
        bottomBar.performClick()
        app.settle()
        assertTrue(screen.findViewById<View>(R.id.llSuccess).isShown)
        assertEquals(1, AppStart.server.store.paymentOrderStatus(AppStart.server.store.users.values.last(), "fine", fine.id))
    }
}
