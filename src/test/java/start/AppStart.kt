package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.core.content.FileProvider
import androidx.startup.InitializationProvider
import java.io.File
import java.lang.ref.WeakReference
import moxy.MvpFacade
import moxy.PresenterStore
import moxy.PresentersCounter
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.splash.SplashActivity
import stubs.server.StandInServer

/**
 * Runs the app from its launcher activity, as a user's tap would: SplashActivity first, then each
 * activity the app starts, until the app stops moving. Each screen it reaches is written under
 * target/start/<profile>/ as NN-<Activity>.txt (its visible text) and NN-<Activity>.png.
 * The stand-in server (stubs/server) must already serve as the app's servers (see [server]).
 */
class AppStart(private val profile: String, private val inn: String = SEED_INN) {

    class Screen(val activity: Activity, val texts: List<String>)

    val screens = mutableListOf<Screen>()
    // A test JVM other than the first (surefire's forks run side by side) writes under target/start/fork<N>/.
    private val out = File("target/start/" + (System.getProperty("start.fork")?.takeIf { it.isNotEmpty() && it != "1" }?.let { "fork$it/" } ?: "") + profile).apply { deleteRecursively(); mkdirs() }

    init {
        // FileProvider keeps the roots it read in a static cache, which outlives a test in Robolectric's reused sandbox, though
        // each test has its own data and cache folders: an earlier test's roots would refuse this test's files.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // The reused sandbox keeps libraries' static state too. Moxy's store would keep every presenter of the earlier tests'
        // screens (never destroyed here), and with them those screens. Crashlytics, started once per sandbox, would hold each
        // thread that dies of an uncaught error for seconds, one at a time, waiting for settings no server sends here; AppsFlyer's
        // worker dies so on each event (its classes can't initialise under Robolectric), and the waiting threads would pile up
        // until the heap ran out. With collection off, as a user's opt-out, Crashlytics lets them go.
        if (app() !== sandboxApp.get()) {
            sandboxApp = WeakReference(app())
            MvpFacade.getInstance().presenterStore = PresenterStore()
            MvpFacade.getInstance().presentersCounter = PresentersCounter()
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
        }
    }

    /** Starts the app for the profile: "new" (first launch), or "registered" (signs up, then registers a tax document on the registration screen). */
    fun start(): List<Screen> {
        run()
        if (profile == "registered") {
            // As a user would: types the INN the stand-in's seed knows on the tax documents screen
            // and taps its button; the app goes on to its main screen.
            val activity = screens.last().activity
            val field = activity.findViewById<EditText>(R.id.etInn)
            field.setText(inn)
            var form = field.parent as View
            while (form.findViewById<View>(R.id.btnAccept) == null) form = form.parent as View
            form.findViewById<View>(R.id.btnAccept).performClick()
            follow(activity)
        }
        return screens
    }

    fun run(maxScreens: Int = 6): List<Screen> {
        startProviders()
        return follow(Robolectric.buildActivity(SplashActivity::class.java, Intent(app(), SplashActivity::class.java)).setup().get(), maxScreens)
    }

    private fun follow(first: Activity, maxScreens: Int = screens.size + 6): List<Screen> {
        var activity = first
        while (screens.size < maxScreens) {
            settle()
            record(activity)
            val next = shadowOf(app()).nextStartedActivity ?: break
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(cls, next).setup().get()
        }
        return screens
    }

    /** Lets the main looper and the app's background work (Rx io threads, the stand-in server) run until nothing changes for a while. */
    fun settle(millis: Long = 20000) {
        val end = System.currentTimeMillis() + millis
        var quiet = 0
        while (System.currentTimeMillis() < end && quiet < 60) {
            val looper = shadowOf(Looper.getMainLooper())
            if (looper.isIdle) quiet++ else quiet = 0
            looper.idle()
            Thread.sleep(50)
        }
    }

    private fun record(activity: Activity) {
        val root = activity.window.decorView
        val texts = texts(root)
        val name = "%02d-%s".format(screens.size + 1, activity.javaClass.simpleName)
        File(out, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        screens += Screen(activity, texts)
    }

    companion object {
        /** An INN of stubs/server/seed.json, with taxes. */
        const val SEED_INN = "770112345678"

        /** What the platform does at process start and Robolectric leaves out: creates the manifest's startup provider (it initialises WorkManager). */
        fun startProviders() {
            if (!started) Robolectric.setupContentProvider(InitializationProvider::class.java, "ru.rostaxes.android.androidx-startup")
            started = true
        }
        private var started = false
        private var sandboxApp = WeakReference<App>(null)

        fun app(): App = RuntimeEnvironment.getApplication() as App

        /** The non-blank texts of the view and the views in it, in layout order; with [shownOnly], those of hidden views (or in hidden parents) left out. */
        fun texts(view: View, shownOnly: Boolean = true): List<String> {
            val into = mutableListOf<String>()
            fun collect(v: View) {
                if (shownOnly && !v.isShown) return
                if (v is TextView && !v.text.isNullOrBlank()) into += v.text.toString()
                if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
            }
            collect(view)
            return into
        }

        /** The texts of an activity's window, as [texts] of a view. */
        fun texts(activity: Activity, shownOnly: Boolean = true): List<String> = texts(activity.window.decorView, shownOnly)

        /** The stand-in server, started once per JVM (shared by all sandboxes) before the app builds its clients. */
        val server: StandInServer get() = StandInServer.shared
    }
}
