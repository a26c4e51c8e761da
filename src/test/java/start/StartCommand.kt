package start

import java.time.Duration
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock

/**
 * The start command (README): launches the app under Robolectric from its launcher activity,
 * with the stand-in server (stubs/server) serving as the app's servers, and writes what each
 * screen it reaches shows — its visible text and a PNG — under target/start/<profile>/.
 *
 *   mvn -B -q test -Dtest=StartCommand -Dstart.profile=new|registered -Dsurefire.failIfNoSpecifiedTests=false
 *
 * Robolectric's clock starts at 0; a device has been up for longer, so the command first gives it
 * two hours of uptime (the taxes tab refreshes once an hour of uptime has passed, see TaxesTabTest).
 *
 * Its name keeps it out of the ordinary test run.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartCommand {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun start() {
        val profile = System.getProperty("start.profile") ?: "new"
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val screens = AppStart(profile).start()
        screens.forEach { println("${it.activity.javaClass.simpleName}: ${it.texts.joinToString(" | ")}") }
        println("Screens written to target/start/$profile/")
    }
}
