/*
 * Seeds the test server's store with pop-up content, starts the registered app and polls for the
 * matching dialog fragment to read its texts. The all helper flattens the fragment tree so that
 * dialogs hosted in child fragment managers are found. Each test restores or removes its seed in
 * finally, so later tests on the shared server see the store as before. The survey test also taps
 * an answer and the send button, then reads what the server recorded for the last user.
 */
package feed

import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import app.view.FullscreenAddDlPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import start.AppStart
import start.StandInRunner

/** The full-screen add-DL pop-up and the bottom-sheet survey show when the server sends them. */
@RunWith(StandInRunner::class)
class ServerPopupsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /**
         * Depth-first walk in which each fragment comes before its own children. A list [A] where
         * A hosts B gives [A, B]; an empty list gives an empty result.
         */
        fun all(fragments: List<androidx.fragment.app.Fragment>): List<androidx.fragment.app.Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

        /** Waits (up to ~30 s) for a dialog of the class over the main screen and returns its texts. */
        fun <T : DialogFragment> textsOf(main: MainActivity, app: AppStart, cls: Class<T>): List<String> {
            for (i in 0 until 30) {
                // The cast to DialogFragment? turns a miss into null. A dialog whose view is not
                // yet created is retried on the next pass rather than read.
                val dialog = all(main.supportFragmentManager.fragments).firstOrNull { cls.isInstance(it) } as DialogFragment?
                if (dialog?.view != null) return dialog.requireView().allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
                app.settle(1000)
            }
            // After 30 misses the result is empty, so the callers' containsAll assertions fail and
            // print the empty list.
            return emptyList()
        }
    }

    /** The feed's server pop-up (GET popUps?appScreen=widgetlist) of type fullscreenAddDl opens the full-screen add-DL pop-up. */
    @Test
    fun theFeedShowsTheFullscreenAddDlPopup() {
        // The earlier seed, possibly null, is kept so that the finally block can put it back
        // exactly.
        val saved = AppStart.server.store.seed["popups"]
        // Under the widgetlist key there is a single byScreen pop-up whose content type is
        // fullscreenAddDl. Its title, subtitle and close texts are the ones the assertion looks
        // for.
        AppStart.server.store.seed["popups"] = mapOf("widgetlist" to listOf(mapOf("type" to "byScreen", "id" to "feed-add-dl", "content" to mapOf(
            "type" to "fullscreenAddDl", "number" to "1", "title" to mapOf("text" to "Добавьте водительское удостоверение"),
            "subtitle" to mapOf("text" to "Штрафы по нему придут сразу"), "close" to mapOf("text" to "Позже"),
            "button" to mapOf("caption" to mapOf("text" to "Добавить"), "action" to "syredex://add_dl")))))
        try {
            val app = AppStart("registered")
            val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
            FeedPopupTest.openFeed(main, app)
            val texts = textsOf(main, app, FullscreenAddDlPopup::class.java)
            assertTrue(texts.toString(), texts.containsAll(listOf("Добавьте водительское удостоверение", "Штрафы по нему придут сразу", "Позже")))
        } finally {
            AppStart.server.store.seed["popups"] = saved
        }
    }

    /** The taxes tab's survey (GET customPopup?appScreen=taxlist) shows as the custom bottom sheet, its title and items. */
    @Test
    fun theTaxesTabShowsTheServersSurvey() {
        // The survey is seeded under taxlist, and no tab is opened: the sheet is expected over the
        // main screen right after start.
        AppStart.server.store.seed["customPopups"] = mapOf("taxlist" to mapOf("id" to 71, "title" to "Оцените раздел налогов", "items" to listOf(
            mapOf("type" to "text", "id" to 1, "position" to 1, "text" to "Удобно ли искать налоги?"),
            mapOf("type" to "text", "id" to 2, "position" to 2, "text" to "Ответьте в один тап"))))
        try {
            val app = AppStart("registered")
            val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
            val texts = textsOf(main, app, CustomBottomDialogFragment::class.java)
            assertTrue(texts.toString(), texts.containsAll(listOf("Оцените раздел налогов", "Удобно ли искать налоги?", "Ответьте в один тап")))
        } finally {
            AppStart.server.store.seed.remove("customPopups")
        }
    }

    /** The user answers the taxes tab's survey and sends it: the answers reach the server (POST customPopup). */
    @Test
    fun theSurveysAnswersReachTheServer() {
        // One radioBlock question, id 5, offers options 51 «Да» and 52 «Нет», and a buttonBlock
        // holds a single button with the survey_send action. These ids are the ones the assertions
        // below expect back.
        AppStart.server.store.seed["customPopups"] = mapOf("taxlist" to mapOf("id" to 72, "title" to "Оцените раздел налогов", "items" to listOf(
            mapOf("type" to "radioBlock", "id" to 5, "question" to "Нашли свои налоги?", "options" to listOf(
                mapOf("id" to 51, "position" to 1, "option" to "Да"), mapOf("id" to 52, "position" to 2, "option" to "Нет"))),
            mapOf("type" to "buttonBlock", "items" to listOf(mapOf("text" to "Отправить", "action" to "syredex://action/survey_send",
                "backgroundColor" to "#FF2F80ED", "textColor" to "#FFFFFFFF"))))))
        try {
            val app = AppStart("registered")
            val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
            // Waiting for the question text first ensures the sheet's view exists before the
            // single() lookup below.
            assertTrue("Нашли свои налоги?" in textsOf(main, app, CustomBottomDialogFragment::class.java))
            val sheet = all(main.supportFragmentManager.fragments).filterIsInstance<CustomBottomDialogFragment>().single().requireView()
            sheet.allViews.filterIsInstance<RadioButton>().first { it.text == "Нет" }.performClick()
            sheet.allViews.filterIsInstance<Button>().first { it.text == "Отправить" }.performClick()
            app.settle()
            @Suppress("UNCHECKED_CAST")
            val sent = AppStart.server.store.users.values.last()["surveyResults"] as List<Map<String, Any?>>
            // Numbers read back from the recorded request are Doubles, so the seeded survey id 72
            // is compared as 72.0.
            assertEquals(72.0, sent.single()["id"])
            // Worked case: question 5 with the tapped «Нет» option 52 becomes one entry keyed by
            // the app's event_id and event_values strings, that is {event_id: 5.0, event_values:
            // [52.0]}.
            assertEquals(listOf(mapOf(main.getString(R.string.event_id) to 5.0, main.getString(R.string.event_values) to listOf(52.0))), sent.single()["results"])
        } finally {
            AppStart.server.store.seed.remove("customPopups")
        }
    }
}
