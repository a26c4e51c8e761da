package settings

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.communal.CommunalActivity
import ru.syredex.android.communal.thanks.CommunalThanksDialog
import ru.syredex.android.deeplink.DeepLinkActivity
import start.AppStart
import start.StandInRunner

/** Communal request — the app's communal link opens the address form; a full address is sent and thanked. */
@RunWith(StandInRunner::class)
class CommunalTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStart.server }
    }

    @Test
    fun anAddressIsSentAndThanked() {
        val start = AppStart("registered")
        start.start()
        // The deep-link activity is built only so that it routes. The activity it starts is read
        // below from the shadow application.
        Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/communal"))).setup()
        start.settle()
        // Drains every intent started so far, because startup may have queued others before the
        // communal one. The last CommunalActivity intent is the one used.
        val started = generateSequence { shadowOf(AppStart.app()).nextStartedActivity }.toList()
        val intent = started.last { it.component?.className == CommunalActivity::class.java.name }
        val communal = Robolectric.buildActivity(CommunalActivity::class.java, intent).setup().get()
        start.settle()

        // Each id may be a bare EditText or a TextInputLayout wrapping one; the text goes to
        // whichever edit field is found.
        fun type(id: Int, text: String) = communal.findViewById<View>(id).let { (it as? EditText ?: (it as com.google.android.material.textfield.TextInputLayout).editText!!).setText(text) }
        type(R.id.tilStreet, "Тверская")
        type(R.id.tilBuilding, "12")
        type(R.id.tilFlat, "34")
        communal.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val host = communal.supportFragmentManager.findFragmentById(R.id.flContainer)!!
        assertTrue(host.childFragmentManager.fragments.any { it is CommunalThanksDialog })
        val userId = AppStart.server.store.users.keys.last()
        // Polls for up to 30 s, settling one second at a time, until the user record shows a visit
        // count.
        val end = System.currentTimeMillis() + 30000 // the visit reaches the stand-in from another thread
        while (AppStart.server.store.users[userId]!!["_communalVisits"] == null && System.currentTimeMillis() < end) start.settle(1000)
        assertEquals(1, AppStart.server.store.users[userId]!!["_communalVisits"])
    }

    /** An address with a blank street and flat is refused on the form: both fields are flagged and nothing is sent or thanked. */
    @Test
    fun blankAddressFieldsAreFlagged() {
        val start = AppStart("registered")
        start.start()
        val communal = Robolectric.buildActivity(CommunalActivity::class.java, CommunalActivity.createIntent(AppStart.app())).setup().get()
        start.settle()
        val building = communal.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilBuilding)
        building.editText!!.setText("12")
        // Two spaces rather than an empty string: whitespace alone still counts as blank, so the
        // street is flagged. The flat is never filled.
        communal.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.tilStreet).editText!!.setText("  ")
        communal.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val host = communal.supportFragmentManager.findFragmentById(R.id.flContainer)!!
        assertTrue(host.childFragmentManager.fragments.none { it is CommunalThanksDialog })
        val flagged = listOf(R.id.tilStreet, R.id.tilBuilding, R.id.tilFlat).map { communal.findViewById<com.google.android.material.textfield.TextInputLayout>(it).error != null }
        // Follows the order of the list above: street and flat are flagged, building is not.
        assertEquals(listOf(true, false, true), flagged)
        assertEquals(null, AppStart.server.store.users.values.last()["_communalVisits"])
    }
}
