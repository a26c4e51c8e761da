package feed

import android.widget.TextView
import androidx.core.view.allViews
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.syredex.android.main.MainActivity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import start.AppStart
import start.StandInRunner

/** J28 (stories): the full-screen stories, opened for a place as the app opens them (source "main"), show the server's stories (GET fullscreenStories). */
@RunWith(StandInRunner::class)
class StoriesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theStoriesOpenWithTheServersStories() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity
        val stories = Robolectric.buildActivity(FullscreenStoriesActivity::class.java, FullscreenStoriesActivity.createIntentFromSource(main, "main")).setup().get()
        app.settle()
        val texts = stories.window.decorView.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        // The pager shows one of the server's stories, its title with its text.
        val seed = listOf(listOf("Штрафы со скидкой", "Оплачивайте штрафы в первые 20 дней со скидкой 50%"), listOf("Налоги без пени", "Узнавайте о налогах заранее"))
        assertTrue(texts.toString(), seed.any { texts.containsAll(it) })
    }
}
