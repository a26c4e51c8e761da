package fines

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import java.time.Duration

/**
 * The "registered" start, then a car added as the app adds one after start: the fines tab's
 * «Добавить» opens AddingActivity (AddGrzFragment), the plate is typed there, then the STS on
 * the STS screen (AddStsFragment), each confirmed with its button. The app then opens its main screen on the fines tab, which [main] is.
 */
class CarStart {
    val app = AppStart("registered")
    lateinit var main: MainActivity

    fun start(plate: String = "А123ВС", region: String = "77", sts: String = "7700123456"): CarStart {
        val first = app.start().first { it.activity is MainActivity }.activity as MainActivity
        tab(first, "Штрафы")
        first.findViewById<View>(R.id.btnAddDocuments).performClick()
        val adding = next() as FragmentActivity
        adding.findViewById<EditText>(R.id.etNumber).setText(plate)
        adding.findViewById<EditText>(R.id.etRegion).setText(region)
        adding.findViewById<View>(R.id.btnAccept).performClick()
        app.settle()
        adding.findViewById<EditText>(R.id.etSts).setText(sts)
        adding.findViewById<View>(R.id.btnAccept).performClick()
        main = next() as MainActivity
        return this
    }

    /** Builds the activity the app started last, as AppStart follows the app, and lets it settle. */
    fun next(): Activity {
        app.settle()
        val intent: Intent = shadowOf(AppStart.app()).nextStartedActivity ?: error("the app started no activity")
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { app.settle() }
    }

    fun tab(activity: MainActivity, title: String) {
        val nav = activity.findViewById<AHBottomNavigation>(R.id.bottomNav)
        (0 until 5).map { nav.getViewAtPosition(it)!! }.first { tab -> ArrayList<View>().also { tab.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }.performClick()
        app.settle()
    }

    /** The rows the fines list shows now, each as its visible texts. */
    fun rows(activity: Activity = main): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        return (0 until list.childCount).map { AppStart.texts(list.getChildAt(it)) }
    }

    /** The row that shows the text, scrolled to as a user would where the list is shorter than its rows. */
    fun row(text: String, activity: Activity = main): View {
        val list = activity.findViewById<RecyclerView>(R.id.rvList)
        for (position in 0 until list.adapter!!.itemCount) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppStart.texts(it) }?.let { return it }
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        error("no row shows $text")
    }

    companion object {
        fun find(view: View, test: (View) -> Boolean): View? {
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }
    }
}
