package system

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.model.DocumentType2
import app.notifications.settings.NotificationsSettingsFragment
import app.policy.view.RestrictionsInfoDialog
import app.tormebex.OffersDialog
import fensaza.GalmelorWidgetSettingsFragment
import fines.CarStart
import insurance.dialogs
import insurance.widgetIcon
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.taxes.details.movetopaid.MoveToPaidTaxDialog
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import ru.syredex.android.uin.RenbeLixActivity
import start.AppStart
import start.StandInRunner
import taxes.TaxDetailsTest

/** Screens whose toolbar closes them show the back arrow (dialogs the close icon), and tapping it leaves. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class BackArrowsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The shown toolbar titled [title] under [root]: asserts it shows [icon] as its navigation button, then taps that button. */
        fun tapNavigation(root: View, title: String, icon: Int) {
            val toolbar = root.allViews.filterIsInstance<Toolbar>().single { it.isShown && (it.title ?: "").toString() == title }
            val button = toolbar.allViews.filterIsInstance<ImageButton>().single { it.drawable != null }
            assertTrue("$title: no navigation button shown", button.isShown && button.width > 0)
            assertEquals(title, root.context.getDrawable(icon)!!.constantState, button.drawable.constantState)
            button.performClick()
        }

        private fun fragments(activity: FragmentActivity): List<Fragment> {
            fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            return all(activity.supportFragmentManager.fragments)
        }
    }

    /** The fine's partial-payment info, the pay-by-UIN screen and its «Пользовательское соглашение», the tax-service sign-in. */
    @Test
    fun screensShowTheBackArrowThatLeavesThem() {
        val car = CarStart().start()
        car.row("02 ноября 2026, 14:31").performClick()
        val details = car.next()
        val status = CarStart.find(details.window.decorView) { it.id == R.id.rvProgress } as RecyclerView
        (CarStart.find(status) { it is TextView && it.text == "Оплачен частично" }!!.parent as View).performClick()
        val info = car.next()
        tapNavigation(info.window.decorView, "Оплачен частично", R.drawable.ic_arrow_back)
        assertTrue(info.isFinishing)

        // The fines tab and the feed open the pay-by-UIN screen with this intent; its offer's link opens the agreement.
        val uin = Robolectric.buildActivity(RenbeLixActivity::class.java, RenbeLixActivity.createIntent(AppStart.app())).setup().get()
        car.app.settle()
        val offer = uin.findViewById<TextView>(R.id.tvOffer)
        (offer.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single().onClick(offer) }
        val agreement = car.next()
        assertTrue(agreement is DocumentActivity)
        tapNavigation(agreement.window.decorView, "Пользовательское соглашение", R.drawable.ic_arrow_back)
        assertTrue(agreement.isFinishing)
        tapNavigation(uin.window.decorView, "Оплата по номеру постановления", R.drawable.ic_arrow_back)
        assertTrue(uin.isFinishing)

        // The tax-service landing and its deep link open the sign-in with this intent.
        val signIn = Robolectric.buildActivity(SydavanSignInActivity::class.java, SydavanSignInActivity.createIntent(AppStart.app())).setup().get()
        car.app.settle()
        tapNavigation(signIn.window.decorView, "Налоговый вычет", R.drawable.ic_arrow_back)
        assertTrue(signIn.isFinishing)
    }

    /**
     * The tax's «Я уже оплатил» dialog, the OSAGO car form's restrictions dialog and the OSAGO widget's notification
     * settings close from their close icon.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun dialogsShowTheCloseIconThatClosesThem() {
        val s = ProfileScreens()
        ShadowSystemClock.advanceBy(Duration.ofHours(2)) // as TaxDetailsTest.openDetails: the taxes tab's first-run hints are past
        val main = s.startApp().main as FragmentActivity
        s.start.settle()
        TaxDetailsTest.row(main.window.decorView, "Транспортный налог").performClick()
        val details = s.next() as FragmentActivity
        TaxDetailsTest.tap(TaxDetailsTest.row(details.window.decorView, "Я уже оплатил"))
        s.start.settle()
        val moveToPaid = fragments(details).filterIsInstance<MoveToPaidTaxDialog>().single()
        tapNavigation(moveToPaid.requireDialog().window!!.decorView, "Перенести в оплаченные", R.drawable.ic_app_close)
        s.start.settle()
        assertFalse(moveToPaid.isAdded)
        details.finish()

        // The OSAGO widget's «add car» dialogs open the car form with this intent.
        val form = Robolectric.buildActivity(AddingActivity::class.java, AddingActivity.newIntent(AppStart.app(), DocumentType2.TRANSPORT_GALMELOR)).setup().get()
        s.start.settle()
        form.findViewById<View>(R.id.clRestrictionInfo).performClick()
        s.start.settle()
        val restrictions = fragments(form).filterIsInstance<RestrictionsInfoDialog>().single()
        tapNavigation(restrictions.requireDialog().window!!.decorView, "Ограничения полиса", R.drawable.ic_app_close)
        s.start.settle()
        assertFalse(restrictions.isAdded)
        form.finish()

        // The widget shows its settings icon (as ExpiryNotificationsTest): its sheet opens the notification settings.
        val store = AppStart.server.store
        val template = store.seed["galmelorPolicyWidget"] as Map<String, Any?>
        store.seed["galmelorPolicyWidget"] = template + mapOf("showCloseWidgetIcon" to false, "showSettingsIcon" to true)
        try {
            s.openProfile().also { s.addCar(it, "А123ВС 77", "7700123456") }.finish()
            widgetIcon(main, s).performClick()
            s.start.settle()
            dialogs(main).filterIsInstance<GalmelorWidgetSettingsFragment>().single().requireDialog().findViewById<View>(R.id.btnNotificationsSettings).performClick()
            s.start.settle()
            val settings = dialogs(main).filterIsInstance<NotificationsSettingsFragment>().single()
            tapNavigation(settings.requireDialog().window!!.decorView, "Уведомления", R.drawable.ic_app_close)
            s.start.settle()
            assertFalse(settings.isAdded)
        } finally {
            store.seed["galmelorPolicyWidget"] = template
        }
    }

    /** The OSAGO offer over the main screen: its label opens it, its close icon hides it again. */
    @Test
    fun theOfferOpensFromItsLabelAndClosesFromItsCloseIcon() {
        val store = AppStart.server.store
        CarStart().start()
        // As InsuranceTabTest: the next launch fetches the seed's offer; its label bounces for ever, so frames run
        // only when the clock is advanced.
        ShadowChoreographer.setPaused(true)
        val relaunch = AppStart("relaunch")
        val main = try {
            synchronized(store) { store.seed["offers"] = store.seed["galmelorOffers"] }
            relaunch.run()
            var next: Intent? = null
            for (i in 0 until 60) { frames(); relaunch.settle(500); next = shadowOf(AppStart.app()).nextStartedActivity; if (next != null) break }
            Robolectric.buildActivity(MainActivity::class.java, next ?: error("the splash opened nothing")).setup().get().also { relaunch.settle() }
        } finally {
            synchronized(store) { store.seed["offers"] = emptyList<Any>() }
        }
        frames()
        val offer = fragments(main).filterIsInstance<OffersDialog>().single().requireView()
        val label = offer.findViewById<View>(R.id.ivLabel)
        val screen = offer.findViewById<View>(R.id.screen)
        assertTrue(label.isShown && label.width > 0)
        assertFalse(screen.isShown)
        label.performClick()
        for (i in 0 until 5) frames()
        assertTrue(screen.isShown)
        tapNavigation(screen, "", R.drawable.ic_app_close)
        for (i in 0 until 5) frames()
        assertFalse(screen.isShown)
    }

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
