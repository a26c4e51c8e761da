package system

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.notifications.settings.NotificationsSettingsFragment
import app.tormebex.OffersDialog
import com.airbnb.lottie.LottieAnimationView
import fensaza.GalmelorWidgetSettingsFragment
import fines.CarStart
import insurance.dialogs
import insurance.layout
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
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import ru.syredex.android.support.SupportDialogFragment
import start.AppStart
import start.StandInRunner

/** The notification settings' rows and headers, the offer panel on a small screen and the fine's «in progress» info, as the user sees them. */
@RunWith(StandInRunner::class)
class ScreensLayoutTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The view's left, top, right and bottom on the screen. */
        fun box(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { listOf(it[0], it[1], it[0] + v.width, it[1] + v.height) }
    }

    /**
     * The OSAGO widget's notification settings (as ExpiryNotificationsTest): a row's title and its switch share one row, 16dp in from its
     * sides; the car's header above the row starts 16dp in, as the row's title does; the setting's header shows its title and description
     * inside its background, inset by the header's 20dp padding, with no blank band under them.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aNotificationRowShowsItsSwitchBesideItsTitle() {
        val store = AppStart.server.store
        val template = store.seed["galmelorPolicyWidget"] as Map<String, Any?>
        store.seed["galmelorPolicyWidget"] = template + mapOf("showCloseWidgetIcon" to false, "showSettingsIcon" to true)
        try {
            val s = ProfileScreens()
            s.profileWithSeedCar().finish()
            val main = s.main as FragmentActivity
            widgetIcon(main, s).performClick()
            s.start.settle()
            dialogs(main).filterIsInstance<GalmelorWidgetSettingsFragment>().single().requireDialog().findViewById<View>(R.id.btnNotificationsSettings).performClick()
            s.start.settle()
            val list = dialogs(main).filterIsInstance<NotificationsSettingsFragment>().single().requireDialog().findViewById<RecyclerView>(R.id.rvNotifications)
            layout(list)
            val switch = box(list.allViews.first { it.id == R.id.swNotification })
            val row = list.allViews.first { it.id == R.id.swNotification }.parent as View
            val title = box(row.findViewById<TextView>(R.id.tvTitle))
            val side = row.resources.getDimensionPixelSize(R.dimen.size_m)
            assertTrue("title $title, switch $switch", title[2] <= switch[0] && title[1] < switch[3] && switch[1] < title[3])
            assertEquals(listOf(box(row)[0] + side, box(row)[2] - side), listOf(title[0], switch[2]))
            val header = list.allViews.first { it.id == R.id.clContent }
            val texts = listOf(R.id.tvTitle, R.id.tvDescription).map { box((header.parent as View).findViewById<View>(it)) }
            val inset = header.resources.getDimensionPixelSize(R.dimen.size_l)
            assertEquals("header ${box(header)}, texts $texts", listOf(box(header)[0] + inset, box(header)[0] + inset, box(header)[1] + header.paddingTop, box(header)[3] - header.paddingBottom),
                listOf(texts[0][0], texts[1][0], texts[0][1], texts[1][3]))
            val lines = list.allViews.filter { it is TextView && it.isShown && it.text.isNotBlank() && it.id != R.id.swNotification && it.parent !== header }.toList()
            assertEquals(lines.map { (it as TextView).text.toString() to title[0] }, lines.map { (it as TextView).text.toString() to box(it)[0] })
        } finally {
            store.seed["galmelorPolicyWidget"] = template
        }
    }

    /** On a small screen the opened offer (as BackArrowsTest opens it) keeps its close icon on screen; its pages, 16dp in from the sides, scroll under it. */
    @Config(qualifiers = "w320dp-h470dp")
    @Test
    fun theOfferKeepsItsCloseIconOnASmallScreenAndItsPagesScroll() {
        val store = AppStart.server.store
        CarStart().start()
        ShadowChoreographer.setPaused(true) // the offer's label bounces for ever: frames run only as the clock is advanced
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
        val offer = dialogs(main).filterIsInstance<OffersDialog>().single().requireView()
        offer.findViewById<View>(R.id.ivLabel).performClick()
        for (i in 0 until 5) frames()
        // Each page's animation loads on Lottie's own thread and sets the page's height, and so the offer's, only once it is in
        val list = offer.findViewById<RecyclerView>(R.id.rvAnimations)
        val deadline = System.currentTimeMillis() + 30_000
        while (list.allViews.any { it is LottieAnimationView && it.composition == null } && System.currentTimeMillis() < deadline) { Thread.sleep(20); frames() }
        frames()
        val close = box(offer.findViewById<Toolbar>(R.id.toolbar).allViews.filterIsInstance<ImageButton>().single { it.drawable != null })
        assertTrue("close icon at $close", close[1] >= 0 && close[3] <= main.window.decorView.height)

        val subtitle = list.allViews.first { it.id == R.id.tvSubtitle && it.isShown }
        val page = subtitle.parent as View
        assertEquals(listOf(box(page)[0] + page.resources.getDimensionPixelSize(R.dimen.size_m)), listOf(box(subtitle)[0]))
        val pages = list.parent as View
        assertTrue("subtitle at ${box(subtitle)} in ${box(pages)}", box(subtitle)[3] > box(pages)[3])
        pages.scrollBy(0, page.height)
        frames()
        assertTrue("subtitle at ${box(subtitle)} in ${box(pages)}", box(subtitle)[3] <= box(pages)[3] && box(pages)[1] >= close[3])
    }

    /** A fine whose payment is in progress: its info shows «Написать в поддержку», which opens the support dialog with the fine's number. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theInProgressInfoOffersSupport() {
        val fine = (AppStart.server.store.seed["fines"] as Map<String, List<MutableMap<String, Any?>>>)["sts:7700123456"]!![0]
        fine["fineStatus"] = "in_progress"
        try {
            val car = CarStart().start()
            car.row("02 ноября 2026, 14:31").performClick()
            val details = car.next()
            val status = CarStart.find(details.window.decorView) { it.id == R.id.rvProgress } as RecyclerView
            (CarStart.find(status) { it is TextView && it.text == "Оплата обрабатывается" }!!.parent as View).performClick()
            val info = car.next() as FragmentActivity
            val button = info.findViewById<View>(R.id.btnSupport)
            assertTrue("$button", button is Button && button.text == "Написать в поддержку" && button.isShown && button.height > 0)
            button.performClick()
            car.app.settle()
            val support = dialogs(info).filterIsInstance<SupportDialogFragment>().single()
            assertTrue(support.requireDialog().isShowing)
            assertTrue("18810177260000000011" in support.requireArguments().getString("EXTRA_TEXT")!!)
        } finally {
            fine["fineStatus"] = "notpaid"
        }
    }

    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
}
