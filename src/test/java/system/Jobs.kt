package system

import android.app.Activity
import android.content.Intent
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import start.AppStart
import stubs.server.Rec

/** Helpers shared by this package's tests. */
object Jobs {
    /** The stand-in's record of the user the app signed up last. */
    fun user(): Rec = AppStart.server.store.users.values.last()

    /**
     * What the platform gives a process and Robolectric leaves out: its name (the package's), in its application info too.
     * Without it WorkManager takes the app for a secondary process and never runs its work. WorkManager outlives a test
     * in this JVM (bound to an earlier test's application), so it is set up anew here, as the app's startup provider does
     * at each process start.
     */
    fun nameTheProcess() {
        AppStart.app().applicationInfo.processName = AppStart.app().packageName
        ShadowApplication.setProcessName(AppStart.app().packageName)
        AppStart.startProviders()
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(AppStart.app(), Configuration.Builder().build())
    }

    /** Every activity the app asked to start since the last call, in order. */
    fun started(): List<Intent> = generateSequence { shadowOf(AppStart.app()).nextStartedActivity }.toList()

    /** Builds the activity an intent names, as the system would. */
    fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
}
