package system

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
import ru.syredex.android.chat.ImagePreviewActivity
import start.AppStart
import start.StandInRunner

/** The chat image preview shows the image its intent names (no chat screen exists to open it, so the test starts it). */
@RunWith(StandInRunner::class)
class ImagePreviewTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun thePreviewShowsTheImage() {
        val app = AppStart("new")
        app.run()
        // An image the app ships, by its resource URI (Picasso's file loader needs the old support library's EXIF reader).
        val image = Uri.parse("android.resource://${AppStart.app().packageName}/${R.drawable.ic_alfa}")
        val preview = Jobs.open(Intent(AppStart.app(), ImagePreviewActivity::class.java).setData(image))
        app.settle()
        // Picasso hands decoded images back in batches 200 ms apart: the paused clock is moved on as time would pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        app.settle()
        assertNotNull(preview.findViewById<ImageView>(R.id.ivPicture).drawable)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.pbLoading).visibility)
    }
}
