package profile

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import app.galmelor.ui.GalmelorPhotoFragment
import app.model.DocumentType2
import app.policy.view.RestrictionsInfoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.common.ui.widget.NewGrzEditText
import ru.syredex.android.common.ui.widget.RoundedButton
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import app.sts.ui.AddGrzFragment
import registration.RegistrationScreens
import start.AppStart
import start.StandInRunner
import system.Jobs
import system.ScreensLayoutTest.Companion.box
import taxes.AddTaxDocsTest

/**
 * The car card's «Добавить СТС», the restrictions dialog's texts, the policy rows' «Открыть полис» and
 * «Оплатить», the policy edit screen's fields and back arrow, the policy photo menu's rows and the SNILS help's «Понятно» show their
 * labels and do what they say; a rounded button shows the subtitle its layout gives.
 */
@RunWith(StandInRunner::class)
class LabelledControlsTest {
    companion object {
        @BeforeClass @JvmStatic fun startServer() { AppStart.server }

        fun fragments(activity: FragmentActivity): List<Fragment> {
            fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
            return all(activity.supportFragmentManager.fragments)
        }
    }

    /**
     * A car registered by its plate alone (the fines registration saves it before its STS) shows its alert, «Добавьте СТС» above
     * why, and «Добавить СТС», which opens the STS screen.
     */
    @Test
    fun aCarWithoutAnStsOffersToAddIt() {
        val s = ProfileScreens().startApp()
        val registration = RegistrationScreens.openFinesRegistration(s.start)
        val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
        grz.findViewById<NewGrzEditText>(R.id.etGrz).setGrz("Е001КХ 99")
        grz.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        RegistrationScreens.drainStarted()
        registration.finish()

        val profile = s.openProfile()
        s.tap(profile, "Е001КХ 99")
        val car = s.next()
        val title = box(s.viewWithText(car, "Добавьте СТС"))
        assertTrue("title $title", title[3] <= box(s.viewWithText(car, "Для иностранного номера нужен номер СТС"))[1])
        s.tap(car, "Добавить СТС")
        val sts = s.next()
        assertTrue(sts is ProfileCommonDocumentActivity)
        assertTrue(AppStart.texts(sts).contains("Новое СТС"))
    }

    /** A rounded button whose layout gives a subtitle shows it under its title, also once made inactive and active again. */
    @Test
    fun aRoundedButtonShowsTheSubtitleItsLayoutGives() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.rbTitle, "Оплатить").addAttribute(R.attr.rbSubtitle, "Скидка 50%").build()
        val button = RoundedButton(activity, attrs).also { activity.setContentView(it) }
        assertEquals(listOf("Оплатить", "Скидка 50%"), AppStart.texts(button))
        button.setActive(false)
        button.setActive(true)
        assertEquals(listOf("Оплатить", "Скидка 50%"), AppStart.texts(button))
    }

    /** «Ограничения полиса» (from the OSAGO car form) reads the restricted policy's title and text and nothing else, with no empty line. */
    @Test
    fun theRestrictionsDialogReadsTheRestrictedPolicy() {
        val s = ProfileScreens().startApp()
        val form = Robolectric.buildActivity(AddingActivity::class.java, AddingActivity.newIntent(AppStart.app(), DocumentType2.TRANSPORT_GALMELOR)).setup().get()
        s.start.settle()
        form.findViewById<View>(R.id.clRestrictionInfo).performClick()
        s.start.settle()
        val dialog = fragments(form).filterIsInstance<RestrictionsInfoDialog>().single().requireDialog()
        assertEquals(listOf("Ограничения полиса", "Ограниченный полис", "Полис действует только для указанных водителей"), AppStart.texts(dialog.window!!.decorView))
        assertEquals(emptyList<View>(), dialog.window!!.decorView.allViews.filter { it is TextView && it.isShown && it.text.isBlank() }.toList())
    }

    /**
     * On the car card, a tracked policy's «Открыть полис» opens its photo (not its info, as the row does) and an unpaid
     * offer's «Оплатить» its payment; the SNILS help closes from «Понятно»; the policy photo's menu reads «Открыть фото»,
     * which opens the viewer, and «Удалить фото», which closes the menu without opening it.
     */
    @Test
    fun policyRowsPhotoMenuAndHelpShowLabelledButtons() {
        val s = ProfileScreens()
        val profile = s.profileWithSeedCar()
        s.tap(profile, "LADA Vesta")
        s.addPolicy(s.next() as FragmentActivity, "ХХХ", "0123456789")
        // The stand-in's policy, a year ahead with its offer unpaid (the list shows the offer apart from the policy),
        // and the car's policy number with one photo, as the server would hold them.
        val store = AppStart.server.store
        val me = store.users.values.last()
        val carId = (serverCars().single()["id"] as Number).toLong()
        val carPolicy = synchronized(store) {
            store.policiesOf(me, "А123ВС77").single().apply { put("expirationDate", "2030-01-01"); put("status", "galmelor_document_offer_unpaid") }
            store.addCarPolicy(me, carId, mapOf("series" to "ХХХ", "number" to "0123456789")).apply {
                put("imageUrl", listOf(mapOf("id" to 7L, "imageUrl" to AppStart.server.webBaseUrl + "photos/policy.png")))
            }
        }

        // The SNILS form's help closes from «Понятно»; the SNILS added refreshes the taxes and with them the profile.
        val snils = AddTaxDocsTest.openTab(s.start, s.addFromFab(profile, R.id.llSnils), 2)
        val adding = generateSequence(snils.context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<FragmentActivity>().first()
        snils.findViewById<View>(R.id.ivSnilsHelp).performClick()
        s.start.settle()
        val help = fragments(adding).filterIsInstance<app.aboutdialog.AboutDialogFragment>().single()
        s.tap(help.requireDialog().window!!.decorView, "Понятно")
        assertFalse(help.isAdded)
        AddTaxDocsTest.type(snils, R.id.etSurname, "Иванов")
        AddTaxDocsTest.type(snils, R.id.etName, "Иван")
        AddTaxDocsTest.type(snils, R.id.etSnils, "123-456-789 64")
        snils.findViewById<View>(R.id.btnAccept).performClick()
        s.start.settle()
        RegistrationScreens.drainStarted()

        val car = s.openProfile().let { s.tap(it, "LADA Vesta"); s.next() as FragmentActivity }
        s.tap(car, "Оплатить")
        assertEquals(1, fragments(car).count { it is policy.status.PayPolicyDialog })
        s.tap(car, "Открыть полис")
        assertEquals(1, fragments(car).filterIsInstance<GalmelorPhotoFragment>().size)

        // The policy's edit screen, opened by the app's «policy» link: its fields read their hints, 16dp in from the screen's side, as on
        // the other document screens; a long press on the photo opens its menu; its back arrow closes it.
        Jobs.started()
        Jobs.open(Intent(Intent.ACTION_VIEW, Uri.parse("syredex://app/profile/edit/policy?policy_id=${carPolicy["id"]}")).setClass(AppStart.app(), DeepLinkActivity::class.java))
        s.start.settle()
        val edit = Jobs.open(Jobs.started().single { it.component!!.className == ProfileCommonDocumentActivity::class.java.name }) as FragmentActivity
        s.start.settle()
        val side = edit.resources.getDimensionPixelSize(R.dimen.size_m)
        assertEquals(listOf("Серия" to side, "Номер полиса" to side, "Действует до" to side),
            listOf(R.id.tilSeries, R.id.tilNumber, R.id.tilDate).map { edit.findViewById<TextInputLayout>(it).let { f -> f.hint.toString() to box(f)[0] } })
        fun menu(): DialogFragment {
            val photos = s.find(edit.window.decorView) { it is RecyclerView && it.childCount > 0 } as RecyclerView
            photos.getChildAt(0).performLongClick()
            s.start.settle()
            return fragments(edit).filterIsInstance<ui.photo.PhotoMenuDialog>().single()
        }
        val open = menu()
        assertEquals(listOf("Открыть фото", "Удалить фото"), AppStart.texts(open.requireDialog().window!!.decorView))
        s.tap(open.requireDialog().window!!.decorView, "Открыть фото")
        assertEquals(ru.syredex.android.common.ui.photo.PhotoPagerActivity::class.java.name, shadowOf(AppStart.app()).nextStartedActivity?.component?.className)
        val delete = menu()
        s.tap(delete.requireDialog().window!!.decorView, "Удалить фото")
        assertFalse(delete.isAdded)
        assertEquals(null, shadowOf(AppStart.app()).nextStartedActivity)
        edit.findViewById<Toolbar>(R.id.toolbar).allViews.filterIsInstance<ImageButton>().single { it.drawable != null }.performClick()
        s.start.settle()
        assertTrue(edit.isFinishing)
    }
}
