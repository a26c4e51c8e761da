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
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import start.AppStart
import start.StandInRunner
import ui.collectemail.CollectEmailFragment

/** E-mail collection: the feed's «Добавить e-mail» item, or a story's e-mail offer, opens the e-mail form; an empty or malformed address is refused on the form, a good one reaches the server (POST email). */
@RunWith(StandInRunner::class)
class CollectEmailTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            // The value is discarded; the read happens once before any test of the class.
            AppStart.server
        }
    }

    @Test
    fun anEmailLeftOnTheFeedsFormReachesTheServerAndABadOneIsRefused() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        // The last user in the store is the one checked. Later asserts index this same map again,
        // so they see what each save writes.
        val me = AppStart.server.store.users.values.last()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rvWidgets)
        // Scrolls to the second-to-last widget, where the e-mail item sits; with 6 items that is
        // position 4. frames() then lets the layout pass run.
        list.scrollToPosition(list.adapter!!.itemCount - 2)
        FeedWidgetsTest.frames()
        var item: View = list.allViews.filterIsInstance<TextView>().first { it.text == "Добавить e-mail" }
        // Climbs from the label to its first ancestor with a click listener, because the label
        // itself is not the clickable view.
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        app.settle()

        // single() fails if the tap opened no form or more than one.
        val form = feed.parentFragmentManager.fragments.filterIsInstance<CollectEmailFragment>().single().requireView()
        val field = form.findViewById<TextInputLayout>(R.id.tilEmail)
        // Both the empty address and one with nothing after the @ must show the invalid-address
        // error. Each must also leave the server's email null, which shows that no save reached
        // it.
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
        // The valid address is stored exactly as typed, and the form then shows its success group.
        assertEquals("driver@example.ru", me["email"])
        assertTrue(form.findViewById<View>(R.id.groupSuccess).visibility == View.VISIBLE)
    }

    /** A story's button offers to add an e-mail: its offer comes from the server (GET pullEmail), and the address typed reaches the server. */
    @Test
    fun anEmailLeftOnAStorysOfferReachesTheServer() {
        // The button's deep link carries source=story_email, the value the server is expected to
        // record under pullEmailSources.
        AppStart.server.store.seed["fullscreenStories"] = mapOf("main" to mapOf("backgroundColor" to "#1E3A8A", "fullscreenStories" to listOf(mapOf(
            "title" to mapOf("text" to "Чеки без бумаги", "color" to "#FFFFFF"), "timeoutInSeconds" to 600,
            "button" to mapOf("caption" to mapOf("text" to "Указать почту"), "action" to "syredex://app/add_email_pay?source=story_email")))))
        try {
            val app = AppStart("registered")
            val stories = app.start().last { it.activity is FullscreenStoriesActivity }.activity as FullscreenStoriesActivity
            app.settle()
            // isShown keeps only the visible button, in case another page holds a view with the
            // same text.
            stories.window.decorView.allViews.filterIsInstance<TextView>().first { it.text == "Указать почту" && it.isShown }.performClick()
            app.settle()
            val me = AppStart.server.store.users.values.last()
            assertEquals(listOf("story_email"), me["pullEmailSources"])
            val form = ServerPopupsTest.all(stories.supportFragmentManager.fragments).filterIsInstance<CollectEmailFragment>().single().requireView()
            // The form's texts are the failure message, so a missing title shows what the form did
            // contain.
            assertTrue(AppStart.texts(form).toString(), "Чеки на почту" in AppStart.texts(form))
            form.findViewById<TextInputLayout>(R.id.tilEmail).editText!!.setText("reader@example.ru")
            form.findViewById<View>(R.id.btnSave).performClick()
            app.settle()
            assertEquals("reader@example.ru", me["email"])
        } finally {
            AppStart.server.store.seed.remove("fullscreenStories")
        }
    }
}
