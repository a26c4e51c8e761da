package fines

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import start.AppStart
import start.StandInRunner

/** J05: the fines tab lists a car's fines, unpaid, overdue and paid apart; a paid fine's details show its status. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class FinesTabTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun finesTabListsTheAddedCarsFinesByStatus() {
        val car = CarStart().start()
        val rows = car.rows()
        assertEquals(rows.toString(), listOf("Не оплачены: 1", "Просрочены: 1", "Оплачены: 1"), rows.filter { it.size == 1 }.map { it[0] })
        val fines = rows.filter { it.size > 1 }
        assertEquals(listOf("Превышение скорости", "Остановка в запрещённом месте", "Превышение скорости"), fines.map { r -> r.first { it.startsWith("Превышение") || it.startsWith("Остановка") } })
        assertEquals("30 мая 2025, 18:12", fines[2].first { "2025" in it })

        // The toolbar shows the tab's title, and a fine's name sits beside its map, not under it.
        val title = CarStart.find(car.main.window.decorView) { it is TextView && it.text.toString() == "Штрафы" && it.parent is Toolbar && it.isShown }
        assertTrue("the toolbar's title is ${title?.width} px wide", title != null && title.width > 0)
        val fine = car.row("Превышение скорости")
        val (map, name) = listOf(R.id.ivMap, R.id.tvShortDescription).map { IntArray(2).also { xy -> fine.findViewById<View>(it).getLocationOnScreen(xy) } }
        assertTrue("map at ${map.toList()}, name at ${name.toList()}", name[0] > map[0] && name[1] < map[1] + fine.findViewById<View>(R.id.ivMap).height)

        // The paid one's details show its status (its strip scrolls to the latest, closed).
        car.row("30 мая 2025, 18:12").performClick()
        val status = AppStart.texts(CarStart.find(car.next().window.decorView) { it.id == R.id.rvProgress }!!)
        assertTrue(status.toString(), "Закрыт" in status)
    }
}
