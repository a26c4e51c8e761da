package profile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.textfield.TextInputLayout
import norrirex.AddGalmelorPolicyFragment
import ru.rostaxes.android.R
import ru.syredex.android.common.ui.widget.NewGrzEditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.syredex.android.profile.ProfileActivity
import start.AppStart

/** Helpers for the profile tests: the app started with the "registered" profile, its screens found by their texts. */
class ProfileScreens {
    val start = AppStart("registered")
    lateinit var main: Activity

    /** Starts the app as a registered user (seed INN) and returns its main screen. */
    fun startApp(): ProfileScreens = apply {
        main = start.start().last().activity
    }

    /** Opens the profile's documents screen as the feed / showcase toolbar does (ProfileActivity with the profile tag). */
    fun openProfile(): Activity =
        Robolectric.buildActivity(ProfileActivity::class.java, ProfileActivity.createIntent(main, "tag_profile")).setup().get().also { start.settle() }

    /** Builds and shows the activity the app started last, as the system would. */
    fun next(): Activity {
        val intent = shadowOf(AppStart.app()).nextStartedActivity
        assertNotNull("no activity started", intent)
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get().also { start.settle() }
    }

    /** From the profile screen: taps "Добавить транспорт", types the plate and the STS on AddingActivity's screens and taps their buttons. Returns the STS field's screen. */
    fun addCar(profile: Activity, plate: String, sts: String): Activity {
        val adding = addFromFab(profile, R.id.llTransport)
        adding.findViewById<NewGrzEditText>(R.id.etGrz).setGrz(plate)
        adding.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        adding.findViewById<EditText>(R.id.etSts).setText(sts)
        adding.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        return adding
    }

    /** Taps the profile's add button and, in the bottom sheet it shows, the row [rowId]; returns the adding screen the app opens. */
    fun addFromFab(profile: Activity, rowId: Int): Activity {
        profile.findViewById<View>(R.id.fabAddDocs).performClick()
        start.settle()
        val sheet = (profile as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        sheet.requireDialog().findViewById<View>(rowId).performClick()
        start.settle()
        return next()
    }

    /** Starts the app, adds the seed car from the profile and returns the profile screen. */
    fun profileWithSeedCar(): Activity {
        startApp()
        return openProfile().also { addCar(it, "А123ВС 77", "7700123456") }
    }

    /**
     * On a car's card: taps its "Добавить полис" row; the add-policy dialog it opens (AddGalmelorPolicyFragment) takes
     * [series], [number] and the expiry date 2027-01-01 (set through the date picker's own positive-button listener: the
     * picker's calendar is not driven) and its add button is tapped.
     */
    @Suppress("UNCHECKED_CAST")
    fun addPolicy(car: FragmentActivity, series: String, number: String) {
        tap(car, "Добавить полис")
        val adding = car.supportFragmentManager.fragments.filterIsInstance<AddGalmelorPolicyFragment>().single()
        val dialog = adding.requireDialog()
        dialog.findViewById<TextInputLayout>(R.id.tilSeries).editText!!.setText(series)
        dialog.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.setText(number)
        dialog.findViewById<View>(R.id.etExpirationDate).performClick()
        start.settle()
        val picker = adding.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<Long>>().single()
        val listeners = MaterialDatePicker::class.java.getDeclaredField("onPositiveButtonClickListeners").apply { isAccessible = true }.get(picker) as Collection<MaterialPickerOnPositiveButtonClickListener<Long>>
        listeners.forEach { it.onPositiveButtonClick(1798804800000L) } // 2027-01-01, noon UTC
        start.settle()
        dialog.findViewById<View>(R.id.btnAdd).performClick()
        start.settle()
    }

    /**
     * From the profile: the add sheet's organization row opens the search screen; the form for adding by hand is opened as
     * the search's manual-add row opens it (OrganizationTest reaches that row through a refused search). The form takes a
     * resident company's [name], [inn] and [kpp] and is saved; returns the adding screen.
     */
    fun addOrganizationByHand(profile: Activity, name: String, inn: String, kpp: String): Activity {
        val adding = addFromFab(profile, R.id.llOrganization)
        ((adding as FragmentActivity).supportFragmentManager.findFragmentById(R.id.flContainer) as organization.AddOrganizationView).openNextScreen()
        start.settle()
        adding.findViewById<TextInputLayout>(R.id.tilType).editText!!.performClick()
        start.settle()
        pickFromPopup("Резидент РФ")
        adding.findViewById<TextInputLayout>(R.id.tilName).editText!!.setText(name)
        adding.findViewById<TextInputLayout>(R.id.tilInn).editText!!.setText(inn)
        adding.findViewById<TextInputLayout>(R.id.tilKpp).editText!!.setText(kpp)
        adding.findViewById<View>(R.id.btnSave).performClick()
        start.settle()
        return adding
    }

    /** Taps the row showing [text] in the pop-up menu (an appcompat PopupMenu's list) shown last. */
    fun pickFromPopup(text: String) {
        val list = shadowOf(AppStart.app()).latestPopupWindow.contentView.let { it as? ListView ?: (it as ViewGroup).getChildAt(0) as ListView }
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.adapter.getView(position, null, list), position, 0L)
        start.settle()
    }

    /** The shown view whose text is [text]. */
    fun viewWithText(activity: Activity, text: String): View {
        val root = activity.window.decorView
        val test = { v: View -> v is TextView && v.text?.toString() == text }
        find(root, test)?.let { return it }
        // Scrolls the lists, as a user would, until the text shows.
        for (list in lists(root)) for (pos in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(pos)
            start.settle(2000)
            find(root, test)?.let { return it }
        }
        error("no view with text '$text' in ${AppStart.texts(activity)}")
    }

    private fun lists(v: View): List<RecyclerView> =
        if (!v.isShown) emptyList() else (listOfNotNull(v as? RecyclerView) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()))

    /** Taps the view showing [text] (or its nearest clickable parent, as a touch would reach it). */
    fun tap(activity: Activity, text: String) = click(viewWithText(activity, text))

    /** Taps the shown view under [root] (a dialog's window, say) whose text is [text], as [tap] does. */
    fun tap(root: View, text: String) = click(find(root) { it is TextView && it.text?.toString() == text } ?: error("no view with text '$text' in ${AppStart.texts(root)}"))

    private fun click(view: View) {
        var v = view
        while (!v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        start.settle()
    }

    fun find(v: View, test: (View) -> Boolean): View? {
        if (!v.isShown) return null
        if (test(v)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), test)?.let { return it }
        return null
    }
}

/** The stand-in's profile of the app's user (the last user signed up), in the app's JSON shape. */
@Suppress("UNCHECKED_CAST")
fun serverProfile(): Map<String, Any?> {
    val store = AppStart.server.store
    synchronized(store) {
        val me = store.users.values.last()
        return store.profileJson(store.profileOf(me)!!)
    }
}

/** The stand-in's cars of the app's user. */
@Suppress("UNCHECKED_CAST")
fun serverCars(): List<Map<String, Any?>> = serverProfile()["cars"] as List<Map<String, Any?>>
