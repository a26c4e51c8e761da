package profile

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import com.google.android.material.textfield.TextInputLayout
import norrirex.AddGalmelorPolicyFragment
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.rostaxes.android.R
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
        AddGalmelorPolicyFragment.newInstance("А123ВС 77").show(car.supportFragmentManager, null)
        s.start.settle()
        val adding = car.supportFragmentManager.fragments.filterIsInstance<AddGalmelorPolicyFragment>().single()
        val dialog = adding.requireDialog()
        dialog.findViewById<TextInputLayout>(R.id.tilSeries).editText!!.setText("ХХХ")
        dialog.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.setText("0123456789")
        dialog.findViewById<View>(R.id.etExpirationDate).performClick()
        s.start.settle()
        val picker = adding.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<Long>>().single()
        val listeners = MaterialDatePicker::class.java.getDeclaredField("onPositiveButtonClickListeners").apply { isAccessible = true }.get(picker) as Collection<MaterialPickerOnPositiveButtonClickListener<Long>>
        listeners.forEach { it.onPositiveButtonClick(1798804800000L) } // 2027-01-01, noon UTC
        s.start.settle()
        dialog.findViewById<View>(R.id.btnAdd).performClick()
        s.start.settle()

        val policies = AppStart.server.store.policiesOf(AppStart.server.store.users.values.last(), "А123ВС77")
        assertEquals(listOf(Triple("ХХХ", "0123456789", "2027-01-01")), policies.map { Triple(it["series"], it["number"], it["expirationDate"]) })
    }
}
