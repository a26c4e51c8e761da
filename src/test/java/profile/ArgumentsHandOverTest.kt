package profile

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import ru.rostaxes.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import start.AppStart
import start.StandInRunner
import system.Jobs
import taxes.AddTaxDocsTest
import taxes.TaxDetailsTest
import taxstatus.AboutTaxStatusFragment

/** Screens whose presenter takes the fragment's arguments in its own `arguments` property (issue 27): each opens on what they name. */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ArgumentsHandOverTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }
    }

    /** J24: a car policy's link (as a push or an e-mail carries it) opens the policy's screen (PolicyEditFragment) with its number. */
    @Test
    fun aCarPolicysLinkOpensItsScreen() {
        val s = ProfileScreens()
        s.profileWithSeedCar()
        val store = AppStart.server.store
        // The car's policy as the OSAGO offer adds it on the server (InsuranceTabTest follows that offer).
        val policy = synchronized(store) { store.addCarPolicy(store.users.values.last(), (serverCars().single()["id"] as Number).toLong(), mapOf("series" to "ХХХ", "number" to "0123456789")) }
        // The app's next launch loads the profile with it.
        AppStart("relaunch").run()
        Jobs.started()
        Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/profile/edit/policy?policy_id=${policy["id"]}")).setClass(AppStart.app(), DeepLinkActivity::class.java))
        s.start.settle()
        val screen = Jobs.open(Jobs.started().single { it.component!!.className == ProfileCommonDocumentActivity::class.java.name })
        s.start.settle()
        assertEquals("0123456789", screen.findViewById<TextInputLayout>(R.id.tilNumber).editText!!.text.toString())
    }

    /** J16: a tax's status on its details screen opens the status explanation (AboutTaxStatusFragment) for that tax. */
    @Test
    fun aTaxStatusOpensItsExplanation() {
        ShadowSystemClock.advanceBy(Duration.ofHours(2))
        val start = AppStart("registered")
        val main = start.start().last().activity
        start.settle()
        TaxDetailsTest.row(main.window.decorView, "Транспортный налог").performClick()
        val details = AddTaxDocsTest.follow(start) as FragmentActivity
        TaxDetailsTest.row(details.window.decorView, "Не оплачен").performClick()
        start.settle()
        val about = details.supportFragmentManager.fragments.filterIsInstance<AboutTaxStatusFragment>().single()
        val shown = AppStart.texts(about.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Не оплачен", "Налоговая выставила задолженность по вашему ИНН")))
    }
}
