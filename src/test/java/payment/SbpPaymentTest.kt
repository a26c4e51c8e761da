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
        // The phone has the first bank's app (stubs/server/seed.json "sbpBanks").
        shadowOf(AppStart.app().packageManager).installPackage(PackageInfo().apply {
            packageName = "ru.standin.bank.first"
            applicationInfo = ApplicationInfo().apply { packageName = "ru.standin.bank.first"; name = "Банк Первый" }
        })
        shadowOf(AppStart.app().packageManager).setApplicationIcon("ru.standin.bank.first", android.graphics.drawable.ColorDrawable(0xff2e7d32.toInt()))
        val fine = Checkout.fine("18810177260000000104")
        val checkout = Checkout.open(app, listOf(fine.id), PaymentType.SBP) // the fines list's SBP button
        checkout.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        val dialog = Checkout.fragments(checkout).filterIsInstance<DialogFragment>().first()
        val banks = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvBanks)
        Checkout.layout(banks)
        banks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.settle()
        val bankApp = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals("ru.standin.bank.first", bankApp.`package`)
        assertTrue(Checkout.fragments(checkout).toString(), Checkout.fragments(checkout).any { it is PaymentPreSuccessFragment || it is PaymentSuccessFragment })
    }
}
