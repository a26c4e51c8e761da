package registration

import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.syredex.android.main.MainActivity
import ru.syredex.android.splash.SplashActivity
import start.AppStart
import start.StandInRunner

/**
 * After registering, the next launch from the launcher signs nobody up again: the splash
 * finds the user's documents and opens the main screen.
 */
@RunWith(StandInRunner::class)
class SplashRelaunchTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun registeredUsersNextLaunchOpensTheMainScreen() {
        AppStart("registered").start()
        val users = AppStart.server.store.users.size

        val relaunch = AppStart("relaunch").run()

        assertEquals(users, AppStart.server.store.users.size)
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), relaunch.map { it.activity.javaClass })
    }
}
