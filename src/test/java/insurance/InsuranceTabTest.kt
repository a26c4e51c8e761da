package insurance

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.tormebex.OffersDialog
import com.google.android.material.textfield.TextInputLayout
import fines.CarStart
import insurance.policy.InsuranceWebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import policy.view.PolicyAddingDialog
import profile.serverCars
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/** The insurance tab (InsuranceWebFragment) and the OSAGO offer (OffersDialog → PolicyAddingDialog). */
@RunWith(StandInRunner::class)
class InsuranceTabTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }

        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        inline fun <reified T : Fragment> FragmentActivity.fragment(): T? = supportFragmentManager.all().filterIsInstance<T>().firstOrNull()
    }

    /** From the app's start, the «Страхование» tab opens the insurance page in its WebView (WebViewFeaturePresenter; the main tab asks for no credentials, as newInstance's default gives). */
    @Test
    fun insuranceTabLoadsTheSignedInsurancePage() {
        val cs = CarStart()
        val main = cs.app.start().first { it.activity is MainActivity }.activity as MainActivity
        cs.tab(main, "Страхование")

        val web = main.fragment<InsuranceWebFragment>() ?: error("no insurance fragment")
        val webView = web.requireView().findViewById<WebView>(R.id.webView)
        for (i in 0 until 30) { if (shadowOf(webView).lastLoadedUrl != null) break; cs.app.settle(1000) }
        assertEquals("https://insurance.example", shadowOf(webView).lastLoadedUrl)
    }

    /**
     * With the seed car added (as the fines tab adds it), the app's next launch shows the seed's GALMELOR offer; its «add» opens
     * PolicyAddingDialog, which picks the car, takes a policy number and sends it: the stand-in keeps it for the car and the
     * offer is marked viewed (it is no longer offered).
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun offerAddsAPolicyNumberToTheCar() {
        val store = AppStart.server.store
        val cs = CarStart().start()
        // The next launch fetches the seed's offer. Its label bounces for ever (OffersDialog.bounceLabel restarts its
        // animation on end): with Robolectric's frames advancing the clock the looper would never idle, so from here
        // frames run only when the test advances the clock.
        ShadowChoreographer.setPaused(true)
        val main = try {
            synchronized(store) { store.seed["offers"] = store.seed["galmelorOffers"] }
            val relaunch = AppStart("relaunch")
            relaunch.run()
            // The splash moves on after its frames: the clock is advanced until it starts the next screen.
            var next: Intent? = null
            for (i in 0 until 60) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); relaunch.settle(500); next = shadowOf(AppStart.app()).nextStartedActivity; if (next != null) break }
            Robolectric.buildActivity(MainActivity::class.java, next ?: error("the splash opened nothing")).setup().get().also { relaunch.settle() }
        } finally {
            synchronized(store) { store.seed["offers"] = emptyList<Any>() }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val offers = main.fragment<OffersDialog>() ?: error("no offer shown")
        offers.requireView().findViewById<View>(R.id.ivLabel).performClick()
        cs.app.settle()
        offers.requireView().findViewById<View>(R.id.btnAdd).performClick()
        cs.app.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        val adding = main.fragment<PolicyAddingDialog>() ?: error("no policy dialog")
        val dialog = adding.requireDialog()
        val car = dialog.findViewById<TextInputLayout>(R.id.tilTs).editText!!
        // Replies reach the main thread as plain messages, held back behind the traversal barrier until a frame runs:
        // the clock is advanced while waiting.
        val frames = { ms: Long -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); cs.app.settle(ms) }
        for (i in 0 until 20) { if (car.text.isNotEmpty()) break; frames(500) }
        assertEquals("LADA Vesta", car.text.toString()) // the seed car (its STS's make and model), picked first
        assertEquals("ХХХ", dialog.findViewById<TextInputLayout>(R.id.tilSeries).editText!!.text.toString())
        dialog.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.setText("0123456789")
        // The sheet opens whole, not at its peek height, and «Далее» is shown (loading the cars once hid it for good): a finger taps it.
        val next = dialog.findViewById<View>(R.id.btnNext)
        val bottom = IntArray(2).also { adding.requireView().getLocationInWindow(it) }[1] + adding.requireView().height
        assertTrue("«Далее» shown ${next.isShown}, sheet's bottom $bottom of ${dialog.window!!.decorView.height}", next.isShown && bottom <= dialog.window!!.decorView.height)
        taxes.TaxDetailsTest.tap(next)

        val me = store.users.values.last()
        for (i in 0 until 30) { if (45 in store.viewedOffers(me)) break; frames(1000) }
        val policy = serverCars().single()["insurancePolicy"] as Map<String, Any?>
        assertEquals(listOf("ХХХ", "0123456789"), listOf(policy["series"], policy["number"]))
        assertTrue(45 in store.viewedOffers(me))
    }
}
