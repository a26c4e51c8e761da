package system

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ShortcutManager
import org.junit.Assert.assertEquals
import ru.syredex.android.common.app.App
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.AppStart
import start.StandInRunner

/** The launcher shortcuts and the icon badge reflect the unpaid count once the main screen is up. */
@RunWith(StandInRunner::class)
class ShortcutsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Before
    fun process() = Jobs.nameTheProcess()

    @Test
    fun shortcutsAndTheBadgeShowTheUnpaidTaxes() {
        // The device's home screen, played by the test: a launcher that takes badge counts.
        val packages = shadowOf(AppStart.app().packageManager)
        val launcher = ActivityInfo().apply { packageName = "com.example.launcher"; name = "com.example.launcher.Home" }
        packages.addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), ResolveInfo().apply { activityInfo = launcher })
        packages.addResolveInfoForIntent(Intent("android.intent.action.BADGE_COUNT_UPDATE"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.launcher"; name = "com.example.launcher.Badges" } })

        val app = AppStart("registered")
        app.start() // the seed INN has two unpaid taxes and no fines
        // The taxes tab's list does not load here; its loader is driven as that list does.
        App.appComponent.getTaxesLoader().refreshIfNeeded()
        app.settle()
        // The taxes load runs on Rx's io threads, leaving the main looper quiet: settle() alone can end first.
        fun badge() = shadowOf(AppStart.app()).broadcastIntents.lastOrNull { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }?.getIntExtra("badge_count", -1)
        for (i in 0 until 30) if (badge() != 2 || AppStart.app().getSystemService(ShortcutManager::class.java).dynamicShortcuts.none { it.shortLabel.toString() == "Налоги: 2" }) app.settle(1000)

        val shortcuts = AppStart.app().getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(mapOf("id2" to "Налоги: 2", "id1" to "Штрафов нет", "id4" to "Оплата по УИН", "id3" to "Добавить СТС"),
            shortcuts.associate { it.id to it.shortLabel.toString() })
        val badges = shadowOf(AppStart.app()).broadcastIntents.filter { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        assertEquals(2, badges.last().getIntExtra("badge_count", -1))
    }
}
