package feed

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.allViews
import com.google.android.play.core.review.testing.FakeReviewManager
import feedback.ReviewBottomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * The feed's review dialog; a dislike and a typed feedback text reach the server (POST feedbackSend).
 * The dialog is opened through the feed's own openReviewDialog with a review object from Play's FakeReviewManager:
 * Play's review service, which decides when the feed offers it, does not run under Robolectric.
 */
@RunWith(StandInRunner::class)
class ReviewTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun aDislikeAndItsFeedbackTextReachTheServer() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        val me = AppStart.server.store.users.values.last()

        feed.openReviewDialog(FakeReviewManager(main).requestReviewFlow().result)
        app.settle()
        val view = feed.childFragmentManager.fragments.filterIsInstance<ReviewBottomDialog>().single().requireView()
        view.findViewById<android.view.View>(R.id.ivDislike).performClick()
        view.findViewById<EditText>(R.id.etMessage).setText("Не видно штраф за парковку")
        view.findViewById<android.view.View>(R.id.btnSend).performClick()
        app.settle()

        assertEquals(listOf("Не видно штраф за парковку"), me["feedback"])
        val texts = view.allViews.filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()
        assertTrue(texts.toString(), main.getString(R.string.review_dislike_success_send_title) in texts)
    }

    /** Each state of the dialog shows its own views only: first the question's like and dislike, after a dislike the feedback form. */
    @Test
    fun eachStateShowsOnlyItsOwnViews() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)

        feed.openReviewDialog(FakeReviewManager(main).requestReviewFlow().result)
        app.settle()
        val view = feed.childFragmentManager.fragments.filterIsInstance<ReviewBottomDialog>().single().requireView()
        val states = listOf(R.id.ivLike, R.id.ivDislike, R.id.btnRate, R.id.btnNotRate, R.id.tilMessage, R.id.btnSend, R.id.pbLoading, R.id.btnRequest)
        fun shown() = states.filter { view.findViewById<View>(it).isShown }
        assertEquals(listOf(R.id.ivLike, R.id.ivDislike), shown())
        view.findViewById<View>(R.id.ivDislike).performClick()
        app.settle()
        assertEquals(listOf(R.id.tilMessage, R.id.btnSend), shown())
    }
}
