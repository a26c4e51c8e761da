package system

import android.app.Dialog
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.inject.AppRateManager
import feed.FeedWidgetsTest
import feed.ServerPopupsTest
import fensaza.GalmelorWidgetSettingsFragment
import fines.CarStart
import galmelor.dialogs.AddCarOrPolicyDialog
import galmelor.dialogs.ChooseCarDialog
import insurance.dialogs
import insurance.feedOf
import insurance.widgetIcon
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import payment.Checkout
import plates.ui.VehiclePlateDialog
import profile.ProfileScreens
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.popup.CustomBottomDialogFragment
import ru.syredex.android.payment.success.PaymentSuccessFragment
import ru.syredex.android.prepay.dialog.ConfirmBigSumPaymentDialog
import start.AppStart
import start.StandInRunner

/** Dialogs and screens show their close icon (the app's close image, with a width to tap), and tapping it closes them. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class CloseIconsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** The close icon under [root]: asserts it is shown with the app's close image and a width, then taps it. */
        fun tapClose(root: View, name: String) {
            // The width check below needs the icon laid out, because an unmeasured view has width
            // 0, so frames are run before the lookup.
            FeedWidgetsTest.frames()
            val close = root.findViewById<ImageView>(R.id.ivClose)
            assertTrue("$name: no close icon shown", close.isShown && close.width > 0)
            // Each getDrawable call returns a new Drawable, but drawables loaded from one resource
            // share a constant state, so comparing those tells whether the image is the same. A
            // missing drawable gives null, which never matches.
            assertTrue(name, close.drawable?.constantState == root.context.getDrawable(R.drawable.ic_app_close)!!.constantState)
            close.performClick()
        }

        /**
         * requireDialog throws when the fragment has no dialog, and window!! requires that the
         * dialog has a window.
         */
        private fun window(dialog: DialogFragment): View = dialog.requireDialog().window!!.decorView

        /**
         * The one amount fills fineAmount, amountToPay and accrualOriginalAmount alike. phone is
         * null unless given; finePhones passes two numbers joined by a comma in one string.
         */
        private fun fine(number: String, amount: Int, text: String, phone: String? = null) = mapOf(
            "ordinanceNumber" to number, "fineStatus" to "notpaid", "fineAmount" to amount, "amountToPay" to amount,
            "accrualOriginalAmount" to amount, "lawPart" to "ч. 4 ст. 12.16 КоАП РФ", "offenceDateTime" to "2026-08-19 09:05:00",
            "statementDate" to "2026-08-20", "offenceLocation" to "Москва, ул. Тверская, 12", "offenceShortDescription" to text,
            "gibddName" to "ЦАФАП ГИБДД ГУ МВД России по г. Москве", "gibddPhone" to phone, "gibddINN" to "7707089101",
            "timeToPaid" to 0, "photoRequestAllowed" to false)
    }

    /**
     * The feed with two cars, each with a policy: the OSAGO widget's settings sheet and its «Полис не подходит к
     * автомобилю» plate chooser, its «+» sheet and that sheet's «Добавить полис» car chooser; the banner's web page.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun feedDialogsAndPage() {
        val store = AppStart.server.store
        val template = store.seed["galmelorPolicyWidget"] as Map<String, Any?>
        // In a map sum the right-hand map's keys win, so only these three flags change and the
        // rest of the template is kept.
        store.seed["galmelorPolicyWidget"] = template + mapOf("showCloseWidgetIcon" to false, "showSettingsIcon" to true, "showAddCarPolicyIcon" to true)
        try {
            val s = ProfileScreens()
            val profile = s.profileWithSeedCar()
            s.addCar(profile, "О777ОО 199", "9911654321")
            profile.finish()
            for (plate in listOf("А123ВС77", "О777ОО199")) {
                // One policy per plate, so each of the two cars has a policy; the plates are
                // written without the spaces used by addCar.
                store.addPolicy(Jobs.user(), mapOf("vehiclePlate" to plate, "series" to "ХХХ", "number" to "0123456789", "expirationDate" to "2027-01-01"))
            }
            val main = s.main as FragmentActivity
            // single() fails when there is no instance or more than one, so each call also checks
            // that exactly one such dialog is open.
            fun <T : DialogFragment> closes(cls: Class<T>, name: String) {
                val dialog = dialogs(main).filterIsInstance(cls).single()
                tapClose(window(dialog), name)
                s.start.settle()
                assertFalse(name, dialog.isAdded)
            }
            fun sheetButton(cls: Class<out DialogFragment>, id: Int) {
                window(dialogs(main).filterIsInstance(cls).single()).findViewById<View>(id).performClick()
                s.start.settle()
            }
            fun tapWidget(): View = widgetIcon(main, s).also { it.performClick(); s.start.settle() }

            tapWidget()
            closes(GalmelorWidgetSettingsFragment::class.java, "settings")
            // The widget is opened again because the sheet was closed just above; this time its
            // button opens the plate chooser.
            tapWidget()
            sheetButton(GalmelorWidgetSettingsFragment::class.java, R.id.btnIncorrectPolicyInfo)
            closes(VehiclePlateDialog::class.java, "plates")

            val list = feedOf(main, s).requireView().findViewById<RecyclerView>(R.id.rvWidgets)
            s.find(list) { it.id == R.id.ivAddCarPolicy }!!.performClick()
            s.start.settle()
            closes(AddCarOrPolicyDialog::class.java, "add car or policy")
            // The «+» sheet is closed above, so it is reopened to reach its «Добавить полис»
            // button.
            s.find(list) { it.id == R.id.ivAddCarPolicy }!!.performClick()
            s.start.settle()
            sheetButton(AddCarOrPolicyDialog::class.java, R.id.btnAddPolicy)
            closes(ChooseCarDialog::class.java, "cars")

            // Clears the activities already recorded, so that started() holds only what the
            // banner's tap opens.
            shadowOf(AppStart.app()).clearNextStartedActivities()
            FeedWidgetsTest.tap(list, "Проверьте полис ОСАГО")
            s.start.settle()
            // The page may be started for a result from the main screen or by a plain start; the
            // last started intent is used when there is no result request.
            val page = Jobs.open(shadowOf(main).nextStartedActivityForResult?.intent ?: Jobs.started().last())
            s.start.settle()
            tapClose(page.window.decorView, "page")
            assertTrue(page.isFinishing)
        } finally {
            // Restores the original template even when an assertion above fails.
            store.seed["galmelorPolicyWidget"] = template
        }
    }

    /** The taxes tab's server survey sheet. */
    @Test
    fun taxesSurvey() {
        // The popup sits under the "taxlist" key with a single text item; it is removed in the
        // finally block below.
        AppStart.server.store.seed["customPopups"] = mapOf("taxlist" to mapOf("id" to 73, "title" to "Оцените раздел налогов", "items" to listOf(
            mapOf("type" to "text", "id" to 1, "position" to 1, "text" to "Удобно ли искать налоги?"))))
        try {
            val app = AppStart("registered")
            val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
            // Only used to wait until the survey sheet is shown; the texts it returns are not
            // checked.
            ServerPopupsTest.textsOf(main, app, CustomBottomDialogFragment::class.java)
            val survey = dialogs(main).filterIsInstance<CustomBottomDialogFragment>().single()
            tapClose(window(survey), "survey")
            app.settle()
            assertFalse(survey.isAdded)
        } finally {
            AppStart.server.store.seed.remove("customPopups")
        }
    }

    /** The fine's details: a long tap on its department's two phones opens the chooser of the number to call, one padded row each. */
    @Test
    fun finePhones() {
        val car = Checkout.ownCar(391)
        AppStart.server.store.seedFines("sts:" + car.second, listOf(fine("18810177260000000391", 50000, "Превышение скорости", "84951234567,84957654321")))
        val start = CarStart().start(car.first.substringBefore(' '), "77", car.second)
        start.row("Превышение скорости").performClick()
        val list = start.next().findViewById<RecyclerView>(R.id.rvList)
        // Rows are bound only when scrolled into view, so each position is scrolled to until the
        // shown «Телефон» label turns up. firstNotNullOf throws if no row has it.
        val phone = (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
            list.scrollToPosition(position)
            FeedWidgetsTest.frames()
            CarStart.find(list) { it is TextView && it.text == "Телефон" && it.isShown }
        }
        (phone.parent as View).performLongClick()
        start.app.settle()
        val phones = ShadowDialog.getLatestDialog() as Dialog
        // Each number is a 48dp row with 16dp side padding, its text centred vertically.
        val rows = phones.window!!.decorView.findViewById<RecyclerView>(R.id.rvList).allViews.filter { it.id == R.id.tvTitle }.map { it as TextView }.toList()
        assertEquals(listOf("84951234567", "84957654321"), rows.map { it.text.toString() })
        // The gravity is masked first, so only its vertical part is compared and the horizontal
        // part may be anything.
        assertTrue(rows.all { it.height >= 48 && it.paddingLeft == 16 && it.paddingRight == 16 && it.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL })
        tapClose(phones.window!!.decorView, "phones")
        assertFalse(phones.isShowing)
    }

    /** A big fine's checkout with a saved card: the confirmation sheet; after the payment, the success screen's rating block. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun checkoutSheets() {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        // The features list is edited in place, so the value added here must be removed again in
        // finally for the tests that follow.
        features += 335 // confirm payments from 30 000 ₽ when cards are saved
        try {
            val car = Checkout.ownCar(392)
            AppStart.server.store.seedFines("sts:" + car.second, listOf(fine("18810177260000000392", 3000000, "Остановка в запрещённом месте")))
            val app = Checkout.startWithCar(car)
            // The card is added to the store only after the car is set up, so the checkout opened
            // next finds a saved card and asks for confirmation.
            AppStart.server.store.cardsOf(Jobs.user()) += mutableMapOf("transaction_id" to "3920", "card" to "411111******1111", "payment_system" to "A3", "bank_name" to "Банк Первый")
            val checkout = Checkout.open(app, listOf(Checkout.fine("18810177260000000392").id))
            AppRateManager.setRated(false) // the rating is kept in the object, which outlives an earlier test's app that rated
            // Taps pay each time it is called. The sheet is opened twice: first to close it by its
            // icon, then to confirm.
            fun confirm(): ConfirmBigSumPaymentDialog {
                checkout.findViewById<View>(R.id.btnPay).performClick()
                app.settle()
                return Checkout.fragments(checkout).filterIsInstance<ConfirmBigSumPaymentDialog>().single()
            }
            tapClose(window(confirm()), "big sum")
            app.settle()
            // Closing from the icon must remove the sheet's fragment, not just hide it.
            assertTrue(Checkout.fragments(checkout).none { it is ConfirmBigSumPaymentDialog })

            window(confirm()).findViewById<View>(R.id.btnConfirm).performClick()
            app.settle()
            // Pays on the gate page with the test card number, which leads the checkout on to its
            // success screen.
            Checkout.payOnGatePage(app, checkout, "4111111111111111")
            assertTrue(Checkout.fragments(checkout).any { it is PaymentSuccessFragment })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the rating block shows 2 s after the screen
            val rate = checkout.findViewById<View>(R.id.ltRateApp)
            tapClose(rate, "rate")
            // The rating block only hides; the success screen stays open.
            assertFalse(rate.isShown)
        } finally {
            features.removeAll { (it as Number).toInt() == 335 }
        }
    }
}
