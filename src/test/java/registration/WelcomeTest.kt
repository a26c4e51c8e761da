package registration

import android.widget.TextView
import androidx.core.view.allViews
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.registration.RegistrationActivity
import start.AppStart
import start.StandInRunner

/** With feature 424 a first launch shows the animated welcome pages; their animations load centred in the page and Next leads through them to registration. */
@RunWith(StandInRunner::class)
class WelcomeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: its page is taller than the animation
    @Test
    fun theAnimatedWelcomeLeadsToRegistration() {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features += 424.0
        try {
            val start = AppStart("new")
            val splash = start.run(1).last().activity
            assertTrue(AppStart.texts(splash).toString(), "Скидка на штрафы" in AppStart.texts(splash))
            val animation = splash.window.decorView.allViews.filterIsInstance<LottieAnimationView>().first { it.isShown }
            assertTrue(animation.composition != null) // the first page's animation (an asset) loaded
            fun centre(v: android.view.View) = IntArray(2).also { xy -> v.getLocationOnScreen(xy) }.let { xy -> listOf(xy[0] + v.width / 2, xy[1] + v.height / 2) }
            val pager = splash.findViewById<android.view.View>(R.id.vpContent)
            assertTrue("animation centred at ${centre(animation)}, page at ${centre(pager)}", centre(pager).zip(centre(animation)).all { (a, b) -> kotlin.math.abs(a - b) <= 1 })
            val next = splash.findViewById<TextView>(R.id.tvButtonTitle) // the next button's label, set as the page is selected
            assertTrue("«${next.text}» is ${next.width} px wide", next.text.toString() == "Далее" && next.width > 0)

            repeat(5) {
                splash.findViewById<android.view.View>(R.id.btnNext).performClick()
                start.settle(3000)
                if (it == 0) { // the second page's picture sits in the middle of its page
                    val image = splash.window.decorView.allViews.first { v -> v.id == R.id.ivImage && v.isShown && centre(v)[0] in 0 until pager.width }
                    assertTrue("picture centred at ${centre(image)}, page at ${centre(pager)}", centre(pager).zip(centre(image)).all { (a, b) -> kotlin.math.abs(a - b) <= 1 })
                }
            }
            assertEquals(RegistrationActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)
        } finally {
            features.remove(424.0)
        }
    }
}
