package payment

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.settings.SettingsActivity
import start.AppStart
import start.StandInRunner
import system.BackArrowsTest

/** On the settings screens the car's autopayment shows in the list, and is disabled on its details screen after the user confirms. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class AutoPaymentScreensTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private fun waitFor(app: AppStart, what: () -> Boolean) {
        for (i in 0 until 30) { if (what()) return; app.settle(1000) }
        check(what()) { "not reached" }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun autoPaymentIsDisabledOnTheScreens() {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 183 // the settings show autopayments
        try {
            val app = Checkout.startWithCar(Checkout.ownCar(107))
            val store = AppStart.server.store
            val settings = Robolectric.buildActivity(SettingsActivity::class.java,
                SettingsActivity.createIntent(AppStart.app(), bundleOf(), false, false, false)).setup().get()
            // The list screen closes with "not found" while the user has no autopayment (SettingsAutoPaymentPresenter), so the
            // user's car has one already (made as the registration dialog makes it; AutoPaymentTest drives that dialog's presenter).
            val me = store.users.values.last() // the user this test registered
            val id = store.createAutoPayment(me, "7700107000", "TO_1000")["id"] as Long
            app.settle()
            settings.findViewById<View>(R.id.clAutoPayments).performClick()
            app.settle()

            val list = settings.findViewById<RecyclerView>(R.id.rvItems)
            waitFor(app) { Checkout.layout(list); list.findViewHolderForAdapterPosition(0) != null }
            // The row keeps its margin and shows the car's icon beside its texts (not above them, at the edge).
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            val icon = row.findViewById<View>(R.id.ivTransportIcon)
            val title = row.findViewById<View>(R.id.tvTitle)
            val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
            assertTrue("icon ${at(icon).toList()} ${icon.width}, title ${at(title).toList()}",
                at(icon)[0] > at(row)[0] && at(icon)[0] + icon.width <= at(title)[0] && at(title)[1] < at(icon)[1] + icon.height)
            row.performClick()
            app.settle()
            val next = shadowOf(AppStart.app()).nextStartedActivity
            val details = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
            app.settle()
            details.findViewById<View>(R.id.btnDisable).performClick()
            app.settle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor(app) { store.autoPayments[id]!!["status"] == "disabled" }
            assertEquals("disabled", store.autoPayments[id]!!["status"])
            // The list's back arrow goes back to the settings list.
            details.finish()
            BackArrowsTest.tapNavigation(settings.window.decorView, "Автоплатежи", R.drawable.ic_arrow_back)
            app.settle()
            assertTrue(settings.findViewById<View>(R.id.clAutoPayments).isShown)
        } finally {
            features.remove(183)
        }
    }
}
