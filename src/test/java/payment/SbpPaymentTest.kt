package payment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.presuccess.PaymentPreSuccessFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import start.AppStart
import start.StandInRunner

/** J10: a fine is paid by SBP: the user picks a bank on the checkout, the bank app opens with the payment, and the checkout shows the payment's result. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class SbpPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun fineIsPaidBySbp() {
        val app = Checkout.startWithCar(Checkout.ownCar(104, "18810177260000000104"))
        val checkout = chooseBank(app, "18810177260000000104")
        app.settle()
        val bankApp = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals("ru.standin.bank.first", bankApp.`package`)
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentPreSuccessFragment || it is PaymentSuccessFragment })
    }

    /** J10: the bank app pays the SBP payment before the checkout asks for its status: the checkout shows the success result and the fine is paid. */
    @Test
    fun sbpPaymentPaidInTheBankShowsSuccess() {
        val app = Checkout.startWithCar(Checkout.ownCar(106, "18810177260000000106"))
        val checkout = chooseBank(app, "18810177260000000106")
        // The checkout's main thread runs task by task until it opens the bank app; the bank then confirms the payment at its link.
        val looper = shadowOf(android.os.Looper.getMainLooper())
        var bankApp: android.content.Intent? = shadowOf(AppStart.app()).peekNextStartedActivity()
        val end = System.currentTimeMillis() + 30000
        while (bankApp == null && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            bankApp = shadowOf(AppStart.app()).peekNextStartedActivity()
        }
        assertEquals("ru.standin.bank.first", bankApp!!.`package`)
        val link = bankApp.data!!.buildUpon().scheme("https").build().toString()
        Checkout.http(link) // the bank opens the payment
        Checkout.post("$link/step2.jsp") // and the user confirms it in the bank
        for (i in 0 until 30) if (Checkout.fragments(checkout).none { it is PaymentSuccessFragment }) app.settle(1000)
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
        assertEquals("paid", AppStart.server.store.fines.values.first { it["ordinanceNumber"] == "18810177260000000106" }["fineStatus"])
    }

    /** Opens the fine's checkout for SBP, with the first bank's app on the phone, and picks that bank in the bank list. */
    private fun chooseBank(app: AppStart, ordinance: String): androidx.fragment.app.FragmentActivity {
        // The phone has the first bank's app (stubs/server/seed.json "sbpBanks").
        shadowOf(AppStart.app().packageManager).installPackage(PackageInfo().apply {
            packageName = "ru.standin.bank.first"
            applicationInfo = ApplicationInfo().apply { packageName = "ru.standin.bank.first"; name = "Банк Первый" }
        })
        shadowOf(AppStart.app().packageManager).setApplicationIcon("ru.standin.bank.first", android.graphics.drawable.ColorDrawable(0xff2e7d32.toInt()))
        val fine = Checkout.fine(ordinance)
        val checkout = Checkout.open(app, listOf(fine.id), PaymentType.SBP) // the fines list's SBP button
        checkout.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        val dialog = Checkout.fragments(checkout).filterIsInstance<DialogFragment>().first()
        val banks = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvBanks)
        Checkout.layout(banks)
        banks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        return checkout
    }
}
