package profile

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.galmelor.ui.GalmelorPolicyInfoFragment
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import start.AppStart
import start.StandInRunner
import system.Jobs
import ui.photo.PhotoMenuDialog

/**
 * On the seed car's card, the add-policy dialog (AddGalmelorPolicyFragment, shown as the card's showNumber shows it)
 * takes a series, number and expiry date (set through the date picker's own positive-button listener: the picker's
 * calendar is not driven) and the stand-in then tracks the policy for that car.
 */
@RunWith(StandInRunner::class)
class PolicyTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun addsAnOsagoPolicyToTheCar() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next() as FragmentActivity
        s.addPolicy(car, "ХХХ", "0123456789")

        val policies = AppStart.server.store.policiesOf(AppStart.server.store.users.values.last(), "А123ВС77")
        assertEquals(listOf(Triple("ХХХ", "0123456789", "2027-01-01")), policies.map { Triple(it["series"], it["number"], it["expirationDate"]) })
    }

    /** The added policy shows on the car's card; tapping it opens its info (GalmelorPolicyInfoFragment), which edits its number and then deletes it. */
    @Test
    fun showsEditsAndDeletesThePolicy() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        val car = s.next() as FragmentActivity
        s.addPolicy(car, "ХХХ", "0123456789")
        val store = AppStart.server.store
        val me = store.users.values.last()

        s.tap(car, "ХХХ 0123456789")
        val info = car.supportFragmentManager.fragments.filterIsInstance<GalmelorPolicyInfoFragment>().single().requireView()
        assertEquals("0123456789", info.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.text.toString())
        info.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.setText("0123456780")
        s.start.settle(2000)
        info.findViewById<View>(R.id.btnSave).performClick()
        for (i in 0 until 30) { if (store.policiesOf(me, "А123ВС77").single()["number"] == "0123456780") break; s.start.settle(1000) }
        assertEquals(listOf("0123456780"), store.policiesOf(me, "А123ВС77").map { it["number"] })
        // The stand-in can answer before the app has shown its loading dialog; it is let close first.
        s.start.settle()

        val again = car.supportFragmentManager.fragments.filterIsInstance<GalmelorPolicyInfoFragment>().lastOrNull()?.view
            ?: run { s.tap(car, "ХХХ 0123456780"); car.supportFragmentManager.fragments.filterIsInstance<GalmelorPolicyInfoFragment>().single().requireView() }
        again.findViewById<View>(R.id.ivDeletePolicy).performClick()
        s.start.settle()
        when (val confirm = ShadowDialog.getLatestDialog()) {
            is androidx.appcompat.app.AlertDialog -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            is android.app.AlertDialog -> confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            else -> error("no confirmation: $confirm")
        }
        for (i in 0 until 30) { if (store.policiesOf(me, "А123ВС77").isEmpty()) break; s.start.settle(1000) }
        assertEquals(emptyList<Any>(), store.policiesOf(me, "А123ВС77"))
    }

    /** A policy the server reports received shows on the car's card as «Страховой полис» over the status's title and subtitle, the title once. */
    @Test
    fun showsAReceivedPolicyWithItsTitleOnce() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        s.addPolicy(s.next() as FragmentActivity, "ХХХ", "0123456789")
        val store = AppStart.server.store
        synchronized(store) { store.policiesOf(store.users.values.last(), "А123ВС77").single()["status"] = "galmelor_document_policy_received" }

        // A new profile screen asks the server for the policies' statuses again.
        val car = s.openProfile().let { s.tap(it, "LADA Vesta"); s.next() }
        val row = s.viewWithText(car, "до 2027-01-01").parent as View
        assertEquals(listOf("Страховой полис", "ОСАГО ХХХ 0123456789", "до 2027-01-01"),
            listOf(R.id.tvTitle, R.id.tvPolicyEndDate, R.id.tvPolicyNumber).map { row.findViewById<TextView>(it).text.toString() })
    }

    /**
     * The policy edit screen (PolicyEditFragment), opened by the app's link syredex://app/profile/edit/policy?policy_id=N for the
     * policy the seed car got (as the OSAGO offer gives it): a photo picked in the chooser is uploaded and shows, «Удалить фото»
     * takes it away again, and the screen's delete removes the policy; the stand-in keeps each step.
     */
    @Test
    @Suppress("UNCHECKED_CAST")
    fun thePolicyEditScreenAddsAndDeletesAPhotoAndDeletesThePolicy() {
        val car = fines.CarStart().start()
        val store = AppStart.server.store
        val me = store.users.values.last()
        // The car gets its policy (as the OSAGO offer gives it); the user pulls the fines list down, and the sync brings it into the app.
        val policyId = synchronized(store) { store.addCarPolicy(me, serverCars().single()["id"] as Long, mapOf("series" to "ХХХ", "number" to "0123456789"))["id"] as Long }
        var refresh: View = car.main.findViewById(R.id.rvList)
        while (refresh.id != R.id.swipeRefresh) refresh = refresh.parent as View
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_MOVE to 1500f, MotionEvent.ACTION_UP to 1500f))
            refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100f, y, 0))
        car.app.settle()
        val s = ProfileScreens()
        fun serverPolicy() = serverCars().single()["insurancePolicy"] as Map<String, Any?>?
        fun serverPhotos() = serverPolicy()!!["imageUrl"] as List<*>

        Jobs.started()
        Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/profile/edit/policy?policy_id=$policyId")).setClass(AppStart.app(), DeepLinkActivity::class.java))
        car.app.settle()
        val screen = Jobs.open(Jobs.started().single { it.component!!.className == ProfileCommonDocumentActivity::class.java.name })
        car.app.settle()
        assertEquals(listOf("ХХХ", "0123456789"), listOf(R.id.tilSeries, R.id.tilNumber).map { screen.findViewById<TextInputLayout>(it).editText!!.text.toString() })
        val photos = screen.findViewById<RecyclerView>(R.id.rvPhotos)

        // The camera refused for good: the add tile's dialog, «Разрешить», opens the app's settings page, where the user can allow it.
        s.find(photos) { it.contentDescription == "Добавить фото" }!!.performClick()
        car.app.settle()
        screen.onRequestPermissionsResult(shadowOf(screen).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        car.app.settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        car.app.settle()
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:${AppStart.app().packageName}", settings.dataString)

        // The add tile asks for the camera, then the chooser opens; the user picks a picture.
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.CAMERA)
        s.find(photos) { it.contentDescription == "Добавить фото" }!!.performClick()
        car.app.settle()
        val chooser = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        val picture = File.createTempFile("policy", ".png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(0x45, 0x5A, 0x64)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        for (i in 0 until 30) { if (serverPhotos().isNotEmpty()) break; car.app.settle(1000) }
        car.app.settle()
        assertEquals(1, serverPhotos().size)
        // The photo's tile shows the picture (the photo loader's batches wait on the clock), before the add tile.
        val image = photos.getChildAt(0).findViewById<ImageView>(R.id.ivBackground)
        val end = System.currentTimeMillis() + 20000
        while ((image.drawable as? BitmapDrawable)?.bitmap == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        assertTrue("the photo shows", (image.drawable as? BitmapDrawable)?.bitmap != null && image.isShown)
        assertEquals(2, photos.adapter!!.itemCount) // the photo, then the add tile

        // A long press on the photo opens its menu; «Удалить фото» takes it away.
        photos.getChildAt(0).performLongClick()
        car.app.settle()
        val menu = (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PhotoMenuDialog>().single()
        s.tap(menu.requireView(), "Удалить фото")
        assertEquals(emptyList<Any>(), serverPhotos())
        assertEquals(1, photos.adapter!!.itemCount)

        // The toolbar's delete, confirmed, deletes the policy and leaves the screen.
        screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_delete, 0)
        car.app.settle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        car.app.settle()
        assertEquals(null, serverPolicy())
        assertTrue(screen.isFinishing)
    }
}
