package fines

import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.MoveToPaidActivity
import ru.syredex.android.fines.delete.FineDeleteActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import start.AppStart
import start.StandInRunner

/**
 * A fine is marked paid from its details (MoveToPaidActivity, POST fine/{id}/close), and
 * another deleted on FineDeleteActivity (nothing in the app starts that screen: it is built here
 * with its own createIntent).
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class MarkPaidAndDeleteTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun aFineIsMarkedPaidAndAnotherDeleted() {
        val car = CarStart().start()
        car.row("Остановка в запрещённом месте").performClick()
        val details = car.next()
        // The mark-paid entry is a text inside a clickable row, so the click goes to its parent
        // view.
        val moveToPaid = CarStart.find(details.window.decorView) { it.id == R.id.tvMoveToPaid }!!
        (moveToPaid.parent as View).performClick()
        val screen = car.next()
        assertTrue(screen.javaClass.name, screen is MoveToPaidActivity)
        assertEquals(listOf("Перенести штраф в оплаченные", "Штраф уже оплачен?", "Если вы уже оплатили штраф, отметьте его оплаченным",
            "Штраф будет перенесён в оплаченные", "Статус обновится, когда придут данные из ГИС ГМП", "Перенести в оплаченные"), AppStart.texts(screen))
        // Only its button confirms: it doesn't spread over the screen.
        val confirm = screen.findViewById<View>(R.id.bottomBar)
        // The bound is an eighth of the window's height; for a 2000-pixel decor view the button
        // must be under 250 pixels tall.
        assertTrue(confirm.height < screen.window.decorView.height / 8)
        confirm.performClick()
        // Settling lets the close request reach the server and its reply finish the screen before
        // isFinishing is read.
        car.app.settle()
        assertTrue(screen.isFinishing)
        // Matching on the last user key keeps fines with the same ordinance number that belong to
        // other users in the shared store from being picked.
        val closed = AppStart.server.store.fines.values.single { it["ordinanceNumber"] == "18810177260000000012" && it["_user"] == AppStart.server.store.users.keys.last() }
        assertEquals("closed", closed["fineStatus"])
        // The system hands the screen's result back to the details, which then read «closed by you».
        shadowOf(details).receiveResult(screen.intent, shadowOf(screen).resultCode, null)
        car.app.settle()
        val status = AppStart.texts(details)
        assertTrue(status.toString(), "Закрыт вами" in status && "Просрочен" !in status)

        val dao = App.appComponent.database().fineDao()
        // The DAO's Rx query is moved to the io scheduler and blocked on, so the test thread reads
        // the database synchronously.
        val other = dao.getAll().subscribeOn(Schedulers.io()).blockingGet().single { it.ordinanceNumber == "18810177260000000011" }
        // setup drives the activity through create, start and resume so its views can be queried.
        val delete = Robolectric.buildActivity(FineDeleteActivity::class.java, FineDeleteActivity.createIntent(car.main, other.id, OffenceType.FINE)).setup().get()
        assertEquals(listOf("Удалить штраф?", "Удалённый штраф можно будет восстановить", "Удаление не отменяет штраф: оплатить его всё равно нужно",
            "Я понимаю, что штраф пропадёт из списка", "Удалить"), AppStart.texts(delete))
        val button = delete.findViewById<View>(R.id.btnDelete)
        // The delete button stays disabled until the consent checkbox is ticked, and the click
        // below ticks it.
        assertFalse("delete enabled before the consent", button.isEnabled)
        delete.findViewById<CheckBox>(R.id.cbAccept).performClick()
        assertTrue(button.isEnabled)
        button.performClick()
        car.app.settle()
        // The fine stays in the database with deletedByUser set instead of being removed, which is
        // what lets single find it.
        assertTrue(dao.getAll().subscribeOn(Schedulers.io()).blockingGet().single { it.id == other.id }.deletedByUser)
        // The screen then reopens the (now deleted) fine's details.
        assertEquals(ZenneRoActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity.component!!.className)

        // The server's copy changes; the user pulls the fines list down: the fine is loaded again and stays deleted.
        AppStart.server.store.fines[other.id]!!["amountToPay"] = 20000L
        var refresh: View = car.row("30 мая 2025, 18:12")
        // Walks up the row's ancestors until it reaches the swipe refresh view.
        while (refresh.id != R.id.swipeRefresh) refresh = refresh.parent as View
        // The gesture presses at y=10, drags through y=400 to y=1500 (a 1490-pixel pull) and lifts
        // there, all at x=100 and event time 0.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 1500f, MotionEvent.ACTION_UP to 1500f))
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        car.app.settle()
        val pulled = dao.getAll().subscribeOn(Schedulers.io()).blockingGet().single { it.id == other.id }
        // The new amount shows the pull reloaded the fine from the server, and the flag check
        // below shows the reload kept the local deletion.
        assertEquals(20000L, pulled.amountToPay)
        assertTrue(pulled.deletedByUser)
    }
}
