package settings

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.FragmentActivity
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart

/** Helpers for this package's tests: following the app from its main screen as a user taps. */
object ProfileMenu {

    /** Starts the app with a registered profile, taps the feed tab and its profile button: the profile menu (ProfileActivity). */
    fun open(start: AppStart): FragmentActivity {
        val main = start.start().first { it.activity is MainActivity }.activity as MainActivity
        val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNav)
        (0 until 5).map { nav.getViewAtPosition(it)!! }
            .first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, "Главная", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
            .performClick()
        start.settle()
        val tabs = main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager
        val feed = tabs.fragments.single { it.id == R.id.flContainer && it.isVisible }
        tapMenuItem(feed.requireView(), R.id.action_open_profile)
        return next(start) as FragmentActivity
    }

    /** Taps a toolbar menu item (its action view when it has one, as the screen routes those by hand). */
    fun tapMenuItem(root: View, id: Int) {
        val toolbar = root.allViews.filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }
        val item = toolbar.menu.findItem(id)
        item.actionView?.performClick() ?: toolbar.menu.performIdentifierAction(id, 0)
    }

    /** Builds the activity the app just started, as the platform would, and lets it settle. */
    fun next(start: AppStart): Activity {
        val intent: Intent? = shadowOf(AppStart.app()).nextStartedActivity
        assertNotNull("no activity was started", intent)
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { start.settle() }
    }
}
