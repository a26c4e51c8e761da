/*
 * Two tests check that the profile menu, and the licence-adding screen a deep link leads to, show
 * their texts in a fixed order and stack their main views top to bottom. Each test starts AppStart
 * on the "registered" profile and reads the visible texts with AppStart.texts. It then compares a
 * list of views with the same list sorted by screenTop, so the two lists match only when the given
 * order is also the top-to-bottom order on screen.
 */
package profile

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import ru.rostaxes.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import settings.ProfileMenu
import start.AppStart
import start.StandInRunner
import system.Jobs

/** As drawn: the profile menu and the licence screen a link opens read in the screen's order, each row and button labelled. */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreensReadTest {
    companion object {
        /**
         * Reading AppStart.server is all this does, so anything it needs to start happens in that
         * read, once before the class's tests.
         */
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /** The shown view's top on the screen. */
    private fun View.screenTop() = IntArray(2).also { getLocationOnScreen(it) }[1]

    @Test
    fun theProfileMenuReadsItsRowsUnderItsToolbar() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        val shown = AppStart.texts(menu)
        // The last text is left out here and checked by its ending on the next line, so only that
        // row's fixed suffix is pinned; the first argument prints the whole list on failure.
        assertEquals(shown.toString(), listOf("Профиль", "Документы", "Помощь", "Поделиться приложением", "Оставить отзыв", "Оцените приложение"), shown.dropLast(1))
        assertTrue(shown.last(), shown.last().endsWith("Все права защищены"))
        val rows = listOf(R.id.toolbar, R.id.fllOtherProfile, R.id.fllDocuments, R.id.fllShare, R.id.fllSupport).map { menu.findViewById<View>(it) }
        // A zero height would mean the row was never laid out, and its top would then prove
        // nothing about the order.
        assertTrue(rows.all { it.height > 0 })
        // sortedBy is stable, so two rows with the same top keep their listed order; a row drawn
        // above one listed before it would swap places and fail the comparison.
        assertEquals(rows, rows.sortedBy { it.screenTop() })
    }

    @Test
    fun theLicenceScreenOfItsLinkReadsTitleFieldConsentAndButton() {
        val start = AppStart("registered")
        start.start()
        Jobs.started()
        // setClass makes the view intent explicit, so it reaches DeepLinkActivity, which reads the
        // profile/add_dl path.
        Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/profile/add_dl")).setClass(AppStart.app(), DeepLinkActivity::class.java))
        start.settle()
        // single fails unless exactly one started intent names AddingActivity, the screen the link
        // is expected to open.
        val screen = Jobs.open(Jobs.started().single { it.component!!.className == AddingActivity::class.java.name })
        start.settle()
        // Four views are checked for order below, but only three texts are expected in the read
        // list.
        assertEquals(listOf("Добавьте водительское удостоверение", "Присылать уведомления о новых штрафах", "Добавить"), AppStart.texts(screen))
        val order = listOf(R.id.toolbar, R.id.etDl, R.id.cbNotifications, R.id.btnAccept).map { screen.findViewById<View>(it) }
        assertEquals(order, order.sortedBy { it.screenTop() })
    }
}
