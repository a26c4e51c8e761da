/*
 * Robolectric tests drive the fines registration tabs and the sign-in screen, and check what the
 * app shows for bad input or a failed request. Each test starts AppStart on the "new" profile and
 * acts on views. After each step it calls settle() so that posted work runs before the asserts. An
 * empty followAll(start) result is used to show that no further activity was started. The reminder
 * test swaps the MockWebServer's dispatcher to fail car saves and puts it back in finally, so
 * later tests get the normal answers.
 */
package registration

import android.animation.Animator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import app.sts.ui.AddGrzFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.common.ui.widget.DlEditText
import ru.syredex.android.common.ui.widget.NewGrzEditText
import ru.syredex.android.common.ui.widget.StsEditText
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import ru.syredex.android.registration.inner.dl.AddDlFragment
import ru.syredex.android.registration.inner.transfer.process.UserTransferProcessFragment
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import start.AppStart
import start.StandInRunner
import stubs.server.StandInServer
import usertransfer.UserTransferFragment
import zalreto.ZalreToBottomSheet

/** What the registration tabs answer to a wrong plate, an empty field, a wrong transfer code or a car save that fails. */
@RunWith(StandInRunner::class)
class RegistrationErrorsTest {

    /**
     * pulsed uses getDeclaredField, which looks only at the field's own class and not its
     * superclasses, so the animator name must be declared on that exact widget class; a null value
     * gives false.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** Whether the field pulsed its error colour (its colour animator is made only for that). */
        fun pulsed(field: View, animator: String) =
            field.javaClass.getDeclaredField(animator).apply { isAccessible = true }.get(field) is Animator
    }

    @Test
    fun anIncompletePlateOrAnEmptyStsPulsesTheFieldAndGoesNoFurther() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)

        val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
        val plate = grz.findViewById<NewGrzEditText>(R.id.etGrz)
        // "А12" is an incomplete plate, so accepting it must not move on to the STS tab.
        plate.setGrz("А12")
        grz.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        assertTrue(pulsed(plate, "colorAnimator"))
        assertTrue(RegistrationScreens.fragments(registration).none { it is AddStsFragment })

        // A full plate is needed first, so that the STS tab is reached and its own empty-field
        // check can be tested.
        plate.setGrz("А123ВС 77")
        grz.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        val sts = RegistrationScreens.fragment<AddStsFragment>(registration).requireView()
        sts.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        assertTrue(pulsed(sts.findViewById<StsEditText>(R.id.etSts), "hintAnimator"))
        assertTrue(RegistrationScreens.fragments(registration).none { it is AddDlFragment })
    }

    @Test
    fun anEmptyLicenceIsRefusedByTheServerAndTheAppShowsItsErrorDialog() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)
        RegistrationScreens.selectTab(start, registration, 1)

        val dl = RegistrationScreens.fragment<AddDlFragment>(registration).requireView()
        // The licence field must start empty for the request to carry an empty number.
        assertEquals("", dl.findViewById<DlEditText>(R.id.etDl).text.toString())
        dl.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        // The cast fails if the latest dialog is not an AlertDialog, for example if the error came
        // up as a sheet.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The stand-in refuses it (400 invalid_driver_license): the dialog reads the server's errorDesc.
        assertEquals("Driving licence number must have 10 characters", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(RegistrationScreens.followAll(start).isEmpty())
    }

    @Test
    fun aWrongTransferCodeShowsTheTransferErrorAndARetryWithin30sIsRefused() {
        val start = AppStart("new")
        start.run()
        val registration = RegistrationScreens.openFinesRegistration(start)
        RegistrationScreens.selectTab(start, registration, 2)

        val transfer = RegistrationScreens.fragment<UserTransferFragment>(registration).requireView()
        transfer.findViewById<EditText>(R.id.etTransferCode).setText("99999942")
        transfer.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val process = RegistrationScreens.fragment<UserTransferProcessFragment>(registration).requireView()
        assertEquals("Wrong transfer code", process.findViewById<TextView>(R.id.tvStatusDescription).text.toString())
        // A hidden loader shows that the transfer request has finished, not that it is still
        // waiting.
        assertFalse(process.findViewById<View>(R.id.pbLoading).isShown)
        assertTrue(RegistrationScreens.followAll(start).isEmpty())

        // Back to the tabs and at once again: a new attempt within 30 s of the last is refused.
        process.findViewById<View>(R.id.btnAction).performClick()
        start.settle()
        // The transfer tab is selected again after the action button returns to the tabs.
        RegistrationScreens.selectTab(start, registration, 2)
        val again = RegistrationScreens.fragment<UserTransferFragment>(registration).requireView()
        again.findViewById<EditText>(R.id.etTransferCode).setText("99999942")
        again.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        val refused = RegistrationScreens.fragment<UserTransferProcessFragment>(registration).requireView()
        // The refusal text is compared with the app's own string resource, so the check does not
        // depend on its wording.
        assertEquals(
            registration.getString(R.string.registration_user_transfer_error_timeout_interval),
            refused.findViewById<TextView>(R.id.tvStatusDescription).text.toString()
        )
    }

    /**
     * The car's save fails on the STS tab and again at «Напомнить» in «add the STS later»; tapped once more, the car is saved
     * and one reminder asked for. A plate saved after the sheet has closed asks for none.
     */
    @Test
    fun aRemindTappedAgainAfterAFailedSaveAsksForOneReminder() {
        // The MockWebServer is read from StandInServer's private field; its normal dispatcher is
        // kept to forward other requests and to put back afterwards.
        val server = StandInServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(AppStart.server) as MockWebServer
        val standIn = server.dispatcher
        // Counts down the failures: 2 > 0 fails (now 1), 1 > 0 fails (now 0), 0 > 0 passes, and
        // every later save passes too.
        var saveFails = 2
        // MockWebServer calls dispatch on its own threads while the test reads this list, hence a
        // thread-safe list.
        val reminders = java.util.concurrent.CopyOnWriteArrayList<String>()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // Every reminder request is recorded, whatever the answer, so the count shows how
                // many were sent.
                if (path.startsWith("/105/api/pushNotification/addSts")) reminders += path
                // Because of short-circuiting, the counter is decremented only for POSTs to a
                // profile's car path, with or without a query, so other requests never use up a
                // failure.
                return if (request.method == "POST" && Regex("/105/api/profile/\\d+/car(\\?.*)?").matches(path) && saveFails-- > 0)
                    MockResponse().setResponseCode(503).setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody("""{"errorCode":503,"errorName":"unavailable","errorDesc":"Try later"}""")
                else standIn.dispatch(request)
            }
        }
        try {
            val start = AppStart("new")
            start.run()
            val registration = RegistrationScreens.openFinesRegistration(start)
            // Looks up the AddGrzFragment that is resumed at each call rather than keeping one
            // view across the flow.
            fun savePlate(plate: String) {
                val grz = RegistrationScreens.fragment<AddGrzFragment>(registration).requireView()
                grz.findViewById<NewGrzEditText>(R.id.etGrz).setGrz(plate)
                grz.findViewById<View>(R.id.btnAccept).performClick()
                start.settle()
            }
            savePlate("А123ВС 77")
            RegistrationScreens.fragment<AddStsFragment>(registration).requireView().findViewById<View>(R.id.tvSecondAction).performClick()
            start.settle()
            val sheet = RegistrationScreens.fragment<ZalreToBottomSheet>(registration)
            // Exactly one reminder must follow these two taps: the tap that meets a failed save
            // sends none, and the successful one sends only one.
            repeat(2) {
                sheet.requireDialog().findViewById<View>(R.id.btnAccept).performClick()
                start.settle()
            }
            assertEquals(1, reminders.size)
            assertFalse(sheet.isAdded)

            // Back returns to the plate tab; saveFails is used up by now, so this save passes.
            registration.onBackPressedDispatcher.onBackPressed()
            start.settle()
            savePlate("В456ОР 99")
            // The count stays at 1, so saving a plate after the sheet has closed sends no
            // reminder.
            assertEquals(1, reminders.size)
        } finally {
            server.dispatcher = standIn
        }
    }

    /** A wrong phone's error is gone once the phone is mended and sent, also after the screen is recreated (rotation). */
    @Test
    fun aMendedPhonesErrorStaysGoneAfterRotation() {
        val start = AppStart("new")
        start.run()
        // The activity is built through a controller so that recreate() can replace it later, as a
        // rotation would.
        val controller = Robolectric.buildActivity(SydavanSignInActivity::class.java, SydavanSignInActivity.createIntent(AppStart.app())).setup()
        start.settle()
        // field() looks up views through controller.get() on each call, so after recreate() it
        // reads the new activity's fields and not the old ones.
        fun field(id: Int) = controller.get().findViewById<TextInputLayout>(id)
        field(R.id.tilName).editText!!.setText("Иван")
        field(R.id.tilSurname).editText!!.setText("Иванов")
        // This phone is too short, which should put an error on the phone field when the form is
        // sent.
        field(R.id.tilPhone).editText!!.setText("+7 916 123")
        field(R.id.tilEmail).editText!!.setText("ivanov@example.org")
        controller.get().findViewById<View>(R.id.btnSubmit).performClick()
        start.settle()
        assertFalse(field(R.id.tilPhone).error.isNullOrEmpty())

        field(R.id.tilPhone).editText!!.setText("+7 916 123-45-67")
        controller.get().findViewById<View>(R.id.btnSubmit).performClick()
        start.settle()
        controller.recreate()
        start.settle()
        // The message prints any error that is left, in case the recreated screen brings it back.
        assertTrue(field(R.id.tilPhone).error.toString(), field(R.id.tilPhone).error.isNullOrEmpty())
    }
}
