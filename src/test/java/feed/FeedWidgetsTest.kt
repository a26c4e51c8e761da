package feed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import androidx.core.view.allViews
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.main2.FeedFragment
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import insurance.dialogs
import insurance.feedOf
import insurance.layout
import insurance.widgetIcon
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.taxes.add.inn.AddInnActivity
import start.AppStart
import start.StandInRunner
import system.Jobs

/**
 * A widget list of the user's own (two or more of each kind) from the app's start: add-document items, slim
 * banners, service grids and one-colour carousel items show; a second list replaces the grid's cells; a pull loads a
 * list the server got after the start. The feed is drawn under target/feed/.
 */
@RunWith(StandInRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FeedWidgetsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        private fun text(text: String) = mapOf("text" to text)
        private fun grid(title: String, vararg cells: String) = mapOf("type" to "gridBlock", "title" to title, "items" to cells.map {
            mapOf("type" to "gridItem", "title" to it, "image" to "file:///android_asset/grid.png", "action" to "syredex://finance")
        })

        /** The list served at the start: each kind twice or more. */
        val widgets = listOf(
            grid("Сервисы", "Штрафы", "Финансы", "Налоги"),
            mapOf("type" to "infoBlock", "items" to listOf(
                mapOf("type" to "infoAddItem", "title" to "Добавить ИНН", "subtitle" to "Найдём налоги", "action" to "syredex://app/profile/add_inn"),
                mapOf("type" to "infoAddItem", "title" to "Добавить права", "subtitle" to "Найдём штрафы", "action" to "syredex://app/profile/add_dl"))),
            mapOf("type" to "bannerBlock", "items" to listOf(
                mapOf("type" to "slimBannerItem", "title" to text("Штрафы со скидкой"), "subtitle" to text("Оплатите за 20 дней"), "action" to "syredex://fines"),
                mapOf("type" to "slimBannerItem", "title" to text("Налоги без пени"), "subtitle" to text("Узнайте заранее"), "action" to "syredex://taxes"))),
            grid("Документы", "Права", "СТС"),
        )

        /** Carousel items of one colour each. */
        val carousel = mapOf("type" to "carouselBlock", "items" to listOf(
            mapOf("type" to "carouselItem", "title" to "Автокредит", "background1" to "#FFE3F2FD", "action" to "syredex://finance"),
            mapOf("type" to "carouselItem", "title" to "Каско", "background1" to "#FFFFF3E0", "action" to "syredex://insurance")))

        /** The visible texts of each widget of the list, scrolled to one by one as a user would. */
        fun widgetTexts(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).flatMap { position ->
            list.scrollToPosition(position)
            frames()
            AppStart.texts(list)
        }.distinct()

        /** Scrolls the list to the widget showing the text and taps the item that holds it. */
        fun tap(list: RecyclerView, text: String) {
            val view = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
                list.scrollToPosition(position)
                frames()
                list.allViews.filterIsInstance<TextView>().firstOrNull { it.text == text && it.isShown }
            }
            var item: View = view
            while (!item.hasOnClickListeners()) item = item.parent as View
            item.performClick()
        }

        /** Lets the main looper run its frames (layout passes wait for one under the paused choreographer). */
        fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private val seed = AppStart.server.store.seed
    private val saved = listOf("widgets", "popups").associateWith { seed[it] }

    @Before
    fun serveTheList() {
        seed["widgets"] = widgets
        seed["popups"] = emptyMap<String, Any>()
    }

    @After
    fun restore() {
        seed.putAll(saved)
    }

    private fun feed(): Pair<AppStart, FeedFragment> {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val feed = FeedPopupTest.openFeed(main, app)
        app.settle()
        return app to feed
    }

    private fun FeedFragment.list() = requireView().findViewById<RecyclerView>(R.id.rvWidgets)

    /** Goes to another screen and back: the feed pauses and resumes (FeedFragment.onResume reads the cached list). */
    private fun FeedFragment.comeBack(app: AppStart) {
        for (state in listOf(Lifecycle.State.STARTED, Lifecycle.State.RESUMED)) {
            parentFragmentManager.beginTransaction().setMaxLifecycle(this, state).commitNow()
            app.settle(3000)
        }
        frames()
        app.settle(3000)
    }

    private fun draw(feed: FeedFragment, name: String) {
        val root = feed.requireActivity().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/feed").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theFeedShowsEachKindOfWidget() {
        seed["widgets"] = widgets + carousel
        val (_, feed) = feed()
        frames()
        draw(feed, "feed")
        val texts = widgetTexts(feed.list())
        draw(feed, "feed-end")
        for (expected in listOf("Добавить ИНН", "Найдём налоги", "Добавить права", "Штрафы со скидкой", "Оплатите за 20 дней",
                "Сервисы", "Налоги", "Документы", "СТС", "Автокредит", "Каско")) {
            assertTrue("$expected not in $texts", expected in texts)
        }
    }

    @Test
    fun anAddDocumentItemOpensItsScreen() {
        val (app, feed) = feed()
        Jobs.started()
        tap(feed.list(), "Добавить ИНН")
        app.settle()
        val link = Jobs.started().single()
        assertEquals(DeepLinkActivity::class.java.name, link.component?.className)
        assertEquals("syredex://app/profile/add_inn", link.dataString)
        Jobs.open(link)
        app.settle()
        val screens = Jobs.started().map { it.component?.className }
        assertTrue(screens.toString(), AddInnActivity::class.java.name in screens)
    }

    @Test
    fun aSecondListReplacesTheGridsCells() {
        val (app, feed) = feed()
        assertTrue("Налоги" in widgetTexts(feed.list()))
        // The grid is out of view (the user has scrolled to the end) when the second list comes.
        seed["widgets"] = listOf(grid("Сервисы рядом", "Топливо", "Мойка")) + widgets.drop(1)
        // A screen that changed the user's documents asks the feed for a fresh list, as the add-document screens do.
        feed.parentFragmentManager.setFragmentResult("update_widget_list_request_key", bundleOf("update_widget_list_extra_key" to true))
        app.settle()
        feed.comeBack(app)
        val texts = widgetTexts(feed.list())
        assertTrue(texts.toString(), texts.containsAll(listOf("Сервисы рядом", "Топливо", "Мойка")))
        assertFalse(texts.toString(), "Налоги" in texts)
    }

    @Test
    fun aPullLoadsAListTheServerGotAfterTheStart() {
        val (app, feed) = feed()
        seed["widgets"] = widgets + grid("Новое", "Штрафы по СТС", "Эвакуатор")
        val layout = feed.requireView().findViewById<View>(R.id.swipeRefresh)
        // A finger pulls the list down and lets go.
        val down = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 20f, 0))
        for (y in 60..1260 step 100) layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y.toFloat(), 0))
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 1300, MotionEvent.ACTION_UP, x, 1260f, 0))
        app.settle()
        feed.comeBack(app)
        val texts = widgetTexts(feed.list())
        assertTrue(texts.toString(), texts.containsAll(listOf("Новое", "Эвакуатор")))
    }

    /**
     * The feed's OSAGO widget for the seed car with its policy (the server shows the widget's settings): the policy's info
     * icon opens its dialog, whose «Не мой автомобиль» takes the car out of the reminders (the widget goes) and whose
     * «removed» sheet's «Восстановить» brings it back; the settings' «Полис не подходит к автомобилю» has the stand-in mark
     * the policy wrong, and the widget says so.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun theOsagoWidgetTakesTheCarOutOfRemindersAndBackAndMarksThePolicyWrong() {
        val store = AppStart.server.store
        val template = store.seed["galmelorPolicyWidget"] as Map<String, Any?>
        store.seed["galmelorPolicyWidget"] = template + mapOf("showCloseWidgetIcon" to false, "showSettingsIcon" to true)
        try {
            val s = ProfileScreens()
            val profile = s.profileWithSeedCar()
            s.tap(profile, "LADA Vesta")
            s.addPolicy(s.next() as FragmentActivity, "ХХХ", "0123456789")
            val main = s.main as FragmentActivity
            val me = store.users.values.last()
            widgetIcon(main, s) // once the feed shows the widget
            val list = feedOf(main, s).list()
            fun widget(): List<String> { layout(list); return AppStart.texts(list) }
            fun sheet(): View = dialogs(main).filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }.requireDialog().window!!.decorView
            assertTrue(widget().toString(), widget().containsAll(listOf("Полисы ОСАГО", "ХХХ 0123456789")))

            s.find(list) { it.id == R.id.ivPolicyInfo }!!.performClick()
            s.start.settle()
            s.tap(sheet(), "Не мой автомобиль")
            assertEquals(listOf("Автомобиль удалён", "Автомобиль удалён из уведомлений о полисе", "Восстановить", "Понятно"), AppStart.texts(sheet()))
            assertEquals(setOf("А123ВС77"), store.removedPlates(me))
            assertFalse(widget().toString(), "Полисы ОСАГО" in widget())
            s.tap(sheet(), "Восстановить")
            assertEquals("Автомобиль восстановлен", AppStart.texts(sheet()).first())
            assertEquals(emptySet<String>(), store.removedPlates(me))
            s.tap(sheet(), "Понятно")
            assertTrue(widget().toString(), "ХХХ 0123456789" in widget())

            widgetIcon(main, s).performClick()
            s.start.settle()
            s.tap(sheet(), "Полис не подходит к автомобилю")
            assertEquals(listOf("wrong"), store.policiesOf(me, "А123ВС77").map { it["status"] })
            assertTrue(widget().toString(), "Полис ХХХ 0123456789 не подходит к автомобилю" in widget())
        } finally {
            store.seed["galmelorPolicyWidget"] = template
        }
    }
}
