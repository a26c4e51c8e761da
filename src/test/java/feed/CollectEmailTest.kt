package feed

import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner
import ui.collectemail.CollectEmailFragment

/** J28 (e-mail collection): the feed's «Добавить e-mail» item opens the e-mail form; an empty or malformed address is refused on the form, a good one reaches the server (POST email). */
@RunWith(StandInRunner::class)
class CollectEmailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun anEmailLeftOnTheFeedsFormReachesTheServerAndABadOneIsRefused() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        val me = AppStart.server.store.users.values.last()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rvWidgets)
        list.scrollToPosition(list.adapter!!.itemCount - 2)
        FeedWidgetsTest.frames()
        var item: View = list.allViews.filterIsInstance<TextView>().first { it.text == "Добавить e-mail" }
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        app.settle()

        val form = feed.parentFragmentManager.fragments.filterIsInstance<CollectEmailFragment>().single().requireView()
        val field = form.findViewById<TextInputLayout>(R.id.tilEmail)
        for (bad in listOf("", "driver@")) {
            field.editText!!.setText(bad)
            form.findViewById<View>(R.id.btnSave).performClick()
            app.settle()
            assertEquals(main.getString(R.string.settings_email_invalid), field.error?.toString())
            assertEquals(null, me["email"])
        }
        field.editText!!.setText("driver@example.ru")
        form.findViewById<View>(R.id.btnSave).performClick()
        app.settle()
        assertEquals("driver@example.ru", me["email"])
        assertTrue(form.findViewById<View>(R.id.groupSuccess).visibility == View.VISIBLE)
    }
}
