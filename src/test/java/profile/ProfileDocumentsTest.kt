package profile

import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.AppStart
import start.StandInRunner

/** From the app's start with the seed car registered, the profile (ProfileActivity, documents tab) lists the user's car and INN. */
@RunWith(StandInRunner::class)
class ProfileDocumentsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Test
    fun profileListsTheCarAndTheInn() {
        val s = ProfileScreens()
        s.profileWithSeedCar()
        val profile = s.openProfile()
        val shown = AppStart.texts(profile)
        assertTrue(shown.toString(), "LADA Vesta" in shown && "А123ВС 77" in shown)
        s.viewWithText(profile, AppStart.SEED_INN)
    }
}
