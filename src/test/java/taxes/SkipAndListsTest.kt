package taxes

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import feed.ServerPopupsTest
import insurance.dialogs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import payment.Checkout
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import start.AppStart
import start.StandInRunner

/** The tax documents screen's «Пропустить» link and the taxes survey's rows read their texts at a tappable height. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class SkipAndListsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    /** A new user on the tax documents screen sees «Пропустить» under each tab's button and agreement; tapping it opens the main screen. */
    @Test
    fun skipOpensTheMainScreen() {
        val start = AppStart("new")
        val screen = start.run().last().activity
        val skip = screen.getString(R.string.button_skip)
        // Four pages are opened, tabs 0 through 3. The link must be the last text each page reads
        // and at least 48 pixels tall.
        for (tab in 0..3) {
            val page = AddTaxDocsTest.openTab(start, screen, tab)
            val texts = AppStart.texts(page)
            assertEquals("tab $tab: $texts", skip, texts.last())
            assertTrue(page.findViewById<View>(R.id.tvSkip).height >= 48)
        }
        // After the loop the pager's current item is tab 3, so this taps the link on the last page
        // opened.
        page(screen).findViewById<View>(R.id.tvSkip).performClick()
        start.settle()
        assertEquals(MainActivity::class.java, AddTaxDocsTest.follow(start).javaClass)
    }

    /** The taxes tab's survey: its text row and option rows read their texts at 48dp or more; tapping «Нет», «Транспортный» then «Отправить» sends those answers. */
    @Test
    fun surveyRowsReadTheirTexts() {
        AppStart.server.store.seed["customPopups"] = mapOf("taxlist" to mapOf("id" to 74, "title" to "Оцените раздел налогов", "items" to listOf(
            mapOf("type" to "text", "id" to 1, "position" to 1, "text" to "Удобно ли искать налоги?", "textSize" to 16),
            mapOf("type" to "radioBlock", "id" to 5, "position" to 2, "question" to "Нашли свои налоги?", "options" to listOf(
                mapOf("id" to 51, "position" to 1, "option" to "Да"), mapOf("id" to 52, "position" to 2, "option" to "Нет"))),
            mapOf("type" to "checkBoxBlock", "id" to 6, "position" to 3, "question" to "Что искали?", "options" to listOf(
                mapOf("id" to 61, "position" to 1, "option" to "Транспортный"))),
            mapOf("type" to "buttonBlock", "position" to 4, "items" to listOf(mapOf("text" to "Отправить", "action" to "syredex://action/survey_send",
                "backgroundColor" to "#FF2F80ED", "textColor" to "#FFFFFFFF"))))))
        try {
            val app = AppStart("registered")
            val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
            // Only the call's effect is kept. Afterwards exactly one CustomBottomDialogFragment
            // must be among main's dialogs, or single() throws.
            ServerPopupsTest.textsOf(main, app, CustomBottomDialogFragment::class.java)
            val root = dialogs(main).filterIsInstance<CustomBottomDialogFragment>().single().requireDialog().window!!.decorView
            val list = root.findViewById<RecyclerView>(R.id.rvList)
            // Only the list's attached children are searched; the text row is the first of them
            // that holds a tvText.
            val text = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tvText) != null }
            assertEquals("Удобно ли искать налоги?", AppStart.texts(text).single())
            val tvText = text.findViewById<TextView>(R.id.tvText)
            // The text view must be taller than its top and bottom padding plus 12, so the text
            // line itself has room and is not cut to the padding.
            assertTrue("${text.height} ${tvText.height}", text.height >= 48 && tvText.height > tvText.paddingTop + tvText.paddingBottom + 12)
            val options = root.allViews.filterIsInstance<CompoundButton>().toList()
            // Radio and checkbox options are collected together in view order: «Да» and «Нет» from
            // block 5, then «Транспортный» from block 6.
            assertEquals(listOf("Да", "Нет", "Транспортный"), options.map { it.text.toString() })
            assertTrue(options.map { it.height }.toString(), options.all { it.height >= 48 && it.isShown })
            // Index 1 is «Нет» (option 52) and index 2 is «Транспортный» (option 61).
            options[1].performClick()
            options[2].performClick()
            root.allViews.filterIsInstance<Button>().first { it.text == "Отправить" }.performClick()
            app.settle()
            @Suppress("UNCHECKED_CAST")
            val sent = AppStart.server.store.users.values.last()["surveyResults"] as List<Map<String, Any?>>
            // The key names in each result come from string resources, so the expected maps follow
            // whatever those resources hold.
            val (id, values) = listOf(R.string.event_id, R.string.event_values).map { main.getString(it) }
            // One entry per answered block. The stored numbers are Doubles, so id 5 and option 52
            // compare as 5.0 and 52.0.
            assertEquals(listOf(mapOf(id to 5.0, values to listOf(52.0)), mapOf(id to 6.0, values to listOf(61.0))), sent.last()["results"])
        } finally {
            AppStart.server.store.seed.remove("customPopups")
        }
    }

    /**
     * Unlike openTab, which takes a tab index, this returns the page at the pager's current item
     * without selecting anything.
     */
    private fun page(screen: android.app.Activity): View {
        val pager = screen.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vpTaxDocs)
        return (pager.getChildAt(0) as RecyclerView).layoutManager!!.findViewByPosition(pager.currentItem)!!
    }
}
