package start

import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): launches the app under Robolectric from its launcher activity,
 * with the stand-in server (stubs/server) serving as the app's servers, and writes what each
 * screen it reaches shows — its visible text and a PNG — under target/start/<profile>/.
 *
 *   mvn -B -q test -Dtest=StartCommand -Dstart.profile=new|registered -Dsurefire.failIfNoSpecifiedTests=false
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
        val screens = AppStart(profile).start()
        screens.forEach { println("${it.activity.javaClass.simpleName}: ${it.texts.joinToString(" | ")}") }
        println("Screens written to target/start/$profile/")
    }
}
