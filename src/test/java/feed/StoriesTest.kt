/*
 * Seeds the test server with full-screen stories and checks that the app's start reaches
 * FullscreenStoriesActivity showing one seeded story. It then opens the stories deep link for a
 * source with nothing seeded and drives that screen through a leave-and-return lifecycle. The
 * first test removes its seed in finally.
 */
package feed

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.allViews
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity
import start.AppStart
import start.StandInRunner
import system.Jobs

/** Stories: when the server has stories for the main screen (GET fullscreenStories?source=main), the main screen opens them full screen at the start. */
@RunWith(StandInRunner::class)
class StoriesTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun theMainScreenOpensTheServersStories() {
        val story = { title: String, text: String -> mapOf("title" to mapOf("text" to title, "color" to "#FFFFFF"), "text" to mapOf("text" to text, "color" to "#FFFFFF"), "timeoutInSeconds" to 600) }
        // Each pair is one story's title and text. The assertion below passes if the visible texts
        // hold both items of any one pair, whichever page the pager is on.
        val seed = listOf(listOf("Штрафы со скидкой", "Оплачивайте штрафы в первые 20 дней со скидкой 50%"), listOf("Налоги без пени", "Узнавайте о налогах заранее"))
        AppStart.server.store.seed["fullscreenStories"] = mapOf("main" to mapOf("backgroundColor" to "#1E3A8A", "progressColor" to "#80FFFFFF",
            "progressSelectedColor" to "#FFFFFF", "fullscreenStories" to seed.map { story(it[0], it[1]) }))
        try {
            val app = AppStart("registered")
            val stories = app.start().last { it.activity is FullscreenStoriesActivity }.activity
            app.settle()
            val texts = stories.window.decorView.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
            // The pager shows one of the server's stories, its title with its text.
            assertTrue(texts.toString(), seed.any { texts.containsAll(it) })
        } finally {
            AppStart.server.store.seed.remove("fullscreenStories")
        }
    }

    @Test
    fun storiesOfALinkWithNoneToShowOutliveLeavingTheAppAndComingBack() {
        val app = AppStart("registered")
        app.start()
        Jobs.started()
        // The deep link names a source with no seeded stories, and setClass routes the VIEW intent
        // straight to DeepLinkActivity.
        Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/fullscreen_stories?source=nothing_here")).setClass(AppStart.app(), DeepLinkActivity::class.java))
        app.settle()
        // single fails if the deep link started no stories screen or more than one.
        val intent = Jobs.started().single { it.component!!.className == FullscreenStoriesActivity::class.java.name }
        // Robolectric does not launch started activities, so the screen is built from the recorded
        // intent.
        val stories = Robolectric.buildActivity(FullscreenStoriesActivity::class.java, intent).setup()
        app.settle()
        // The user leaves with the home button and comes back.
        stories.pause().stop().restart().start().resume()
        app.settle()
        // Passes only if none of these lifecycle steps, nor the settling between them, made the
        // screen finish.
        assertFalse(stories.get().isFinishing)
    }
}
