package fines

import adapter.delegate.ItemDelegate
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.photo.PhotoPagerActivity
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.fines.details.map.MapActivity
import start.AppStart
import start.StandInRunner
import java.time.Duration

/** A fine's details from the fines tab show its place (map and address), its photos on request, and its info; the map opens the map screen; a paid fine's status strip reads its statuses. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class FineDetailsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun fineDetailsShowPlacePhotosAndInfo() {
        // A fine with coordinates and two photos on the second seed car's STS.
        AppStart.server.store.seedFines("sts:9911654321", listOf(mapOf(
            "ordinanceNumber" to "18810199260000000041", "fineStatus" to "notpaid", "fineAmount" to 300000, "amountToPay" to 300000,
            "lawPart" to "ч. 3 ст. 12.12 КоАП РФ", "offenceDateTime" to "2026-10-05 08:40:00", "statementDate" to "2026-10-06",
            "offenceLocation" to "Москва, Садовая-Кудринская ул., 2", "coordinates" to "37.5876 55.7645",
            "offenceShortDescription" to "Проезд на красный свет", "gibddName" to "ЦАФАП ГИБДД ГУ МВД России по г. Москве",
            "gibddINN" to "7707089101", "timeToPaid" to 30, "photoRequestAllowed" to true, "_photos" to listOf("41-1.jpg", "41-2.jpg"))))
        val car = CarStart().start("О777ОО", "199", "9911654321")
        car.row("Проезд на красный свет").performClick()
        val details = car.next()
        assertTrue(details is ZenneRoActivity)
        val root = details.window.decorView
        val texts = AppStart.texts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Место и фото", "Москва, Садовая-Кудринская ул., 2", "Подробности", "ЦАФАП ГИБДД ГУ МВД России по г. Москве", "Я уже оплатил")))
        val map = CarStart.find(root) { it.id == R.id.mvMap }
        assertNotNull("no map view", map)

        // The photo block asks for the photos (GET photo) when tapped; they replace it.
        val search = CarStart.find(root) { it is TextView && it.text == "Ищем фото нарушения" }!!
        (search.parent as View).findViewById<View>(R.id.viewBackground).performClick()
        car.app.settle()
        val block = map!!.parent.parent as ViewGroup
        val photos = (0 until block.childCount).map { block.getChildAt(it) }.filter { it.findViewById<View>(R.id.ivPhoto) != null }
        assertEquals(2, photos.size)
        // Each tile shows its loaded photo; a tap opens the pager, whose page shows that photo on screen.
        for (photo in photos) assertTrue(shows(photo.findViewById(R.id.ivPhoto)))
        photos[1].performClick()
        val pager = (car.next() as PhotoPagerActivity).findViewById<ViewPager>(R.id.vpContainer)
        assertTrue(shows((0 until pager.childCount).map { pager.getChildAt(it) }.single { it.left == pager.scrollX }.findViewById(R.id.ivPhoto)))

        // A tap on the map (Play services' map is absent here: the test sends what its click
        // listener sends, action 0 from the map item) opens the map screen with the fine's place.
        val mapItem = CarStart.find(root) { it.id == R.id.mvMap }!!.parent as View
        val item = (mapItem.parent as RecyclerView).getChildViewHolder(mapItem)
        val delegate = item.javaClass.declaredFields.single { ItemDelegate::class.java.isAssignableFrom(it.type) }.apply { isAccessible = true }.get(item) as ItemDelegate
        delegate.owner!!(0, Bundle.EMPTY)
        val place = car.next()
        assertTrue(place.javaClass.name, place is MapActivity)
        assertEquals("18810199260000000041", place.intent.getParcelableExtra<Fine>("extra_fine")!!.ordinanceNumber)
        val screen = (place as MapActivity).supportFragmentManager.fragments.single()
        assertTrue(screen.childFragmentManager.findFragmentById(R.id.map) is SupportMapFragment)
        assertEquals("KIA Rio", place.findViewById<Toolbar>(R.id.toolbar).title)
    }

    /** Waits (the photo loader's batches wait on the clock) until [image] holds a loaded bitmap; then whether it is on screen. */
    private fun shows(image: ImageView): Boolean {
        val end = System.currentTimeMillis() + 20000
        while ((image.drawable as? BitmapDrawable)?.bitmap == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        return (image.drawable as? BitmapDrawable)?.bitmap != null && image.getGlobalVisibleRect(Rect())
    }

    /** A paid fine's status strip reads its first status, «Оплачен», beside the last, «Закрыт», both within the strip. */
    @Test
    fun paidFineStripReadsPaidAndClosed() {
        val car = CarStart().start()
        car.row("30 мая 2025, 18:12").performClick() // the seed car's paid fine
        val strip = CarStart.find(car.next().window.decorView) { it.id == R.id.rvProgress }!!
        for (status in listOf("Оплачен", "Закрыт")) {
            val card = CarStart.find(strip) { it is TextView && it.text == status }?.parent as View?
            assertTrue(status, card != null && card.left >= 0 && card.right <= strip.width)
        }
    }
}
