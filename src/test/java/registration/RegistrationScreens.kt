package registration

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.registration.RegistrationActivity
import start.AppStart

/** Helpers of this package's tests: hosting the registration screen and following the app. */
object RegistrationScreens {

    /**
     * The registration screen with its fines registration tabs (plate, licence, transfer). In this
     * flavor RegistrationPresenter.initState always opens the tax documents screen, and the only
     * way the app opens the fines tabs is ConfirmationCallback.onReject, which the pre-registration
     * web page calls for its «fines» link (a page this flavor never shows; a WebView page can't be
     * driven here). The tests call onReject on the registration screen as that page would.
     */
    fun openFinesRegistration(start: AppStart): RegistrationActivity {
        val activity = Robolectric.buildActivity(
            RegistrationActivity::class.java, RegistrationActivity.createIntent(AppStart.app())
        ).setup().get()
        start.settle()
        drainStarted()
        activity.onReject()
        start.settle()
        return activity
    }

    /** Taps the registration tab at [index] (0 plate, 1 licence, 2 transfer), as the user would. */
    fun selectTab(start: AppStart, activity: Activity, index: Int) {
        activity.findViewById<com.google.android.material.tabs.TabLayout>(ru.rostaxes.android.R.id.tabLayout).getTabAt(index)!!.view.performClick()
        start.settle()
    }

    fun drainStarted() {
        while (shadowOf(AppStart.app()).nextStartedActivity != null) Unit
    }

    /** The activity the app started last, built as the platform would; null when none. */
    fun followStarted(): Activity? {
        var next: Intent? = null
        while (true) next = shadowOf(AppStart.app()).nextStartedActivity ?: break
        val intent = next ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Follows every activity the app starts until it stops; returns their class names. */
    fun followAll(start: AppStart): List<String> {
        val seen = mutableListOf<String>()
        var screen = followStarted()
        while (screen != null && seen.size < 6) {
            seen += screen.javaClass.simpleName
            start.settle()
            screen = followStarted()
        }
        return seen
    }

    /** The resumed fragments of the activity, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        val all = mutableListOf<Fragment>()
        fun walk(list: List<Fragment>) { list.forEach { all += it; walk(it.childFragmentManager.fragments) } }
        walk(activity.supportFragmentManager.fragments)
        return all.filter { it.isResumed }
    }

    inline fun <reified T : Fragment> fragment(activity: FragmentActivity): T =
        fragments(activity).filterIsInstance<T>().firstOrNull()
            ?: error("no resumed ${T::class.java.simpleName} in " + fragments(activity).map { it.javaClass.simpleName })
}
