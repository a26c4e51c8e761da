/*
 * Follows the profile menu's help screen and its support path with a registered user. Each test
 * opens the menu through ProfileMenu.open and taps rows. It then inspects one of three things: the
 * activity ProfileMenu.next builds, fragments in the menu's fragment managers, or the shadow
 * application's last started intent. The support test installs a fake mail app on the shadow
 * package manager and lowers the rating to raise the support dialog. It then picks that app and
 * checks both the composed mail and the password-protected log archive on disk. Each tap is
 * followed by start.settle(), so fragments and activities exist before they are looked up.
 */
package settings

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.GridView
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import java.io.File
import java.time.Duration
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.support.SupportDialogFragment
import start.AppStart
import start.StandInRunner
import usertransfer.SettingsUserTransferFragment

/** Help — a legal document and the trust dialog open from the help screen; the support dialog lists the apps to write with and the support mail is composed with the log archive attached. */
@RunWith(StandInRunner::class)
class HelpTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() { AppStart.server }
    }

    @Test
    fun helpOpensThePrivacyPolicyFromTheStandInsAddress() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        menu.findViewById<android.view.View>(R.id.fllDocuments).performClick() // "Помощь": the help screen
        start.settle()
        menu.findViewById<android.view.View>(R.id.llPrivacyPolicy).performClick()
        start.settle()

        // Builds whatever activity the privacy row started, which must be DocumentActivity.
        val document = ProfileMenu.next(start)
        assertTrue(document is DocumentActivity)
        val page = shadowOf(document.window.decorView.allViews.filterIsInstance<WebView>().single()).lastLoadedUrl
        assertEquals(AppStart.server.webBaseUrl + "documents/privacyPolicy", page)
        assertTrue(AppStart.texts(document.window.decorView).toString(), document.getString(R.string.help_privacy_policy) in AppStart.texts(document.window.decorView))
    }

    @Test
    fun aLowRatingOpensTheSupportMailWithTheLogArchiveAttached() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        // A mail app is installed on the device (it answers mailto:).
        val mail = ComponentName("org.example.mail", "org.example.mail.Compose")
        // Without a resolvable mailto handler, the support dialog would have no mail row to pick.
        shadowOf(menu.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto"); addCategory(Intent.CATEGORY_DEFAULT) })
        }

        menu.findViewById<RatingBar>(R.id.ratingBar).rating = 3f // three stars: the app asks what to improve
        // Idles the main looper for a second before settling, so work the rating posts with a
        // delay can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        start.settle()
        val support = menu.supportFragmentManager.fragments.filterIsInstance<SupportDialogFragment>().single()
        val grid = support.dialog!!.findViewById<GridView>(R.id.share_list_view)
        // Once loaded, the progress bar is gone and the list reads a row for each app to write with.
        assertFalse(support.dialog!!.findViewById<View>(R.id.progress_bar).isShown)
        // A nonzero height shows the grid is laid out, not just attached. Its two children match
        // the two rows read after the dialog's title below.
        assertTrue("the list is ${grid.height} px", grid.isShown && grid.height > 0 && grid.childCount == 2)
        assertEquals(listOf("Сообщить о проблеме", "org.example.mail.Compose", "Сообщество ВКонтакте"), AppStart.texts(support.dialog!!.window!!.decorView).take(3))
        // Finds the mail app's row by package name rather than assuming its place in the adapter.
        val position = (0 until grid.adapter.count).first { (grid.adapter.getItem(it) as share.targets.ShareItem).packageName == mail.packageName }
        grid.performItemClick(grid, position, position.toLong())
        start.settle()

        val sent = shadowOf(AppStart.app()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals(mail, sent.component)
        assertEquals(listOf("support@app.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The store's last user is the one AppStart("registered") created for this test, and the
        // subject and file names carry its id.
        val userId = AppStart.server.store.users.keys.last()
        val subject = sent.getStringExtra(Intent.EXTRA_SUBJECT)!!
        assertTrue(subject, subject.contains("log $userId") && subject.endsWith(menu.getString(R.string.report_to_support)))
        // The body is the rate-support template filled with 3, the star count set above.
        assertEquals(menu.getString(R.string.app_rate_support_template, 3), sent.getStringExtra(Intent.EXTRA_TEXT))
        // The attachment is the app's log archive: the app database, zipped with a password.
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://ru.rostaxes.android.fileProvider/external_logs/${userId}_app_logs.zip", uri.toString())
        // Reads the archive from the first external cache dir, under Logs, where the URI's
        // external_logs path points.
        val archive = ZipFile(File(ContextCompat.getExternalCacheDirs(menu)[0], "Logs/${userId}_app_logs.zip"))
        assertTrue(archive.isEncrypted)
        // The archive is encrypted and holds exactly one entry, app.db.
        assertEquals(listOf("app.db"), archive.fileHeaders.map { it.fileName })
    }

    @Test
    fun helpOpensTheTrustDialog() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        menu.findViewById<android.view.View>(R.id.fllDocuments).performClick()
        start.settle()
        menu.findViewById<android.view.View>(R.id.llGuarantee).performClick()
        start.settle()

        // The trust dialog is a child of HelpFragment, so it is found in that fragment's child
        // manager rather than the activity's.
        val help = menu.supportFragmentManager.fragments.filterIsInstance<app.usertransfer.HelpFragment>().single()
        val trust = help.childFragmentManager.fragments.filterIsInstance<prepay.ui.PrepayTrustDialog>().single()
        assertTrue(trust.dialog!!.isShowing)
        assertTrue(menu.getString(R.string.trust_title) in AppStart.texts(trust.requireView()))
    }

    /** The help screen reads under its toolbar, a labelled row for each thing it opens, and each row opens what it names. */
    @Test
    fun helpRowsReadUnderTheToolbarAndOpenWhatTheyName() {
        val start = AppStart("registered")
        val menu = ProfileMenu.open(start)
        menu.findViewById<View>(R.id.fllDocuments).performClick()
        start.settle()
        val help = menu.supportFragmentManager.fragments.filterIsInstance<app.usertransfer.HelpFragment>().single().requireView()
        val labels = listOf("Почему нам доверяют", "Обработка персональных данных", "Политика конфиденциальности", "Пользовательское соглашение", "Перенос данных")
        // The first six texts are the toolbar title followed by the five row labels, in order.
        assertEquals(listOf("Помощь") + labels, AppStart.texts(help).take(6))
        fun tap(label: String) {
            var row = help.allViews.first { it is TextView && it.isShown && it.text.toString() == label }
            // A label's TextView may not take taps itself, so the loop climbs through parents to
            // the first clickable one. A cast failure there means no clickable ancestor exists.
            while (!row.isClickable) row = row.parent as View
            // A zero height would mean the row is collapsed even though its label was found.
            assertTrue(label, row.height > 0)
            row.performClick()
            start.settle()
        }

        // Both legal rows start a new activity, and its texts must include the row's own label.
        for (label in listOf("Обработка персональных данных", "Пользовательское соглашение")) {
            tap(label)
            val document = ProfileMenu.next(start)
            assertTrue(label, label in AppStart.texts(document))
        }
        tap("Перенос данных")
        // Data transfer opens a visible fragment inside the menu rather than a new activity.
        assertTrue(menu.supportFragmentManager.fragments.any { it is SettingsUserTransferFragment && it.isVisible })
    }
}
