package insurance

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.main2.FeedFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import feed.FeedWidgetsTest
import profile.ProfileScreens
import ru.rostaxes.android.R
import start.AppStart

// Helpers of the OSAGO widget tests: the feed's OSAGO widget, the dialogs it opens, the stand-in's record.

/** The plates whose expiry notifications the stand-in keeps switched off for the app's user (the last signed up). */
internal fun disabled(): Set<String> {
    val store = AppStart.server.store
    return synchronized(store) { store.disabledPlates(store.users.values.last()).toSet() }
}

/** The OSAGO widget's corner icon (close or settings) on the feed tab, once the feed shows the widget. */
internal fun widgetIcon(main: FragmentActivity, s: ProfileScreens): View {
    val list = feedOf(main, s).requireView().findViewById<RecyclerView>(R.id.rvWidgets)
    for (i in 0 until 30) {
        layout(list)
        s.find(list) { it.id == R.id.ivWidgetSettings }?.let { return it }
        s.start.settle(1000)
    }
    error("the feed shows no OSAGO widget")
}

/** Every fragment of the activity, the dialogs of its fragments included. */
internal fun dialogs(main: FragmentActivity): List<Fragment> {
    fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
    return all(main.supportFragmentManager.fragments)
}

/** Lets the main looper run the frames in which the list lays itself out, so its rows are bound. */
internal fun layout(list: RecyclerView) {
    list.requestLayout()
    FeedWidgetsTest.frames()
}

/** Taps the feed tab («Главная») in the bottom bar and returns the feed. */
internal fun feedOf(main: FragmentActivity, s: ProfileScreens): FeedFragment {
    val nav = main.findViewById<AHBottomNavigation>(R.id.bottomNav)
    (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, "Главная", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
    s.start.settle()
    return main.supportFragmentManager.findFragmentById(R.id.flContainer)!!.childFragmentManager.fragments.filterIsInstance<FeedFragment>().single()
}

/** The app started with the seed car and a second car, the feed's OSAGO widget's close icon tapped: the dialog asking for which car shows. */
internal fun twoCarsDialog(s: ProfileScreens): FragmentActivity {
    val profile = s.profileWithSeedCar()
    s.addCar(profile, "О777ОО 199", "9911654321")
    profile.finish()
    val main = s.main as FragmentActivity
    widgetIcon(main, s).performClick()
    s.start.settle()
    return main
}
