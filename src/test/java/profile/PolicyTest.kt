package profile

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.galmelor.ui.GalmelorPolicyInfoFragment
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import start.AppStart
import start.StandInRunner

/**
 * J24: on the seed car's card, the add-policy dialog (AddGalmelorPolicyFragment, shown as the card's showNumber shows it)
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

    /** J24: the added policy shows on the car's card; tapping it opens its info (GalmelorPolicyInfoFragment), which edits its number and then deletes it. */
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
}
