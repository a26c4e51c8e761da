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
import ru.rostaxes.android.R
import ru.syredex.android.registration.RegistrationActivity
import start.AppStart
import start.StandInRunner

/** With feature 424 a first launch shows the animated welcome pages; their animations load and Next leads through them to registration. */
@RunWith(StandInRunner::class)
class WelcomeTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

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
            val next = splash.findViewById<TextView>(R.id.tvButtonTitle) // the next button's label, set as the page is selected
            assertTrue("«${next.text}» is ${next.width} px wide", next.text.toString() == "Далее" && next.width > 0)

            repeat(5) {
                splash.findViewById<android.view.View>(R.id.btnNext).performClick()
                start.settle(3000)
            }
            assertEquals(RegistrationActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)
        } finally {
            features.remove(424.0)
        }
    }
}
